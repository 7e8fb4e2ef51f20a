/*
 * When the watched view loses focus, the web view's share popup is hidden; gaining focus does
 * nothing.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

class WebViewFocusListener implements View.OnFocusChangeListener {

    final WebViewActivity activity;

    WebViewFocusListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            activity.mPopWinShare.hide();
        }
    }
}
