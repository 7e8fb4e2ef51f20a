/*
 * A Volley StringRequest that, in both constructors, swaps in a retry policy right after the
 * parent is built.
 */
package cn.albevex.cityquan.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class TimeoutStringRequest extends StringRequest{

    public TimeoutStringRequest(int method, String url, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        applyRetryPolicy();
    }

    public TimeoutStringRequest( String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        applyRetryPolicy();
    }

    private void applyRetryPolicy(){
        // A 15000 ms socket timeout, zero retries and a backoff multiplier of 1, so a slow request
        // fails once after 15 s.
        DefaultRetryPolicy myRetryPolicy = new DefaultRetryPolicy(15000, 0, 1.0f);
        setRetryPolicy(myRetryPolicy);
    }
}
