/*
 * When the watched view loses focus, the post editor's photo-select popup is dismissed; gaining
 * focus does nothing.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

class PostContentFocusListener implements View.OnFocusChangeListener {

    final WritePostAbstract activity;

    PostContentFocusListener(WritePostAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.photoSelectPopup.dismiss();
        }
    }
}
