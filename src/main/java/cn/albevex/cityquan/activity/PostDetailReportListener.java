/*
 * Confirms a report from a dialog button. It shows the activity's load dialog with the reporting
 * message, then hands the post fields captured at construction to PostDetailActivity.submitReport.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

class PostDetailReportListener implements DialogInterface.OnClickListener {
    final PostDetailActivity activity;
    final String pid;
    final String author;
    final String authorId;
    final String first;
    final String message;

    PostDetailReportListener(PostDetailActivity activity, String pid, String author, String authorId, String first, String message) {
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

        // The load dialog stays open here; closing it is left to whatever handles the report
        // result.
        activity.submitReport(pid, author, authorId, first, message);
    }
}
