/*
 * Process-wide holder of one Volley request queue and an ImageLoader that shares that queue with a
 * BitmapCache. getInstance builds it lazily from the application context, so the context passed on
 * later calls is ignored. Requests are tagged when enqueued so cancelAll can drop them by the same
 * tag. getBitmap checks the memory cache first and then the cache's disk layer.
 */
package cn.albevex.cityquan.http;

import android.content.Context;
import android.graphics.Bitmap;

import cn.albevex.cityquan.http.a.BitmapCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {

  private static RequestManager instance;

  private RequestQueue requestQueue;

  private ImageLoader imageLoader;

  private Context context;
  private BitmapCache imageCache;

  private RequestManager(Context context) {
    this.context = context.getApplicationContext();
    requestQueue = getRequestQueue();
    imageCache = new BitmapCache(this.context);
    imageLoader = new ImageLoader(requestQueue, imageCache);
  }

  public static synchronized RequestManager getInstance(Context context) {
    if (instance == null) {
      instance = new RequestManager(context);
    }
    return instance;
  }

  public synchronized RequestQueue getRequestQueue() {
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(context, new ProgressHurlStack());
    }
    return requestQueue;
  }

  public <T> void addToRequestQueue(Request<T> request, Object tag) {
    // A null tag is left unset, and cancelAll likewise does nothing when given null.
    if (tag != null) {
      request.setTag(tag);
    }
    getRequestQueue().add(request);
  }

  public void cancelAll(Object tag) {
    if (tag != null) {
      getRequestQueue().cancelAll(tag);
    }
  }

  public ImageLoader getImageLoader() {
    return imageLoader;
  }
  
  public BitmapCache getImageCache() {
    return imageCache;
  }

  public Bitmap getBitmap(String url) {
    Bitmap bmp = imageCache.get(url);
    return bmp == null ? imageCache.diskCache.get(url) : bmp;
  }

}
