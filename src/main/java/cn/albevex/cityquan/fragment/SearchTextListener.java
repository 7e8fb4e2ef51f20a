/*
 * When the list reports a refresh result, builds a RefreshResultPopup from the activity, the list
 * and the value. It stores the popup in the fragment's autoRefresher and shows it.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.widget.XListView;

class SearchTextListener implements XListView.RefreshListener {
    final CircleMineFragment fragment;

    SearchTextListener(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshResult(String value) {
        fragment.autoRefresher = RefreshResultPopup.create(fragment.getActivity(), fragment.listView, value);
        fragment.autoRefresher.show();
    }
}
