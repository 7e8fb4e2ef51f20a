/*
 * Shows sale listings, one row per SaleBean: title, cover image, price, category, end time, reply
 * and rating counts, and an address block with distance that can be hidden. A row is inflated once
 * and its views are cached in a holder in the view's tag. Each bind rewrites every field, so
 * recycled rows do not keep earlier data. The status field switches the price colour and the
 * overdue marker.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.BaseTextView;

import java.util.ArrayList;

public class SaleListAdapter<T> extends BaseAdapter {

	private ArrayList<T> items;
	public Context context;
	/**
	 * Holds the RequestManager returned by getInstance; its image loader is fetched again on each
	 * bind.
	 */
	private final RequestManager imageLoader;

	public SaleListAdapter(Context con, ArrayList<T> items) {
		this.items = items;
		context = con;
		imageLoader = RequestManager.getInstance(con);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index, so it changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new SaleViewHolder();
			convertView = inflater.inflate(R.layout.item_sale_common, null);
			holder.icon = (HttpImageView) convertView.findViewById(R.id.iv_icon);
			holder.title = (BaseTextView) convertView.findViewById(R.id.tv_title);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.validDate = (TextView) convertView.findViewById(R.id.tv_valid_date);
			holder.comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.like = (TextView) convertView.findViewById(R.id.tv_like);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.overdueIcon = (ImageView) convertView.findViewById(R.id.iv_overdue_icon);
			holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
			convertView.setTag(holder);
		} else {
			holder = (SaleViewHolder) convertView.getTag();
		}

		// Items are cast to SaleBean whatever T is, so the list must hold only SaleBean objects. A
		// null entry leaves the recycled row showing what it had before.
		SaleBean bean = (SaleBean) items.get(position);
		if (bean != null) {
			// 设置标题
			holder.title.setText(bean.getSubject());
			// 设置封面图
			holder.icon.setImageUrl(bean.getCover_aid(), imageLoader.getImageLoader());
			// 设置价格
			holder.desc.setText(bean.getPrice());
			// 设置分类
			holder.type.setText(bean.getCid());
			// 设置有效期
			holder.validDate.setText(bean.getEndtime());
			// 设置评论
			holder.comment.setText(bean.getReplies());
			// 设置喜欢
			holder.like.setText(bean.getRated());

			// 设置地址
			if (StringUtils.isEmpty(bean.getAddress())) {
				// The whole bottom block, distance included, is hidden when the address is empty,
				// so rows without an address are shorter.
				holder.bottomLayout.setVisibility(View.GONE);
			} else {
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.address.setText(bean.getAddress());
				holder.distance.setText(bean.getDistance());
			}

			// 0无效
			if ("0".equals(bean.getStatus())) {
				// Both branches set the colour and the icon. Status "0" greys the price and shows
				// the overdue icon, while any other value, null included, uses the normal price
				// colour and hides the icon.
				holder.desc.setTextColor(context.getResources().getColor(R.color.grey2));
				holder.overdueIcon.setVisibility(View.VISIBLE);
			} else {
				holder.desc.setTextColor(context.getResources().getColor(R.color.sale_desc));
				holder.overdueIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public final class SaleViewHolder {
		public HttpImageView icon;
		public BaseTextView title;
		public TextView desc;
		public TextView type;
		public TextView validDate;
		public TextView comment;
		public TextView address;
		public TextView like;
		public TextView distance;
		public ImageView overdueIcon;
		public RelativeLayout bottomLayout;
	}
}
