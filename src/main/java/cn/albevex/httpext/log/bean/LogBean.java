/*
 * Holds one log record: eleven header fields plus optional system-info and message objects.
 * toPipeString flattens the record into a single string separated by '&'. Header fields always
 * come first, in a fixed order. sysInfo and msg, when set, are turned into JSON with Gson and then
 * Base64-encoded. Because Base64 output never contains '&', their contents cannot break the field
 * separation.
 */
package cn.albevex.httpext.log.bean;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.Serializable;

public class LogBean implements Serializable {

    public String mark = "1.0.0";//标记

    public String source;//来源

    public String deviceid;//设备id

    public String channel;//渠道名称

    public String version;//软件版本号

    public String time;//日志记录时间

    public String uid;//用户id

    public String type;//日志类型

    public String position;//地理坐标位置

    public String environment;//环境数据

    public String operator;//操作记录

    public Msg msg;//日志信息

    public SysInfo sysInfo;//系统信息

    public static class Msg implements Serializable{
        public String time;
        public String repocode;
        public String url;
        public String protocol;
        public String patch;
        public String host;
        public String remoteaddr;
        public String event;
        public String error;
        public String fragment;
    }

    public static class SysInfo implements Serializable{
        public String system;
        public String desolution;
        public String product;
    }

    /**
     *
     * @return mark&time&source&version&deviceid&channel&uid&type&position&environment&operator[&base64(sysInfo)][&base64(msg)]
     */
    public String toPipeString(){
        // A null header field is written as the text "null", because StringBuilder.append does
        // that for a null String. The header therefore always has exactly eleven fields.
        StringBuilder sb = new StringBuilder();
        sb.append(mark).append("&");
        sb.append(time).append("&");
        sb.append(source).append("&");
        sb.append(version).append("&");
        sb.append(deviceid).append("&");
        sb.append(channel).append("&");
        sb.append(uid).append("&");
        sb.append(type).append("&");
        sb.append(position).append("&");
        sb.append(environment).append("&");
        sb.append(operator);
        // For example, with sysInfo set and msg null, the output ends with the operator field,
        // then '&', then the Base64 of the sysInfo JSON.
        if(sysInfo!=null){
            String s = encodeToBase64(sysInfo);
            sb.append("&");
            sb.append(s);
        }
        if(msg!=null){
            String s = encodeToBase64(msg);
            sb.append("&");
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * Returns an empty string if serialization fails. NO_WRAP keeps the Base64 on one line with no
     * newlines. getBytes uses the platform default charset.
     */
    public String encodeToBase64(Object bean){
        String result = "";
        try {
            Gson gson = new Gson();
            result = gson.toJson(bean);
            result = new String(Base64.encode(result.getBytes(),Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
