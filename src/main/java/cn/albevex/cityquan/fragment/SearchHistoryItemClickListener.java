/*
 * Forwards a history row click to onHistoryPicked with the list position. The fragment then hands
 * the chosen key to its host activity.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHistoryFragmentBinder fragment;

    SearchHistoryItemClickListener(SearchHistoryFragmentBinder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onHistoryPicked(position);
    }
}
