/*
 * Performs a GET with the given timeouts and returns the status code and body text in a
 * ResponseBean. fetchResponse opens the connection through NBSInstrumentation and wraps the reply
 * in an Apache BasicHttpResponse. It builds the entity from the connection's stream, copies the
 * headers, and reads the body as a string with StreamUtils. extractHost is a separate helper that
 * pulls the host out of a URL string.
 */
package cn.albevex.httpext.net;

import android.text.TextUtils;

import cn.albevex.httpext.bean.ResponseBean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 发起 GET 请求，返回响应码和响应内容。
 *
 */
public class HttpHelper {


    /**
     * Returns an empty string for a null, empty or malformed URL. A URL whose authority is
     * host:8080 yields just host, without the port.
     */
    public static String extractHost(String url){
        String host = "";
        if(TextUtils.isEmpty(url)){
            return host;
        }
        try {
            URL url_ = new URL(url);
            host = url_.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    public static ResponseBean fetchResponse(String url, int timeout){
        ResponseBean responseBean = new ResponseBean();
        // Any exception leaves msg null. code stays 0 if the failure comes before the status is
        // read; otherwise it keeps the status already read.
        int code = 0;
        String msg = null;
        HttpResponse response = null;

        try {
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.connect();

            code = conn.getResponseCode();
            // getResponseCode returns -1 when the reply is not valid HTTP. Throwing here routes
            // that case into the catch below.
            if (code == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
            StatusLine responseStatus = new BasicStatusLine(protocolVersion, conn.getResponseCode(), conn.getResponseMessage());
            response = new BasicHttpResponse(responseStatus);
            response.setEntity(buildEntity(conn));

            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    // Only the first value of each header is copied. The null key, which
                    // HttpURLConnection uses for the status line, is skipped.
                    Header h = new BasicHeader(header.getKey(), header.getValue().get(0));
                    response.addHeader(h);
                }
            }
            msg = StreamUtils.readToString(response.getEntity().getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseBean.setMessage(msg);
        responseBean.setCode(code);
        return responseBean;
    }

    /**
     * For error statuses getInputStream throws, so the error stream is used instead. This lets the
     * body of a 4xx or 5xx reply still be read.
     */
    private static HttpEntity buildEntity(HttpURLConnection conn) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream is = null;
        try {
            is = conn.getInputStream();
        } catch (IOException e) {
            is = conn.getErrorStream();
        }
        entity.setContent(is);
        entity.setContentLength(conn.getContentLength());
        entity.setContentEncoding(conn.getContentEncoding());
        entity.setContentType(conn.getContentType());
        return entity;
    }



}
