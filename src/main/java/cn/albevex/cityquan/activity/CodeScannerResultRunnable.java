/*
 * Closes the scanner with a blank transition, then posts a second step that opens the scanned text
 * in a web view.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;

import cn.albevex.cityquan.R;

class CodeScannerResultRunnable implements Runnable {
    final CodeScannerActivity activity;
    final String result;

    CodeScannerResultRunnable(CodeScannerActivity codescanneractivity, String s) {
        activity = codescanneractivity;
        result = s;
    }

    @Override
    public void run() {
        // The web view is opened on a later message, after finish has already been called.
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_scale_none, R.anim.fade_scale_none);
        (new Handler()).post(new WebViewOpenRunnable(this));
    }
}
