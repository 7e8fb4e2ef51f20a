/*
 * Editor-action listener for the sale search field: the keyboard's search action or an Enter key
 * event runs the activity's search and consumes the action, and anything else falls through to
 * default handling.
 */
package cn.albevex.cityquan.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SaleSearchEditorActionListener implements TextView.OnEditorActionListener {
    
    final SaleSearchActivity activity;
    
    SaleSearchEditorActionListener(SaleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is tested before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.search();
            return true;
        }
        return false;
    }
    
}
