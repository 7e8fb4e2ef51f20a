/*
 * Grid variant of the list adapter whose cells are CommonGridItemView instances built with a
 * column count. Recycled cells are reused and rebound to the item at each position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.CommonGridItemView;
import cn.albevex.cityquan.adapteritem.CommonGridItemView_;
import cn.albevex.cityquan.interfaces.AdapterItemView;

import java.util.ArrayList;

public class CommonGridAdapter extends ListItemAdapter {

	/**
	 * Passed to the cell builder only when a cell is created; a recycled cell keeps the value it
	 * was built with.
	 */
	private int columns;

	public CommonGridAdapter(Context context, ArrayList data, int columns) {
		super(context, data);
		this.columns = columns;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterItemView itemView = null;
		if (convertView == null) {
			itemView = CommonGridItemView_.build(context, columns);
		} else {
			itemView = (CommonGridItemView) convertView;
		}
		itemView.bindData(getItem(position));
		return (View) itemView;
	}
}
