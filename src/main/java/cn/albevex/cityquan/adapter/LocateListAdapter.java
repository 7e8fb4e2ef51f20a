/*
 * Binds place entries to LocateListItemView rows. A missing convertView gets a new view from
 * LocateListItemView_.build; a recycled one is cast back. Either way, the view is re-bound with
 * the item at the position. The list is passed to ListItemAdapter, whose getItem and context this
 * class uses.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.LocateListItemView;
import cn.albevex.cityquan.adapteritem.LocateListItemView_;

import java.util.ArrayList;

/**
 * 地点list适配器
 * 
 */
public class LocateListAdapter extends ListItemAdapter {

	public LocateListAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocateListItemView itemView;
		if (convertView == null) {
			itemView = LocateListItemView_.build(context);
		} else {
			// Assumes every recycled view came from this adapter; a view of any other type fails
			// the cast.
			itemView = (LocateListItemView) convertView;
		}

		itemView.bindData(getItem(position));
		return itemView;
	}
}
