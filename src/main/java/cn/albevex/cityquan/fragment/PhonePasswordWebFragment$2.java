/*
 * Closes the fragment's activity on any request error, so the page never opens without a code.
 */
package cn.albevex.cityquan.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhonePasswordWebFragment$2 implements Response.ErrorListener {
    PhonePasswordWebFragment fragment;
    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.getActivity().finish();
    }
}
