/*
 * Action callback that shows a two-button popup offering take-photo and pick-photo, with each
 * button handled by a listener that is given this callback.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.view.c.PopupButtonDialog;

final class PhotoPickerActionCallback implements LoginChecker.ActionCallback {

    final Context context;

    /**
     * The context and both strings are stored only so the two button listeners can read them
     * through this callback.
     */
    final String first;

    final String second;

    PhotoPickerActionCallback(Context context, String first, String second) {
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onAction() {
        PopupButtonDialog dialog = new PopupButtonDialog(context);
        dialog.setButton1(R.string.take_photo, new SelectPhotoAcceptClickListener(this));
        dialog.setButton2(R.string.pick_photo, new SelectPhotoDeclineClickListener(this));
        dialog.show();
    }
}
