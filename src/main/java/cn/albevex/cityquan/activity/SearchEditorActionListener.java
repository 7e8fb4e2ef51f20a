package cn.albevex.cityquan.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Editor-action listener for the search field: the keyboard's search action or an Enter key event
 * runs the activity's search and consumes the action, and anything else falls through to default
 * handling.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    final SearchActivity activity;
    
    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //搜索功能
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.search();
            return true;
        }
        return false;
    }
    
}
