/*
 * Handles the server's JSON reply before the page opens. uid, version and fragment must be set
 * before use. On code "200" it builds the page URL from result.code and loads it through the
 * fragment's passport session. On any other code it toasts msg and closes the activity, and a null
 * reply shows a server error and closes.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.util.ToastUtil;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PhonePasswordWebFragment$1 implements Response.Listener<JSONObject> {
    String uid;
    String version;
    PhonePasswordWebFragment fragment;
    @Override
    public void onResponse(JSONObject response) {
        try {

            if (response == null) {
                ToastUtil.showToast(fragment.getActivity().getResources().getString(R.string.server_error));
                fragment.getActivity().finish();
                return;
            }
            String code = response.getString("code");
            if ("200".equals(code)) {

                String result = response.getJSONObject("result").getString("code");
                String type = AppConfig.appTypeFlag;
                // Example: base with code c1, uid 7, version 2 and type t gives
                // base?code=c1&uid=7&ver=2&type=t.
                String url = fragment.baseUrl + "?code=" + result + "&uid=" + uid + "&ver=" + version
                    + "&type=" + type;
                fragment.loadWithPassport(url);
            }else{
                ToastUtil.showToast(response.getString("msg"));
                fragment.getActivity().finish();
            }

        } catch (JSONException e) {
            // A malformed reply is only printed, and the activity stays open.
            e.printStackTrace();

        }
    }
}
