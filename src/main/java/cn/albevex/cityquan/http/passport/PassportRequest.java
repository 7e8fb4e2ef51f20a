/*
 * Sends one passport API call through Volley and turns the reply into calls on a ResponseCallback
 * instead of Volley listeners. parseNetworkResponse decodes the body, and parseResponse builds a
 * Result from either a status-style or a code-style envelope. deliverResponse then routes that
 * Result by status to onError, onNetworkError or onSuccess. When the callback is an ApiCallback,
 * the payload is a PassportReqBean envelope whose inner data is plain JSON or Base64 ciphertext,
 * handled by decryptResponse and parseDecryptedJson. Transport failures go through deliverError,
 * which maps the Volley error class to a numeric type.
 */
package cn.albevex.cityquan.http.passport;

import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.util.RequestUtils;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.httpext.test.DnsManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PassportRequest<T> extends JsonRequest<T> {
    /**
     * Receives every outcome; onStart is called on it first in both deliverResponse and
     * deliverError.
     */
    private ResponseCallback callback;
    /**
     * Gson target for each item of the outer envelope's data; an ApiCallback supplies its own bean
     * class for decrypted data.
     */
    private Class<T> responseClass;
    /**
     * Kept to pass back in callbacks and to report to DnsManager.
     */
    private String url;

    /**
     * Uses method 1, which is Volley's POST, with requestParams as the body.
     */
    public PassportRequest(String url, String requestParams, Class<T> responseClass, ResponseCallback callback) {
        this(1, url, requestParams, responseClass, callback);
    }

    public PassportRequest(int method, String url, String requestParams, Class<T> responseClass, ResponseCallback callback) {
        // The Volley listeners are null because results reach the callback through the overridden
        // deliverResponse and deliverError.
        super(method, url, requestParams, null, null);
        this.url = url;
        this.responseClass = responseClass;
        this.callback = callback;
        // 15 second timeout and no retries, so a failed call is reported once through
        // deliverError.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
    }

    /**
     * Routes status -1 to onNetworkError, 0 to onError, and 1 to onSuccess or, for an ApiCallback,
     * to the plain-JSON or decrypt path.
     */
    @Override
    protected void deliverResponse(T response) {
        this.callback.onStart();
        Result<T> result = null;
        try {
            // parseNetworkResponse hands Volley a Result rather than a T, so the response is
            // really a Result; a null value or a failed cast is reported below as a network error.
            result = (Result<T>) response;
        } catch (Exception e) {
        }
        if (result == null) {
            this.callback.onNetworkError(1, "Unknown pt json status:0");
        } else {
            switch (result.getStatus()) {
                case -1:
                    this.callback.onNetworkError(1, "Unknown pt json status:" + result.getStatus());
                    break;
                case 0:
                    this.callback.onError(this.url, result.getErrorMsg());
                    break;
                case 1:
                    // isSuccess is false when data held one object rather than an array, as set by
                    // ResponseParser.parseArrayData.
                    if (!result.isSuccess()) {
                        if (this.callback instanceof ApiCallback) {
                            // SyncSessionCallback and TokenCallback pair ApiCallback with
                            // PassportReqBean.class, so this single object is that envelope.
                            PassportReqBean reqBean = (PassportReqBean) result.getData();
                            if (reqBean == null) {
                                this.callback.onError(this.url, new Result.ErrorMsg("data is empty"));
                                // This return also skips the DnsManager host logging after the
                                // switch.
                                return;
                            }
                            ApiCallback apiCallback = (ApiCallback) this.callback;
                            apiCallback.onStart(reqBean.getResponseData());
                            // Response type "0" means responseData is plain JSON; other types are
                            // Base64 ciphertext.
                            if ("0".equals(reqBean.getResponseType())) {
                                parseDecryptedJson(reqBean.getResponseData(), new Result(), apiCallback);
                                break;
                            } else {
                                decryptResponse(reqBean, apiCallback);
                                break;
                            }
                        } else {
                            this.callback.onSuccess(this.url, result.getData());
                            break;
                        }
                    } else if (result.getList().size() == 0) {
                        this.callback.onSuccess(this.url, null);
                        break;
                    } else {
                        this.callback.onSuccess(this.url, result.getList());
                        break;
                    }
                default:
                    break;
            }
            // Reached after every status except the empty-data return above.
            DnsManager.logUnusedHost(this.url);
        }
    }

    /**
     * Decodes responseData from Base64, decrypts it by response type and passes the text to
     * parseDecryptedJson. Type "1" uses the RSA routine with the configured passport key name,
     * type "2" uses the ApiCallback tag as the AES key, and any other type is an error. Each
     * checked failure reports through onError and returns. Any thrown exception, including a
     * Base64 decode error, becomes onNetworkError type 1 with the exception text.
     */
    private void decryptResponse(PassportReqBean reqBean, ApiCallback apiCallback) {
        Result<T> result1 = new Result();
        try {
            // Flag 0 is Base64.DEFAULT.
            byte[] cipherData = Base64.decode(reqBean.getResponseData(), 0);
            if (cipherData == null) {
                this.callback.onError(this.url, new Result.ErrorMsg(0, "encrypt data is empty,Response_type:" + reqBean.getResponseType()));
                return;
            }
            byte[] decrypted;
            if ("1".equals(reqBean.getResponseType())) {
                decrypted = JCC.decryptByRsa(AppConfig.passportPublicKeyName, 1, cipherData);
            } else if ("2".equals(reqBean.getResponseType())) {
                if (TextUtils.isEmpty(apiCallback.getTag())) {
                    this.callback.onError(this.url, new Result.ErrorMsg("aes key is empty"));
                    return;
                }
                decrypted = JCC.decryptByAes(apiCallback.getTag().toCharArray(), cipherData);
            } else {
                this.callback.onError(this.url, new Result.ErrorMsg("Unknown response_type"));
                return;
            }
            if (decrypted == null) {
                result1.setStatus(0);
                this.callback.onError(this.url, new Result.ErrorMsg(0, "decrypt data is empty,Response_type:" + reqBean.getResponseType()));
                return;
            }
            // The decrypted bytes become text in the platform default charset, which is UTF-8 on
            // Android.
            parseDecryptedJson(new String(decrypted), result1, apiCallback);
        } catch (Exception e) {
            this.callback.onNetworkError(1, "Unknown pt json status:" + e.toString());
        }
    }

    /**
     * Reads the decrypted payload's code envelope: code 0 is success and becomes status 1, any
     * other code is an error, and a missing code is an unknown body reported as a network error.
     * Success data is parsed with the ApiCallback bean class, so the callback must define one. For
     * example {"code":0,"data":[{..},{..}]} gives a two-item list to onSuccess,
     * {"code":0,"data":[]} gives null, and {"code":0,"data":{..}} gives the single bean.
     */
    private void parseDecryptedJson(String json, Result<T> result, ApiCallback apiback) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            // -9999999 marks a missing field
            int status = jsonObject.optInt("code", -9999999);
            if (status == -9999999) {
                ResponseParser.setUnknownBody(result, json);
                // setUnknownBody has set status -1, so the message ends in -1.
                this.callback.onNetworkError(1, "Unknown pt json status:" + result.getStatus());
            } else if (status == 0) {
                result.setStatus(1);
                if (apiback.getBeanClass() == null) {
                    this.callback.onError(this.url, new Result.ErrorMsg(0, "MmResponseListener is not defined"));
                    return;
                }
                ResponseParser.parseArrayData(jsonObject, result, apiback.getBeanClass());
                if (result.isSuccess()) {
                    if (result.getList().size() == 0) {
                        this.callback.onSuccess(this.url, null);
                    } else {
                        this.callback.onSuccess(this.url, result.getList());
                    }
                } else {
                    this.callback.onSuccess(this.url, result.getData());
                }
            } else {
                result.setStatus(0);
                ResponseParser.parseErrorBody(jsonObject, result);
                this.callback.onError(this.url, result.getErrorMsg());
            }
        } catch (Exception e) {
            this.callback.onNetworkError(1, "Unknown pt json status:" + e.toString());
        }
    }

    /**
     * Decodes the body with the charset from Content-Type, defaulting to UTF-8, and retries plain
     * UTF-8 when that charset name is unsupported, with an empty string as the last resort. The
     * Result is returned as Volley's success value along with cache headers, so reply-format
     * problems surface in deliverResponse rather than deliverError.
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String jsonStr;
        try {
            jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            try {
                jsonStr = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                jsonStr = "";
            }
        }
        return Response.success(parseResponse(jsonStr), HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Builds a Result from one of two envelope shapes whose success values are opposite.
     * {"status":1,...} or {"code":0,...} both become status 1 with data parsed into responseClass.
     * {"status":0,...} or a non-zero code become status 0 with an error message. Any other status,
     * or neither field, becomes -1 with the raw text kept. Any exception, including a Gson failure
     * inside parseArrayData, also yields -1.
     */
    private Result<T> parseResponse(String json) {
        Result<T> result = new Result();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            int status = jsonObject.optInt("status", -9999999);
            if (status != -9999999) {
                result.setStatus(status);
                switch (result.getStatus()) {
                    case 0:
                        ResponseParser.parseErrorBody(jsonObject, result);
                        break;
                    case 1:
                        ResponseParser.parseArrayData(jsonObject, result, this.responseClass);
                        break;
                    default:
                        ResponseParser.setUnknownBody(result, json);
                        break;
                }
            } else {
                status = jsonObject.optInt("code", -9999999);
                if (status == -9999999) {
                    ResponseParser.setUnknownBody(result, json);
                } else if (status == 0) {
                    result.setStatus(1);
                    ResponseParser.parseArrayData(jsonObject, result, this.responseClass);
                } else {
                    result.setStatus(0);
                    ResponseParser.parseErrorBody(jsonObject, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(-1);
            result.setUnknownBody(new Result.UnknownBody(json));
        }
        return result;
    }

    /**
     * Reports a transport or HTTP failure as onNetworkError with a numeric type and a short text,
     * then reports the URL to DnsManager with the city list parameters.
     */
    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        this.callback.onStart();
        // The checks run in this order because NoConnectionError is a subclass of NetworkError:
        // NoConnectionError gives 2, TimeoutError 3, any other NetworkError 4, ServerError 5 and
        // anything else 1. Type 1 is also what deliverResponse uses for unreadable replies.
        int errorType = (!(error instanceof NoConnectionError) ? !(error instanceof TimeoutError) ? !(error instanceof NetworkError) ? error instanceof ServerError ? 5 : 1 : 4 : 3 : 2);
        // With a response, the text is the class name and HTTP code, e.g. "ServerError code=500";
        // without one, it is the class name and message.
        String errorInfo = error.networkResponse != null ? error.getClass().getSimpleName() + " code=" + error.networkResponse.statusCode : error.getClass().getSimpleName() + " " + error.getMessage();
        this.callback.onNetworkError(errorType, errorInfo);
        DnsManager.reportRequest(this.url, RequestUtils.buildCityListParams(MyApplication.getAppContext()));
    }
}
