/*
 * Reacts to the resizing layout's keyboard open and close events. It measures the keyboard delay
 * once, reports panel visibility and keeps the keyboard and face panel from showing together.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.view.ResizeRelativeLayout;

class InputFaceLayoutListener implements ResizeRelativeLayout.KeyboardStateListener {
    final InputFaceActivity activity;

    InputFaceLayoutListener(InputFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(boolean open) {
        // Measures only once per stamp. For example, a lastKeyboardTime set 300 ms earlier gives
        // switchDelay 300 - 20 = 280. Resetting the stamp to 0 keeps later opens from overwriting
        // it.
        if (open && activity.lastKeyboardTime > 0) {
            InputFaceActivity.switchDelay = System.currentTimeMillis() - activity.lastKeyboardTime - 20;
            activity.lastKeyboardTime = 0;
        }
        // Read before any change, so a closing keyboard with the face panel up reports nothing.
        boolean faceShown = activity.faceLayout.getVisibility() == View.VISIBLE;
        if (open) {
            activity.onFaceVisibilityChanged(true);
        } else if (!faceShown) {
            activity.onFaceVisibilityChanged(false);
        }
        if (open) {
            if (faceShown) {
                activity.setFaceVisible(false);
            }
        }
    }
}
