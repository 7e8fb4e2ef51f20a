/*
 * Thread that sends one 'wakeup' report for a track as an HTTP GET, so the blocking network call
 * in run happens off the thread that calls start(). The query parameters sit in a TreeMap, which
 * keeps keys in sorted order, and that same map feeds both the URL and the Access-Token header
 * derived by TokenHelper.
 */
package cn.albevex.cityquan.mqtt;

import android.util.Log;

import cn.albevex.cityquan.common.token.TokenHelper;
import cn.albevex.cityquan.util.HttpUtils;

import java.io.IOException;
import java.util.TreeMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 唤醒上报
 */
final class WakeupReporter extends Thread {
    final String track;
    final String endpointPath;

    WakeupReporter(String track, String endpointPath) {
        super();
        this.track = track;
        this.endpointPath = endpointPath;
    }

    public void run() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("type", "wakeup");
        params.put("uid", MqttRegistry.getDeviceId());
        params.put("deviceid", MqttRegistry.getVersionName(true));
        params.put("track", track);
        // Seconds since the epoch, as a decimal string.
        params.put("_t", System.currentTimeMillis() / 1000 + "");
        HttpClient httpClient = new DefaultHttpClient();
        String url = HttpUtils.appendParams(MqttRegistry.channelPrefix + endpointPath, params);
        HttpGet httpGet = new HttpGet(url);
        // The token is computed from the same sorted map that built the URL, then upper-cased.
        String accessToken = TokenHelper.generateToken(params, 0, 5).toUpperCase();
        httpGet.addHeader("Access-Token", accessToken);
        httpGet.addHeader("version", MqttRegistry.appVersion);
        httpGet.addHeader("Content-Type", "application/x-www-form-urlencoded");
        try {
            Log.i("mqtt", "pushLog: " + httpGet.getURI().toString());
            // The response is not read; an IOException is only printed, so a failed report is not
            // retried.
            httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
