/*
 * Handles POI search results for the address list activity. Each non-empty page is appended to the
 * activity's shared poiList, and its pageNum counter goes up by one. An empty first page or a null
 * result shows either a network error or the no-data message built from noDataTip and keyword.
 * Later pages either show the list's no-more footer or turn pull-to-load back on. Detail results
 * are ignored.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class AddressPoiSearchListener implements OnGetPoiSearchResultListener {

	final AddressListActivity activity;

	AddressPoiSearchListener(final AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(final PoiResult poiResult) {
		// Hidden first so the spinner also clears when the branch below returns early.
		activity.loadingView.setVisibility(View.GONE);
		// The empty check counts only while pageNum is 0, so an empty later page falls through and
		// adds nothing.
		if (poiResult == null || ((poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) &&
			activity.pageNum == 0)) {
			// A null result has no error field and shows the no-data view.
			if (poiResult != null && (poiResult.error == SearchResult.ERRORNO.NETWORK_ERROR ||
				poiResult.error == SearchResult.ERRORNO.NETWORK_TIME_OUT)) {
				activity.showLocationError();// 网络问题
			} else {
				activity.showNoData(String.format(activity.noDataTip, activity.keyword));
			}
			return;
		}
		if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
			activity.poiList.addAll(poiResult.getAllPoi());
			activity.addressAdapter.notifyDataSetChanged();
			activity.pageNum++;
			// pageNum is incremented just before this compare, so it counts the pages loaded so
			// far; e.g. with 3 total pages, the third successful load makes pageNum 3 and shows
			// the no-more view instead of re-arming auto-load.
			if (poiResult.getTotalPageNum() == activity.pageNum) {
				activity.listView.setNoMoreView(true);
			} else {
				activity.listView.setPullLoadEnable(true);
				activity.listView.setAutoLoadListener(activity.loadMoreListener);
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(final PoiDetailResult poiDetailResult) {}

}
