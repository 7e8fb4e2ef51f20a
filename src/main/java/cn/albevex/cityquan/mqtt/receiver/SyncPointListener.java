/*
 * Volley listener for sync-point requests that only logs the response body under tag 'mqtt'.
 */
package cn.albevex.cityquan.mqtt.receiver;

import android.util.Log;

import com.android.volley.Response;

final class SyncPointListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        logSyncResponse(response);
    }

    public void logSyncResponse(String response) {
        Log.i("mqtt", "Sync Point response: " + response);
    }
}
