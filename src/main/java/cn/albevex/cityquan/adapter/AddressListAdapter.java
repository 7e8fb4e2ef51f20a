/*
 * Shows a list of map points of interest, one row per place with its name and address. The list is
 * kept by reference, so the row count and lookups follow later changes to that list. getView
 * inflates a row only once, keeps its two text views in a holder stored as the view's tag, and
 * reuses that holder when the list hands back a recycled row.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class AddressListAdapter<T> extends BaseAdapter {

	private ArrayList<T> items;
	public Context context;

	public AddressListAdapter(Context con, ArrayList<T> items) {
		this.items = items;
		context = con;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index itself, so an item's id changes when earlier items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new AddressViewHolder();
			convertView = inflater.inflate(R.layout.item_address_list, null);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		// Every item is cast to PoiInfo whatever T is, so the list must hold only PoiInfo objects.
		PoiInfo poiInfo = (PoiInfo) items.get(position);
		holder.address.setText(poiInfo.address);
		holder.name.setText(poiInfo.name);

		return convertView;
	}

	public final class AddressViewHolder {
		public TextView address;
		public TextView name;
	}
}
