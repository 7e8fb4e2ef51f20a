/*
 * Main-thread step for a failed scan: it shows the scanner's not-found state and cancels its
 * loading dialog.
 */
package cn.albevex.cityquan.activity;

class CodeScannerDialogRunnable implements Runnable {
    final CodeScannerCallback callback;

    CodeScannerDialogRunnable(CodeScannerCallback codescannercallback) {
        callback = codescannercallback;
    }

    @Override
    public void run() {
        callback.scanner.activity.showNotFound(true);
        callback.scanner.activity.mLoadDialog.cancel();
    }
}
