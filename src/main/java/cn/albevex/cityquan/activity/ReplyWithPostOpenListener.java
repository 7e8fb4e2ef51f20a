/*
 * Performs the same launch as ReplyOpenListener but adds a reppost string. After the login check
 * it starts ReplyActivity_ for a result, with fid, tid, site, reppost and replies as extras and
 * the stored request code.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.cityquan.util.LoginChecker;

final class ReplyWithPostOpenListener implements LoginChecker.ActionCallback {

    final Activity activity;
    final int requestCode;
    final String fid;
    final String tid;
    final String site;
    final String reppost;
    final String replies;

    ReplyWithPostOpenListener(Activity activity, String fid, String tid, String site, String reppost, String replies, int requestCode) {
        this.activity = activity;
        this.fid = fid;
        this.tid = tid;
        this.site = site;
        this.reppost = reppost;
        this.replies = replies;
        this.requestCode = requestCode;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(activity, ReplyActivity_.class);
        intent.putExtra("fid", fid);
        intent.putExtra("tid", tid);
        intent.putExtra("site", site);
        // reppost is the one extra that ReplyOpenListener does not put.
        intent.putExtra("reppost", reppost);
        intent.putExtra("replies", replies);
        activity.startActivityForResult(intent, requestCode);
    }
}
