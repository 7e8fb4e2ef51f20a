/*
 * When the watched view loses focus, the editor's exit popup is dismissed; gaining focus changes
 * nothing.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

class PostTitleFocusListener implements View.OnFocusChangeListener {

    final WritePostAbstract activity;

    PostTitleFocusListener(WritePostAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.exitPopup.dismiss();
        }
    }
}
