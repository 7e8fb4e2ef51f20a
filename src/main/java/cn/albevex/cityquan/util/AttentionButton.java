/*
 * Drives a follow toggle on a user's view. bind or bindFollowed draws the current state from
 * status and attaches a click listener, and that listener calls follow. AttentionResponseCallback
 * then writes the server's new status back and redraws the view. status is a numeric string in
 * which odd values mean followed, so the same follow call either adds or cancels depending on
 * parity. The view's tag doubles as an in-flight marker: the listeners set it and the callback
 * clears it when the request finishes.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.AttentionBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.session.UserSession;

import java.util.HashMap;

public class AttentionButton {

    Context context;
    View view;
    /**
     * Both are package-private because the listener and callback classes read them; status is
     * replaced with the server value after each successful response.
     */
    String status, friendUid;
    /**
     * Stays 0 unless setSource is called, and with 0 follow records no tracking event.
     */
    int source = 0;
    /**
     * Set by bindFollowed; tells the response callback to redraw with updateText instead of
     * updateIcon.
     */
    boolean followMode;

    public AttentionButton(Context context, View view, String status, String friendUid) {
        this.context = context;
        this.view = view;
        this.status = status;
        this.friendUid = friendUid;

        UserSession session = UserSession.getInstance(context);
        // The viewer's own entry is hidden with INVISIBLE, which keeps its layout space.
        if (session.getUid().equals(friendUid)) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param source 1:悦邑列表，2:粉丝页面，3:他人主页
     */
    public void setSource(int source) {
        this.source = source;
    }

    public void bind() {
        updateIcon();
        view.setOnClickListener(new FollowClickListener(this));
    }

    public void bindFollowed() {
        followMode = true;
        updateText();
        view.setOnClickListener(new UnfollowClickListener(this));
    }

    public void follow() {
        UserSession session = UserSession.getInstance(context);
        if (null != session) {
            String url;
            // Even status requests the add URL, odd requests cancel. Example: "2" gives 2 % 2 = 0
            // and adds, "3" gives 1 and cancels. A non-numeric or null status throws before any
            // request is made.
            if (Integer.valueOf(status) % 2 == 0) {
                url = ApiUrls.addAttentionUrl();
            } else {
                url = ApiUrls.cancelAttentionUrl();
            }
            // The event name depends on both direction and source, and a source other than 1, 2 or
            // 3 logs nothing.
            if (ApiUrls.addAttentionUrl().equals(url)) {
                if (source == 1) {
                    EventTracker.onEvent(context, "youye_item_guanzhu");
                } else if (source == 2) {
                    EventTracker.onEvent(context, "me_fans_guanzhu");
                } else if (source == 3) {
                    EventTracker.onEvent(context, "other_guanzhu");
                }
            } else if (ApiUrls.cancelAttentionUrl().equals(url)) {
                if (source == 1) {
                    EventTracker.onEvent(context, "youye_item_quguan");
                } else if (source == 2) {
                    EventTracker.onEvent(context, "me_fans_qguan");
                } else if (source == 3) {
                    EventTracker.onEvent(context, "other_qguan");
                }
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("uid", session.getUid());
            params.put("hash", session.getHash());
            params.put("friend_uid", friendUid);
            // The URL is signed over uid, hash and friend_uid, and the same map is also sent as
            // the request parameters.
            url = RequestSigner.buildSignedUrl(url, params);

            ApiRequest<AttentionBean> request = new ApiRequest<AttentionBean>(this.context, url, params, AttentionBean.class, new AttentionResponseCallback(this, this.context));
            // Requests are tagged with the context's hash code, which groups them per context in
            // the queue.
            RequestManager.getInstance(this.context).addToRequestQueue(request, String.valueOf(this.context.hashCode()));
        }
    }

    final void updateIcon() {
        // Each of the four statuses gets its own icon; null or any other value falls back to the
        // status-0 icon.
        int resId = "0".equals(status) ? R.mipmap.fucos_icon2 :
                "1".equals(status) ? R.mipmap.fucos_icon3 :
                        "2".equals(status) ? R.mipmap.fucos_icon1 :
                                "3".equals(status) ? R.mipmap.fucos_icon4 : R.mipmap.fucos_icon2;
        // Views that are not ImageViews are left unchanged.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    final void updateText() {
        String text;
        int resId;
        // Statuses 1 and 3 show the followed label with the minus icon, matching the
        // odd-means-followed rule in follow.
        if ("1".equals(status) || "3".equals(status)) {
            text = "已关注";
            resId = R.mipmap.me_jianicon;
        } else {
            text = "关注TA";
            resId = R.mipmap.me_addicon;
        }
        // Expects a ViewGroup whose first child is a TextView; the label and its left-hand icon go
        // on that child, and any other layout is left untouched.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof TextView) {
            TextView textView = (TextView) ((ViewGroup) view).getChildAt(0);
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

}
