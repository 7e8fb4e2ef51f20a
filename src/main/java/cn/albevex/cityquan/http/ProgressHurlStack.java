/*
 * Volley HurlStack that wraps the response entity so that reading the body reports progress. An
 * ImageLoader.ProgressCallback is registered in listeners under a URL, and performRequest removes
 * it as the request for that URL goes out, so each registration serves one network call. Reports
 * start when the body stream is first opened: onStart with the content length, onProgress with a
 * running total, and onLoadFinish at end of stream.
 */
package cn.albevex.cityquan.http;

import cn.albevex.cityquan.util.ImageLoader;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Volley's HurlStack that reports the download of an answer body to the ProgressCallback
 * registered for the request's url: the served Volley's requests carry no progress listener.
 */
public class ProgressHurlStack extends HurlStack {

	/** Put before the request is queued; taken by its network answer or by a cached result. */
	public static final Map<String, ImageLoader.ProgressCallback> listeners = new ConcurrentHashMap<>();

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> headers) throws IOException, AuthFailureError {
		// The entry is removed before the network call, so a retry of the same request finds no
		// listener and is not reported.
		final ImageLoader.ProgressCallback listener = listeners.remove(request.getUrl());
		HttpResponse response = super.performRequest(request, headers);
		// Answers without a body, or without a registered listener, pass through unchanged.
		if (listener != null && response.getEntity() != null) {
			response.setEntity(new HttpEntityWrapper(response.getEntity()) {
				@Override
				public InputStream getContent() throws IOException {
					// HttpEntity returns a negative length when the size is unknown, and that
					// value is passed on as the total.
					final long total = getContentLength();
					listener.onStart(total);
					return new FilterInputStream(super.getContent()) {
						int loaded;

						@Override
						public int read(byte[] b, int off, int len) throws IOException {
							int n = super.read(b, off, len);
							// loaded is cumulative: a 1000-byte body read as 400, 400 and 200
							// reports 400, 800 and 1000 against 1000, then onLoadFinish(1000) on
							// the -1 read.
							if (n > 0) listener.onProgress(loaded += n, total);
							if (n < 0) listener.onLoadFinish(total);
							return n;
						}
					};
				}
			});
		}
		return response;
	}
}
