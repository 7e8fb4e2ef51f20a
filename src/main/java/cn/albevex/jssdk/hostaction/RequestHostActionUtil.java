package cn.albevex.jssdk.hostaction;

import android.content.Context;

import cn.albevex.jssdk.bean.HostActionBean;

import com.android.volley.VolleyError;
import com.android.volley.m;
import com.android.volley.toolbox.h;
import com.android.volley.toolbox.s;
import com.android.volley.toolbox.t;
import com.google.gson.d;

/**
 * @Description: 请求白名单(合法的action以及domain)
 */
public class RequestHostActionUtil {

    public static HostActionBean bean;
    private static String URL;

    //设置白名单地址
    public static void setURL(String tag) {
        URL = tag;
    }


    /**
     * 是否是debug模式
     */
    public static void setDebug(boolean isDebug) {
        HostUtil.debug = isDebug;
    }


    public static void checkWhiteList(Context context, String url) {
        if (!HostUtil.debug) {
            URL = url;
            // method 0: GET
            s request = new s(0, URL, new m.b<String>() {
                @Override
                public void onResponse(String result) {
                    try {
                        if (result != null && !"".equals(result)) {
                            HostActionResponse hostActionResponse = new d().a(result, HostActionResponse.class);
                            if (hostActionResponse != null && "0".equals(hostActionResponse.code)) {
                                bean = hostActionResponse.data;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new m.a_2() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            t.a(context, (h) null).a(request);
        }


    }
}
