/*
 * Action run after the login check that opens ReplyActivity_ for a result. It passes the fid, tid,
 * site and replies strings captured at construction as intent extras under the same names, along
 * with the stored request code.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.cityquan.util.LoginChecker;

final class ReplyOpenListener implements LoginChecker.ActionCallback {

    final int requestCode;
    final Activity activity;
    final String fid;
    final String tid;
    final String site;
    final String replies;

    ReplyOpenListener(Activity activity, String fid, String tid, String site, String replies, int requestCode) {
        this.activity = activity;
        this.fid = fid;
        this.tid = tid;
        this.site = site;
        this.replies = replies;
        this.requestCode = requestCode;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(activity, ReplyActivity_.class);
        intent.putExtra("fid", fid);
        intent.putExtra("tid", tid);
        intent.putExtra("site", site);
        intent.putExtra("replies", replies);
        // The result comes back to the launching activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
