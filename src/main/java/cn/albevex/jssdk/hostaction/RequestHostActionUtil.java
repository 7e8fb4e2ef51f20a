/*
 * Downloads the action/domain whitelist and stores it in the static bean that HostUtil reads.
 * checkWhiteList sends an asynchronous GET, so until a successful response arrives, checks see the
 * previous bean or null, and null lets them pass.
 */
package cn.albevex.jssdk.hostaction;

import android.content.Context;

import cn.albevex.jssdk.bean.HostActionBean;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

/**
 * @Description: 请求白名单(合法的action以及domain)
 */
public class RequestHostActionUtil {

    /**
     * Replaced only by a parsed response whose code is "0"; any failure keeps the earlier value.
     */
    public static HostActionBean bean;
    private static String URL;

    //设置白名单地址
    public static void setURL(String tag) {
        // checkWhiteList overwrites this with its own url argument, so a value set here is
        // replaced on the next fetch.
        URL = tag;
    }


    /**
     * 是否是debug模式
     */
    public static void setDebug(boolean isDebug) {
        HostUtil.debug = isDebug;
    }


    /**
     * Does nothing in debug mode. Otherwise each call builds a new Volley request queue and adds
     * one request; the listener below runs when Volley delivers the response.
     */
    public static void checkWhiteList(Context context, String url) {
        if (!HostUtil.debug) {
            URL = url;
            // method 0: GET
            StringRequest request = new StringRequest(0, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    try {
                        if (result != null && !"".equals(result)) {
                            HostActionResponse hostActionResponse = new Gson().fromJson(result, HostActionResponse.class);
                            // Response.code is a String, so it is compared with "0"; any other
                            // code leaves bean unchanged.
                            if (hostActionResponse != null && "0".equals(hostActionResponse.code)) {
                                bean = hostActionResponse.data;
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON rejected by Gson ends up here and leaves bean unchanged.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            Volley.newRequestQueue(context, (HttpStack) null).add(request);
        }


    }
}
