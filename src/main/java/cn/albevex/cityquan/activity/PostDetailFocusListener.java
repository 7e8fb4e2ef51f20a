/*
 * Hides PostDetailActivity's share dialog when the watched view loses focus; gaining focus changes
 * nothing.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

class PostDetailFocusListener implements View.OnFocusChangeListener {
    final PostDetailActivity activity;

    PostDetailFocusListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.shareDialog.hide();
        }
    }
}
