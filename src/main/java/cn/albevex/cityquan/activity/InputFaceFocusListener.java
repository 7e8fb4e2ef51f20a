/*
 * Attached to a single edit text. When that field gains focus, the activity switches to face panel
 * mode and binds the field as the emoji target. Losing focus does nothing.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.EditText;

class InputFaceFocusListener implements View.OnFocusChangeListener {
    final InputFaceActivity activity;
    final EditText editText;

    InputFaceFocusListener(InputFaceActivity activity, EditText text) {
        this.activity = activity;
        this.editText = text;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.switchToFacePanel();
            activity.bindEditText(editText);
        }
    }
}
