/*
 * Keeps link navigation inside the post's web view. Any URL the page tries to open is loaded into
 * the same view, and returning true stops the default handling.
 */
package cn.albevex.cityquan.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PostWebViewClient extends WebViewClient {
    final PostDetailAdapter2 adapter;

    PostWebViewClient(PostDetailAdapter2 postDetailAdapter2) {
        super();
        this.adapter = postDetailAdapter2;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);

        return true;
    }

}
