/*
 * Parses MQTT payload JSON: parseType reads the integer 'type' field that decides between push (0)
 * and red-point (1) handling, and the other two map the whole JSON onto PushBean or RedPointBean
 * with Gson. parseType returns -1 when a JSONException is thrown, and the bean parsers print any
 * exception and return null.
 */
package cn.albevex.cityquan.mqtt.support;

import cn.albevex.cityquan.mqtt.bean.PushBean;
import cn.albevex.cityquan.mqtt.bean.RedPointBean;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJsonParser {
    public static int parseType(String json) {
        int type = -1;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            // getInt also accepts a numeric string such as "1"; a missing or non-numeric field
            // throws JSONException and leaves -1.
            type = jsonObject.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    public static RedPointBean parseRedPoint(String json) {
        RedPointBean result = null;
        try {
            Gson gson = new Gson();
            // Gson fills fields by matching JSON names, private ones included; absent fields stay
            // null or 0.
            result = gson.fromJson(json, RedPointBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static PushBean parsePush(String json) {
        PushBean result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, PushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
