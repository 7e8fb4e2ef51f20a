/*
 * Text watcher for the search field that leaves search mode and shows the activity's default
 * fragment once the field is emptied.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.CleanableEditText;

class SearchTextWatcher extends CleanableEditText.TextWatcherAdapter {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three tests must hold; for example, clearing a four-letter query gives start 0,
        // before 4, count 0 and length 0.
        if (start + count == 0 && before > 0 && s.length() == 0) {
            // 被删除
            activity.isSearching = false;
            activity.showFragment();
        }
    }

}
