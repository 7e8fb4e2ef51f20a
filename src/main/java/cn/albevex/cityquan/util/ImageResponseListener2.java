/*
 * Receives Volley's result for one LoadTask and passes it to the loader's ResultHandler. A bitmap
 * is cached under the task's url and sent as message 2; an error is sent as message 3 carrying the
 * task. Either message lets ResultHandler clear the in-flight entry and start the next task.
 */
package cn.albevex.cityquan.util;

import android.graphics.Bitmap;
import android.os.Message;

import cn.albevex.cityquan.http.ProgressHurlStack;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageResponseListener2 implements ImageListener {


	final ImageLoader.LoadTask request;
	final ImageLoader loader;

	ImageResponseListener2(ImageLoader loader, ImageLoader.LoadTask request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();

		// Volley may first call with no bitmap when the image is not cached yet. That call is
		// ignored and the real response follows.
		if (bitmap != null) {
			// Volley keeps it under its own key; the app's cache (display, the photo save) reads the url.
			loader.imageCache.put(request.url, bitmap);
			// Unregisters the progress listener that fetchFromNetwork added.
			ProgressHurlStack.listeners.remove(request.url);
			Message msg2 = loader.resultHandler.obtainMessage(
					2, bitmap);
			loader.resultHandler.sendMessage(msg2);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Sends the task with the failure so ResultHandler can call its onFailure.
		Message msg2 = loader.resultHandler.obtainMessage(3,
				request);
		loader.resultHandler.sendMessage(msg2);
	}

}
