/*
 * Volley request that uploads one file as multipart/form-data together with plain form fields. The
 * public constructor stores the params and file bytes and sets a 15-second timeout with no
 * retries. getBody writes each param as a text part, then a file part with field name, file name
 * and image content type, then the closing delimiter. Without file bytes it falls back to the
 * parent's body.
 */
package cn.albevex.cityquan.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交文件
 */
public class MultipartRequest<RESPONSE> extends ApiRequest<RESPONSE> {

  private Class<RESPONSE> responseClass;

  private String fieldName = "";

  private String fileName = "";

  private String fileType = "jpg";

  private byte[] fileData;

  private Map<String, Object> params2;

  private String url2;

  public MultipartRequest(Context context, String url, Map<String, Object> params,
      Class<RESPONSE> clazz, byte[] fileData, HttpCallback callback) {
    this(context, params, url, clazz, 15000, callback);

    params2 = params;
    this.fileData = fileData;
  }

  private MultipartRequest(Context context, Map<String, Object> params, String url,
      Class<RESPONSE> clazz, int timeoutMs, HttpCallback callback) {
    super(context, url, params, clazz, callback);
    responseClass = clazz;
    url2 = url;
    this.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f)); // 设置超时时间
  }

  public void setFieldName(String fieldName) {
    if (!TextUtils.isEmpty(fieldName)) {
      this.fieldName = fieldName;
    }
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // An empty map replaces whatever headers the parent request would otherwise send.
    return new HashMap<>();
  }

  @Override
  public String getBodyContentType() {
    // The boundary token FormBoundary here must match the delimiters that getBody writes.
    return "multipart/form-data;boundary=FormBoundary; charset=" + this.getParamsEncoding();
  }

  @Override
  public byte[] getBody() throws AuthFailureError {
	  if (fileData == null) {
		  return super.getBody();
	  }
    // Every part starts with CRLF plus the delimiter, so that CRLF also ends the previous part's
    // value; the CRLF before the first delimiter is preamble.
    String boundary = new String("\r\n--FormBoundary\r\n");

    StringBuffer sb = new StringBuffer();
    if (params2 != null) {
      for (Map.Entry<String, Object> entry : params2.entrySet()) {
        sb.append(boundary);
        sb.append("Content-Disposition: form-data; name=\"");
        sb.append(entry.getKey() + "\"");
        sb.append("\r\n");
        sb.append("\r\n");
        sb.append(entry.getValue().toString());
      }
    }

    String fileHeadStr =
        sb.append(boundary)
            .append(
                "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: image/" + fileType + "\r\n\r\n").toString();
    byte[] fileHead = fileHeadStr.getBytes();
    byte[] boundaryBytes = "\r\n--FormBoundary--\r\n".getBytes();
    // The body size is header plus file plus the 20-byte closing delimiter, for example 300 + 1000
    // + 20 = 1320. The text parts are encoded by getBytes with the platform default charset.
    byte[] body = new byte[fileHead.length + boundaryBytes.length + fileData.length];

    System.arraycopy(fileHead, 0, body, 0, fileHead.length);
    System.arraycopy(fileData, 0, body, fileHead.length, fileData.length);
    System.arraycopy(boundaryBytes, 0, body, fileHead.length + fileData.length,
        boundaryBytes.length);
    return body;
  }

}
