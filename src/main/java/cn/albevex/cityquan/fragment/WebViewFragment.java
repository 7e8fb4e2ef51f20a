/*
 * A plain web page fragment that tears down its WebView along with its view and intercepts back
 * presses.
 */
package cn.albevex.cityquan.fragment;

public class WebViewFragment extends BaseWebFragment {
    public static WebViewFragment newInstance(String url, String title) {
        return WebViewFragment_.builder().setUrl(url).setTitle(title).build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and clears the view before destroying it; any exception is only printed, so a
        // failing step does not crash teardown.
        if (this.webView != null) {
            try {
                this.webView.stopLoading();
                this.webView.clearHistory();
                this.webView.clearFormData();
                this.webView.removeAllViews();
                this.webView.clearView();
                this.webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        return true;
    }
}
