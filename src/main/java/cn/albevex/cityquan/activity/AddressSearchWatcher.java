/*
 * Restarts the nearby address search whenever the trimmed text in the activity's search box
 * changes, clearing paging and the result list first so the new query starts from page 0.
 */
package cn.albevex.cityquan.activity;

import android.text.Editable;
import android.view.View;

import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.CleanableEditText;

class AddressSearchWatcher extends CleanableEditText.TextWatcherAdapter {
    final AddressListActivity activity;

    AddressSearchWatcher(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EventTracker.onEvent(activity, "sunye_baoliao_location_search");
        // Reads the search box rather than the Editable argument, and trims it, so edits that only
        // add or remove surrounding spaces leave the key unchanged.
        String key = activity.searchEdit.getText().toString().trim();
        activity.tipLayout.setVisibility(StringUtils.isEmpty(key) || "写字楼".equals(key) ? View.VISIBLE : View.GONE);
        // The comparison ignores case: with keyword "Cafe", typing "cafe " trims to "cafe" and no
        // search is sent. keyword must be non-null here.
        if (!activity.keyword.equalsIgnoreCase(key)) {
            activity.keyword = key;
            activity.pageNum = 0;
            activity.poiList.clear();
            activity.listView.setNoMoreView(false);
            activity.searchNearby();
        }
    }
}
