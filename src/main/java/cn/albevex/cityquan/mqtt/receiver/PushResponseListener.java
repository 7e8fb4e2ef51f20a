/*
 * Volley listener for the push-track and red-point callback requests; it only logs the response
 * body under tag 'mqtt'.
 */
package cn.albevex.cityquan.mqtt.receiver;

import android.util.Log;

import com.android.volley.Response;

class PushResponseListener implements Response.Listener<String> {
	final PushReceiver receiver;

	PushResponseListener(PushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResponse(String response) {
		logResponse(response);
	}

	public void logResponse(String response) {
		Log.i("mqtt", "callback response: " + response);

	}
}
