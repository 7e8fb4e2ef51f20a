/*
 * Editor action listener that starts a collection search from the keyboard and consumes the event
 * when it does.
 */
package cn.albevex.cityquan.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class CollectSearchEditorActionListener implements android.widget.TextView.OnEditorActionListener
{
    final CollectSearchActivity activity;

    CollectSearchEditorActionListener(CollectSearchActivity collectsearchactivity)
    {
        activity = collectsearchactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER; the key event can be
        // null for IME actions, hence the null check.
        if (i == 3 || keyevent != null && keyevent.getKeyCode() == 66)
        {
            activity.doSearch();
            flag = true;
        }
        return flag;
    }
}
