package cn.albevex.cityquan.http;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.util.HttpUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley 请求框架封装类 , 用来过滤掉非法状态
 */
public class ApiRequest<T> extends Request<Result> {
	private static final int DEFAULT_TIMEOUT_MS = 15000; //默认超时时间15s
	private Priority priority;
	private String url;
	private Context appContext;
	private HttpCallback listener;
	private Class<T> dataClass;
	private Map<String, Object> params;

	/**
	 * 构造函数，method = GET
	 * 
	 * @param context    必选 Context对象
	 * @param url        必选 请求URL。
	 * @param dataClass  必选 Response 中 data 节点的Bean的类型
	 * @param listener   必选 请求回调
	 */
	public ApiRequest(Context context, String url, Class<T> dataClass, HttpCallback listener) {
		this(context, false, url, dataClass, listener);
	}
	/**
	 * @param context    必选 Context对象
	 * @param isPost     必选 是否为Post请求
	 * @param url        必选 请求URL。
	 * @param dataClass  必选 Response 中 data 节点的Bean的类型
	 * @param listener   必选 请求回调
	 */
	public ApiRequest(Context context, boolean isPost, String url, Class<T> dataClass, HttpCallback listener) {
		this(context, isPost, url, dataClass, listener, DEFAULT_TIMEOUT_MS);
	}

	/**
	 * 构造函数，强制设置为POST请求
	 *
	 * @param context		必选 Context对象
	 * @param url            必选 请求URL。
	 * @param params         必选 传递参数
	 * @param dataClass      必选 Response 中 data 节点的Bean的类型
	 * @param listener       必选 请求回调
	 */
	public ApiRequest(Context context, String url, Map params, Class<T> dataClass, HttpCallback listener) {
		// The params map is stored only after the delegated constructor returns, so it stays null
		// for every other constructor.
		this(context, true, url, dataClass, listener, DEFAULT_TIMEOUT_MS);
		this.params = params;
	}
	/**
	 *
	 * @param context    必选 Context对象
	 * @param isPost     必选 是否为Post请求
	 * @param url        必选 请求URL。
	 * @param dataClass  必选 Response 中 data 节点的Bean的类型
	 * @param listener   必选 请求回调
	 * @param timeoutMs  必选 请求超时时间，单位毫秒
	 */
	private ApiRequest(Context context, boolean isPost, String url, Class<T> dataClass, HttpCallback listener, int timeoutMs) {
		// Timeouts and retries are set here once; a retry count of 0 means a timed-out request
		// fails with no second attempt, and a backoff of 1.0 has no effect because of that.
		super(isPost?Method.POST:Method.GET, url, null);
		// Only the application context is kept, so a request that outlives its screen keeps no
		// Activity alive.
		this.appContext = context.getApplicationContext();
		this.dataClass = dataClass;
		this.listener = listener;
		this.url = url;
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs, 0, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	@Override
	public Priority getPriority() {
		return priority != null ? priority : super.getPriority();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Every value in the params map must be a String; any other type throws ClassCastException
		// when the body is built.
		Map<String, String> params = null;
		if(this.params != null) {
			params = new HashMap<>();
			for (Map.Entry<String, Object> entry : this.params.entrySet()) {
				params.put(entry.getKey(), (String) entry.getValue());
			}
		} else {
			params = super.getParams();
		}
		return params;
	}
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", HttpUtils.getUserAgent(appContext));
		return headers;
	}
	
	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		String json = "";
		try {
			// Decodes with the charset from the response headers, UTF-8 when they name none; if
			// that name is not supported, it falls back to UTF-8, and if that also fails the body
			// stays empty.
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		return Response.success(parseResponse(json), HttpHeaderParser.parseCacheHeaders(response));
	}

