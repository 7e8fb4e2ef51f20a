/*
 * Serializable record of one domain replacement: usage and logging flags, an index, a time and a
 * setHost integer; toJson writes all of it as a JSON object string.
 */
package cn.albevex.httpext.test.bean;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

public class ReplaceDnsBean implements Serializable {

    public String originalDomin;
    public String replaceDomin;
    public boolean isUsed= false;
    public boolean isLog;
    public int index = 0;
    public long time;

    public int setHost ;


    /**
     * Null domain fields are left out of the output, because JSONObject.put with a null value
     * removes the key. Any failure is printed and returns "" rather than null.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("originalDomin", originalDomin);
            jsonObject.put("replaceDomin", replaceDomin);
            jsonObject.put("isUsed", isUsed);
            jsonObject.put("isLog", isLog);
            jsonObject.put("index", index);
            jsonObject.put("time", time);
            jsonObject.put("setHost", setHost);

            return NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
