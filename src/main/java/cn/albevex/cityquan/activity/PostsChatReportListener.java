/*
 * Sends a report for a chat post when its dialog button is pressed. It shows the load dialog with
 * the reporting message, then builds a form from the current UserSession, the activity's site and
 * threadId, and the post fields captured at construction. The form is signed through RequestSigner
 * and enqueued as an ApiRequest whose result goes to ReportCallback2.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

import cn.albevex.cityquan.bean.ReportBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class PostsChatReportListener implements DialogInterface.OnClickListener {
    final PostsChatActivity activity;
    final String pid;
    final String author;
    final String authorId;
    final String first;
    final String message;

    PostsChatReportListener(PostsChatActivity activity, String pid, String author, String authorId, String first, String message) {
        this.activity = activity;
        this.pid = pid;
        this.author = author;
        this.authorId = authorId;
        this.first = first;
        this.message = message;
    }


    @Override
    public void onClick(final DialogInterface dialog, int which) {
        activity.mLoadDialog.show();
        activity.mLoadDialog.setMessage("举报中");

        // The same map is passed both to buildSignedUrl and to ApiRequest, so any key added or
        // renamed here changes both the signed URL input and the request parameters.
        Map<String, String> param = new HashMap<>();
        UserSession user = UserSession.getInstance(activity);
        param.put("uid", user.getUid());
        param.put("hash", user.getHash());
        param.put("username", UserSession.getInstance(activity).getUsername());
        param.put("site", activity.site);
        param.put("tid", activity.threadId);
        param.put("pid", pid);
        param.put("author", author);
        param.put("authorid", authorId);
        param.put("first", first);
        param.put("message", message);
        String url = ApiUrls.threadReportUrl();
        // Signing happens only after every entry is put, so buildSignedUrl receives the complete
        // form.
        String signUrl = RequestSigner.buildSignedUrl(url, param);
        ApiRequest request = new ApiRequest<ReportBean>(activity, signUrl, param, ReportBean.class, new ReportCallback2(this, activity));
        activity.enqueueRequest(request);
    }
}
