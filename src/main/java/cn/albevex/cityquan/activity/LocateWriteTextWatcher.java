/*
 * Forwards each TextWatcher callback to the activity: before-change events go to ignoreTextChange,
 * change events to rememberInputText, and the final Editable to limitInputLength.
 */
package cn.albevex.cityquan.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LocateWriteTextWatcher implements TextWatcher {
    final LocateWriteActivity_ activity;

    LocateWriteTextWatcher(LocateWriteActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.ignoreTextChange(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The arguments are reordered here: before is passed second, ahead of start.
        activity.rememberInputText(s, before, start, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.limitInputLength(s);
    }
}
