/*
 * Scan listener for the QR decode task; its string callback clears the activity's scanPaused flag
 * and passes the text to the activity's a method.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Looper;

class CodeScannerCallback implements com.google.zxing.client.android.mine.a_2.a_3 {
    final cn.albevex.cityquan.activity.CodeScannerActivity.QrDecodeTask scanner;

    CodeScannerCallback(cn.albevex.cityquan.activity.CodeScannerActivity.QrDecodeTask qrdecodetask) {
        scanner = qrdecodetask;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(String s) {
        scanner.activity.scanPaused = false;
        scanner.activity.a(s);
    }

    /**
     * b posts the not-found handling through a handler on the main looper, since that step touches
     * views and a dialog.
     */
    @Override
    public void b() {
        (new Handler(Looper.getMainLooper())).post(new CodeScannerDialogRunnable(this));
    }
}
