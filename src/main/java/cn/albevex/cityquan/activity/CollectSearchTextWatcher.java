/*
 * Text watcher that leaves search mode and shows the result fragment when the search box loses
 * text from its start.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.CleanableEditText;

class CollectSearchTextWatcher extends CleanableEditText.TextWatcherAdapter
{
    final CollectSearchActivity activity;

    CollectSearchTextWatcher(CollectSearchActivity collectsearchactivity)
    {
        activity = collectsearchactivity;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Text was cleared
        if (i + k == 0 && j > 0)
        {
            activity.searching = false;
            activity.showResultFragment();
        }
    }
}
