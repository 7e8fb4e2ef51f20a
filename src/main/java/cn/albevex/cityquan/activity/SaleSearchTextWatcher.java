package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.CleanableEditText;

/**
 * Returns to the default fragment once the text is fully cleared.
 */
class SaleSearchTextWatcher extends CleanableEditText.TextWatcherAdapter {

    final SaleSearchActivity activity;

    SaleSearchTextWatcher(SaleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start + count == 0 with before > 0 means text was deleted from the start, e.g. start 0,
        // count 0, before 5; the field is cleared only when nothing remains.
        if (start + count == 0 && before > 0 && s.length() == 0) {
            // 被删除
            activity.isSearching = false;
            activity.showFragment();
        }
    }

}
