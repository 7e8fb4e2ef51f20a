/*
 * Opens the scanned text, with the device id appended, in a web view launched from the scanner's
 * static source context.
 */
package cn.albevex.cityquan.activity;

class WebViewOpenRunnable implements Runnable {
    final CodeScannerResultRunnable parent;

    WebViewOpenRunnable(CodeScannerResultRunnable coderesultrunnable) {
        parent = coderesultrunnable;
    }

    @Override
    public void run() {
        String url = CodeScannerActivity.appendDeviceId(parent.result);
        WebViewActivity.start(CodeScannerActivity.sourceContext, url, null);
    }
}
