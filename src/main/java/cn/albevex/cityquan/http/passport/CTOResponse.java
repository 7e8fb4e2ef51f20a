/*
 * Generic response envelope with a code string, a typed data payload and a message.
 */
package cn.albevex.cityquan.http.passport;

import java.io.Serializable;

public class CTOResponse<DATA> implements Serializable{
    //返回的code
    public String code;
    //返回的数据
    public DATA data;

    public String msg;
}
