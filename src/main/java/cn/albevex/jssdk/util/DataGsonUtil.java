/*
 * Turns JSON strings from the page into bean objects with Gson, returning null instead of a bean
 * when the input is missing or cannot be read.
 */
package cn.albevex.jssdk.util;

import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class DataGsonUtil {


    /**
     * 加载js数据
     * @param json
     * @return
     */
    public static AliBCBean loadJsAliBCBean(String json){
        AliBCBean data =null;
        if (json!=null){
            try {
                // Only the nested "data" member is mapped to AliBCBean. A missing member makes get
                // throw JSONException, so the method returns null.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                Gson gson=new Gson();
                data=gson.fromJson(jsonObject.get("data").toString(), AliBCBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  data;
    }


    /**
     * 加载js刷新标志位
     * @param json
     * @return
     */
    public static IsRefresWebBean loadJsRefresh(String json){
        IsRefresWebBean data =null;
        try {
            Gson gson=new Gson();
            // A null json yields null from Gson, and any parse exception is caught, so callers
            // must check the result for null.
            data=gson.fromJson(json, IsRefresWebBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  data;
    }
}
