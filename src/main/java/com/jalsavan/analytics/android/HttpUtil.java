/*
 * Sends analytics HTTP requests through connections opened via NBSInstrumentation, each with
 * 15-second connect and read timeouts. httpGet reads the whole body into an HttpResult, marks
 * success only for status 200, and turns any thrown exception into a JSON body with an err field.
 * httpPost gzips, encodes and signs the payload through buildPostBody, then reports the upload's
 * start, success or failure for the given record id to UploadRecorder. Both methods always
 * disconnect in finally.
 */
package com.jalsavan.analytics.android;

import android.content.Context;

import com.jalsavan.analytics.util.Md5Util;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    public static HttpResult httpGet(String urlString) {
        HttpResult result = new HttpResult();

        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.connect();

            int status = conn.getResponseCode();
            // For error statuses HttpURLConnection.getInputStream throws an IOException, so those
            // responses go to the catch block and its err JSON rather than to the default switch
            // branch.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            String resStr = "";
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so newlines in the response body are
                // dropped.
                resStr += line;
            }
            AnalyticsLog.log(TAG, "get : status = " + status);
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                    result.setSuccess(true);
                    result.setResponse(resStr);
                    break;
                default:
                    result.setSuccess(false);
                    result.setResponse(resStr);
                    break;
            }
            result.setResponse(resStr);
        } catch (Exception | UnsatisfiedLinkError e) {
            AnalyticsLog.log(TAG, "Collected:" + e.getMessage());
            // For example, an unknown host gives a response such as
            // {"err":"java.net.UnknownHostException: ..."} with success set to false.
            JSONObject resBody = new JSONObject();
            try {
                resBody.put("err", e.toString());
                String jsonStr;
                if (resBody instanceof JSONObject) {
                    jsonStr = NBSJSONObjectInstrumentation.toString((JSONObject) resBody);
                } else {
                    jsonStr = resBody.toString();
                }
                result.setSuccess(false);
                result.setResponse(jsonStr);
            } catch (JSONException err) {
                AnalyticsLog.log(TAG, "Collected:" + err.getMessage());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    public static boolean httpPost(Context context, String urlString, String baseContent, String recordId, String tag) {
        DataOutputStream outStream = null;
        boolean bSuccess = true;
        // The start is recorded before any network work, so even a failure to open the connection
        // is still matched by a failure callback for recordId.
        UploadRecorder.onUploadStart(recordId);
        HttpURLConnection conn = null;
        try {

            conn = openConnection2(urlString);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.connect();
            outStream = new DataOutputStream(conn.getOutputStream());
            // With a null baseContent nothing is written, and an empty POST body is sent.
            if (null != baseContent) {
                baseContent = buildPostBody(baseContent, tag);
                outStream.writeBytes(baseContent);
            }

            outStream.flush();
            // getResponseCode completes the request after the body is flushed. Only 200 counts as
            // success, and any other status is passed on to onUploadFailure.
            int status = conn.getResponseCode();
            AnalyticsLog.log(TAG, "post : status = " + status);
            if (HttpURLConnection.HTTP_OK == status) {
                UploadRecorder.onUploadSuccess(recordId);
                bSuccess = true;
            } else {
                UploadRecorder.onUploadFailure(recordId, status);
                bSuccess = false;
            }
        } catch (Exception e) {
            AnalyticsLog.log(TAG, "Collected:" + e.getMessage());
            // Status 0 marks a failure where no HTTP status was obtained, which keeps it apart
            // from real server responses.
            UploadRecorder.onUploadFailure(recordId, 0);
            bSuccess = false;
        } catch (Error error) {
            AnalyticsLog.log(TAG, "Collected:" + error.getMessage());
            UploadRecorder.onUploadFailure(recordId, 0);
            bSuccess = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    AnalyticsLog.log(TAG, "Collected:" + e.getMessage());
                }
            }
        }
        return bSuccess;
    }

    /**
     * Builds a form-style body "contents=<content>&sign=<signature>". The payload is gzipped,
     * passed through StringCompressor.encode, and signed with the MD5 of that encoded content
     * followed by a fixed string and the tag. The content is appended as it is, without URL
     * encoding. An empty baseContent makes gzipCompress return null, so encode throws and httpPost
     * reports a failure with status 0.
     */
    private static String buildPostBody(String baseContent, String tag) throws IOException {
        String content = StringCompressor.encode(StringCompressor.gzipCompress(baseContent));
        String sign = Md5Util.md5(content + "SIGN_SALT_PLACEHOLDER" + tag);
        StringBuilder result = new StringBuilder();
        result.append("contents").append("=").append(content);
        result.append("&");
        result.append("sign").append("=").append(sign);
        return result.toString();
    }

    /**
     * Only creates the connection and does not connect it, so callers must set the method, output
     * flag and timeouts before calling connect.
     */
    public static HttpURLConnection openConnection2(String url) throws IOException {
        URL url1 = new URL(url);
        HttpURLConnection urlConnection;
        urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url1.openConnection());
        return urlConnection;
    }
}
