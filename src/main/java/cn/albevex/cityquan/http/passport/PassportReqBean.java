/*
 * Holds a response type and its response data as strings, both read through getters.
 */
package cn.albevex.cityquan.http.passport;

import java.io.Serializable;

public class PassportReqBean implements Serializable {
    private String response_type;
    private String response_data;
    public String getResponseType() {
        return response_type;
    }
    public String getResponseData() {
        return response_data;
    }
}
