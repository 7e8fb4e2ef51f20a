/*
 * Builds a multipart/form-data POST body by hand: each text parameter becomes its own part, then
 * the file bytes follow as one image part, and a closing delimiter ends the body. The boundary
 * written into the body must match the one declared in getBodyContentType. When no file bytes are
 * given, the parent's body is sent instead.
 */
package cn.albevex.cityquan.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MultipartRequest2<T> extends ApiRequest {
    private byte[] fileData;
    /**
     * Form field name of the file part; it stays "pic" unless setFileField is given a non-empty
     * name.
     */
    private String fileField = "pic";
    private Map<String,Object> textParams;

    public MultipartRequest2(Context context,String url, Class<T> dataClass, HttpCallback listener, Map<String,Object> textParams,byte[] fileData) {
        super(context,true,url, dataClass, listener);
        this.textParams = textParams;
        this.fileData = fileData;
    }
    public void setFileField(String fileField){
        // Null or empty names are ignored, so the field never loses its name.
        if(!TextUtils.isEmpty(fileField)){
            this.fileField = fileField;
        }
    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        // Replaces the parent's header map entirely, so the User-Agent from HttpUtils is not sent
        // on this request.
        headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.130 Safari/537.36");
        headers.put("Cache-Control","no-cache");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // The boundary token here must equal the one used in getBody's delimiters, or the server
        // cannot split the parts.
        return "multipart/form-data;boundary=FormBoundary";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
		// Without file bytes the request falls back to the parent's body, and the multipart
		// content type above is still declared.
		if(fileData == null){
			return super.getBody();
		}
		String boundSeprater = new String("\r\n--FormBoundary\r\n");

		// The closing line is the terminating delimiter "--FormBoundary--".
		byte[] end_data = "\r\n--FormBoundary--\r\n".getBytes();// 定义最后数据分隔线
		StringBuffer multibuffer = new StringBuffer();
		if(textParams != null){
			Set<Map.Entry<String,Object>> paramset = textParams.entrySet();
			Iterator<Map.Entry<String,Object>> entryIterator = paramset.iterator();
			while (entryIterator.hasNext()) {
				Map.Entry<String, Object> entry = entryIterator.next();
				// Every map value must be non-null, because toString is called on it; the key is
				// used as the part name.
				multibuffer.append(boundSeprater)
						.append("Content-Disposition: form-data; name=\"")
						.append(entry.getKey()+"\"").append("\r\n")
						.append("\r\n")
						.append(entry.getValue().toString());
			}
		}
		// The file part goes after all text parts, and its headers are finished by the blank line
		// that precedes the raw bytes.
		StringBuffer bodyBuilder = multibuffer.append(boundSeprater);
		bodyBuilder.append("Content-Disposition: form-data; name=\"")
				.append(fileField+"\"; filename=\"pic.jpg\"").append("\r\n")
				.append("Content-Type: image/jpg").append("\r\n\r\n");

		// getBytes uses the platform default charset, so non-ASCII text parameters are encoded
		// with it.
		byte[] data = bodyBuilder.toString().getBytes();
		// Layout is header text, then file, then end delimiter; for example 100 header bytes, a
		// 5000-byte file and 20 end bytes give a 5120-byte array, with the file at offset 100 and
		// the delimiter at 5100.
		byte[] bZip = new byte[data.length + end_data.length + fileData.length];
		System.arraycopy(data, 0, bZip, 0, data.length);
		System.arraycopy(fileData, 0, bZip, data.length,fileData.length);
		System.arraycopy(end_data, 0, bZip, data.length + fileData.length,end_data.length);
		return bZip;
    }
}
