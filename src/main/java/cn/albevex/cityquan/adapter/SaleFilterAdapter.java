/*
 * List of sale categories for a filter. Each row shows the category name, and a selected category
 * also gets a selection icon and the highlight colour. The selection comes from each
 * SaleCategoryBean's selected flag, so to change which rows look selected, callers update the
 * flags and then refresh the list. A row is inflated once and reuses a static holder kept in the
 * view's tag.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleCategoryBean;

import java.util.List;

public class SaleFilterAdapter extends BaseAdapter {
	private final Context context;
	private List<SaleCategoryBean> items;

	public SaleFilterAdapter(Context context, List<SaleCategoryBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_sale_filter, null);
			holder = new FilterViewHolder();
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selFilter);
			holder.name = (TextView) convertView.findViewById(R.id.tv_filterName);
			convertView.setTag(holder);
		} else {
			holder = (FilterViewHolder) convertView.getTag();
		}

		SaleCategoryBean bean = items.get(position);
		int iconVisibility;
		int nameColor;
		// Both branches set the icon visibility and the colour, so a recycled row never keeps the
		// previous row's selection look.
		if (bean.isSelected()) {
			iconVisibility = View.VISIBLE;
			nameColor = context.getResources().getColor(R.color.common);
		} else {
			iconVisibility = View.GONE;
			nameColor = context.getResources().getColor(R.color.grey7);
		}
		holder.selectedIcon.setVisibility(iconVisibility);
		holder.name.setTextColor(nameColor);
		holder.name.setText(bean.getName());

		return convertView;
	}

	static class FilterViewHolder {
		public ImageView selectedIcon;
		public TextView name;
	}
}
