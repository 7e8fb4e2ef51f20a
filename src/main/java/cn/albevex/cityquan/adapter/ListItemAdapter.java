/*
 * Generic list adapter over an ArrayList, where a null list counts as empty and yields null items.
 * Each row is an AdapterItemView, created when no view is recycled and otherwise reused, then
 * bound to the item at its position. Subclasses override getView to supply their own rows.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.cityquan.adapteritem.TestItemView;
import cn.albevex.cityquan.adapteritem.TestItemView_;
import cn.albevex.cityquan.interfaces.AdapterItemView;

import java.util.ArrayList;

public class ListItemAdapter<T> extends BaseAdapter {
	private ArrayList<T> items;
	public Context context;

	public ListItemAdapter(Context context, ArrayList<T> data) {
		items = data;
		this.context = context;
	}
	
	public ArrayList<T> getItems(){
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items == null ? null : items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are simply positions, so an id changes whenever items shift in the list.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterItemView itemView = null;
		if (convertView == null) {
			// New rows come from the generated builder; only recycled rows take the cast below, so
			// every row this adapter hands out must be of that type.
			itemView = TestItemView_.create(context);
		} else {
			itemView = (TestItemView) convertView;
		}
		itemView.bindData(getItem(position));
		return (View) itemView;
	}
}
