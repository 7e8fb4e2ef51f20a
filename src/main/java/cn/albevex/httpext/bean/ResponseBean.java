/*
 * Plain mutable holder for an HTTP status code and body text, filled in by
 * HttpHelper.fetchResponse.
 */
package cn.albevex.httpext.bean;

@Deprecated
public class ResponseBean {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
