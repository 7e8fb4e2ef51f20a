/*
 * Shows the refresh result message as a popup, anchored to the tip text when it is visible and to
 * the list otherwise. The popup is stored on the fragment so onDestroyView can dismiss it.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.widget.XListView;

class RefreshTipListener implements XListView.RefreshListener {

    private final HomeFragment2 fragment;

    RefreshTipListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshResult(String msg) {
        if (fragment.tipText.getVisibility() == View.VISIBLE) {
            fragment.tipPopup = RefreshResultPopup.create(fragment.getActivity(), fragment.tipText, msg);
        } else {
            fragment.tipPopup = RefreshResultPopup.create(fragment.getActivity(), fragment.listView, msg);
        }
        fragment.tipPopup.show();
    }


}