	private Result<T> parseResponse(String json) {
		Result<T> result = new Result<T>();
		Gson gson = new Gson();
		// When the caller asks for String, the raw body is passed through with status 1 and no
		// JSON parsing, so error bodies also arrive as success.
		if (dataClass.equals(String.class)) {
			result.setStatus(1);
			result.setData((T) json);
		} else {
			try {
				JSONObject obj = NBSJSONObjectInstrumentation.init(json);
				// A body without an integer "status" field throws and ends in the catch below as
				// status -1.
				result.setStatus(obj.getInt("status"));
				switch (result.getStatus()) {
					case 0: // error response data structure
						// The server may send the error object under "errmsg" or "errormsg"; the
						// first is tried, then the second.
						String errorMsgStr = obj.optString("errmsg");
						if (TextUtils.isEmpty(errorMsgStr)) {
							errorMsgStr = obj.optString("errormsg");
						}
						Result.ErrorMsg errorMsg = gson.fromJson(errorMsgStr, Result.ErrorMsg.class);
						result.setErrorMsg(errorMsg);
						break;
					case 1: // success
						// Success is true only when "data" is a JSON array; each element is parsed
						// on its own into dataClass.
						try {
							JSONArray dataJson = obj.getJSONArray("data");
							result.setSuccess(true);
							List<T> list = new ArrayList<T>(dataJson.length()); // create list object
							for (int i = 0; i < dataJson.length(); ++i) { // iterate json array for parse custom objects one by one
								String eachJsonStr = dataJson.get(i).toString();
								list.add(gson.fromJson(eachJsonStr, dataClass));
							}
							result.setList(list);
						} catch (JSONException e) {
							// When "data" is not an array it is parsed as a single object;
							// deliverResponse uses this success flag to pick list or data.
							result.setSuccess(false);
							result.setData(gson.fromJson(obj.optString("data"), dataClass));
						}
						String errorMsgStr2 = obj.optString("errmsg");
						if(TextUtils.isEmpty(errorMsgStr2)){
							errorMsgStr2 = obj.optString("errormsg");
						}
						result.setErrorMsg(gson.fromJson(errorMsgStr2,Result.ErrorMsg.class));
						break;
					default: // unknown status
						// Any status other than 0 or 1 is folded into -1, and the raw body is
						// kept.
						result.setStatus(-1);
						result.setUnknownBody(new Result.UnknownBody(json));
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.setStatus(-1);
				result.setUnknownBody(new Result.UnknownBody(json));
			}
		}
		return result;
	}

	@Override
	protected void deliverResponse(Result result) {
		// onFinish always runs before the status-specific callback.
		listener.onFinish();
		switch (result.getStatus()) {
			case 0:
				listener.onError(url, result.getErrorMsg());
				break;
			case 1:
				Object success = null;
				// An empty array is delivered as null, not as an empty list.
				if (result.isSuccess()) { // data结构为数组
					if (result.getList().size() == 0)
						success = null;
					else
						success = result.getList();
				}else{ // data 结构为对象
					success = result.getData();
				}
				listener.onSuccess(url, success);
				// onBusinessError is also called on every success, with the errmsg that came with
				// a status 1 body, which may be null.
				listener.onBusinessError(url, result.getErrorMsg());
				break;
			case -1:
				String errInfo = "Unknown pt json status:" + result.getStatus();
				// Error kind 1 means other, the same code deliverError uses for an unclassified
				// VolleyError.
				listener.onNetworkError(1, errInfo);
				break;
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		listener.onFinish();
		// 1:其他 2:无连接 3:超时 4:网络错误 5:服务器错误
		int status = 1;
		if (error instanceof NoConnectionError) {
			status = 2;
		} else if (error instanceof TimeoutError) {
			status = 3;
		} else if (error instanceof NetworkError) {
			status = 4;
		} else if (error instanceof ServerError) {
			status = 5;
		}
		String errInfo;
		if (error.networkResponse != null)
			errInfo = error.getClass().getSimpleName() + " code=" + error.networkResponse.statusCode;
		else
			errInfo = error.getClass().getSimpleName() + " " + error.getMessage();
		listener.onNetworkError(status, errInfo);
	}
	/**
	 * 去掉URL中的t、token参数
	 * @return
	 */
	@Override
	public String getCacheKey() {
		// Removes the t and token query parameters from the string that super.getCacheKey() returns.
		return stripTokenParams(super.getCacheKey());
	}

	private String stripTokenParams(String url){
		String realUrl = null;
		if(null == url){
			realUrl = null;
		}else{
			StringBuffer sb = new StringBuffer();
			int idx = url.indexOf("?");
			if(idx >=0){
				sb.append(url.substring(0,idx+1));
				String paramsStr = url.substring(idx+1);
				String[] params = paramsStr.split("&");
				for(String param: params){
					String[] kv = param.split("=");
					// Parameters with no "=" or more than one are kept as they are; for example
					// "a=1&t=9&token=x&b" gives "a=1&b".
					if(kv.length != 2 || !isTokenParam(kv[0])){
						// The first parameter kept after "?" needs no "&"; if every parameter is
						// removed the result ends with a bare "?".
						if(!sb.toString().endsWith("?")){
							sb.append("&");
						}
						sb.append(param);
					}
				}
			}else{
				sb.append(url);
			}
			realUrl = sb.toString();
		}
		return realUrl;
	}

	private boolean isTokenParam(String key){
		boolean isToken = false;
		String tokens[] = {"t","token"};
		for(String token:tokens){
			// The name check ignores case, so "T" and "Token" are removed too.
			if (token.equalsIgnoreCase(key)){
				isToken = true;
				break;
			}else{
				isToken = false;
			}
		}
		return isToken;
	}
}
