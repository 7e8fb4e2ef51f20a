/*
 * Expandable settings list. The group names are keys into childMap, which holds each group's
 * SettingListBean rows. A child row shows its name and either a description (type 0) or a toggle
 * image (type 2). Taps on the toggle go through RadioClickListener to the context, which must
 * implement OnRadioClickListener. Every group header uses the same layout with no data bound.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SettingListBean;

import java.util.List;
import java.util.Map;

public class SettingExpandableAdapter extends BaseExpandableListAdapter{

	Context context;
	private List<String> groupNames;
	private Map<String, List<SettingListBean>> childMap;
	
	public SettingExpandableAdapter(Context context, List<String> groupNames, Map<String, List<SettingListBean>> childMap) {
		this.context = context;
		this.groupNames = groupNames;
		this.childMap = childMap;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String group = groupNames.get(groupPosition);
		// Every group name must be a key in childMap; a missing key returns null, and calling get
		// on that null fails.
		return childMap.get(group).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		SettingListBean bean = (SettingListBean) getChild(groupPosition, childPosition);
		SettingViewHolder holder;
		if (view == null) {
			holder = new SettingViewHolder();
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.item_setting_child, null);
			// The divider is added inside the row only when the view is first created, and only
			// for a row that is not first in its group.
			if(childPosition!=0){
				layoutInflater.inflate(R.layout.layout_divider, (ViewGroup) view, true);
			}
			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.depict = (TextView) view.findViewById(R.id.tv_depict);
			holder.arrow = (ImageView) view.findViewById(R.id.iv_arrow);
			view.setTag(holder);
		}else {
			holder = (SettingViewHolder) view.getTag();
		}

		if(bean.getIconDrawable() == 0){
			holder.icon.setVisibility(View.GONE);
		}
		
		holder.name.setText(bean.getName());
		// Type 2 rows clear the description and show the arrow view as a toggle: value "0", in any
		// case, shows the radio_setting_no image and any other value, for example "1", shows
		// radio_setting_yes.
		if(bean.getType() == 2){
			holder.arrow.setVisibility(View.VISIBLE);
			holder.depict.setText("");
			if("0".equalsIgnoreCase(bean.getValue())){
				holder.arrow.setImageResource(R.mipmap.radio_setting_no);
			}else {
				holder.arrow.setImageResource(R.mipmap.radio_setting_yes);
			}
			// A new listener on each bind ties the tap to this row's bean even when the view is
			// recycled.
			holder.arrow.setOnClickListener(new RadioClickListener(this, bean));
		} else if (bean.getType() == 0) {
			holder.arrow.setVisibility(View.GONE);
			holder.depict.setText(bean.getDepict());
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String group = groupNames.get(groupPosition);
		// Same key rule as getChild: a group missing from childMap gives null here.
		return childMap.get(group).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against the parent without attaching gives the header the parent's layout
			// params, and the list attaches the view itself.
			view = layoutInflater.inflate(R.layout.layout_my_group, parent, false);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they only stay stable while groupNames and childMap are not
		// changed.
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	
	static class SettingViewHolder {
		ImageView icon;
		TextView name;
		TextView depict;
		ImageView arrow;
	}
	
	/**
	 * Implemented by the hosting context to receive toggle taps; the view it receives carries the
	 * tapped SettingListBean as its tag.
	 */
	public interface OnRadioClickListener {
		public void onRadioClick(View view);
	}
}
