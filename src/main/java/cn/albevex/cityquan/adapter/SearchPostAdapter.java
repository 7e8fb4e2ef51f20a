/*
 * Shows search result posts with a generated item view class. When there is no view to recycle it
 * creates a new one, otherwise it reuses the recycled view, and bindData then fills the view from
 * the item at that position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.SearchPostItemView;
import cn.albevex.cityquan.adapteritem.SearchPostItemView_;

import java.util.ArrayList;

public class SearchPostAdapter <PostListBean> extends ListItemAdapter {

	public SearchPostAdapter(Context context, ArrayList contents) {
		super(context, contents);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchPostItemView searchPostItemView;
		if (convertView == null) {
			searchPostItemView = SearchPostItemView_.create(context);
		} else {
			// Only views made by this adapter come back here, so the cast matches what create
			// returned.
			searchPostItemView = (SearchPostItemView)convertView;
		}
		searchPostItemView.bindData(getItem(position));
		return searchPostItemView;
	}
}
