/*
 * Lists image groups, one row per group with a title, the group's image count and a thumbnail of
 * its first image. titles and groups are parallel lists indexed by row position. The row count
 * comes from titles, so groups needs at least as many entries. Thumbnails use a fixed 70dp square
 * size, converted to pixels once in the constructor.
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
import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.ImageLoader;
import cn.albevex.cityquan.util.LogUtil2;

import java.util.List;

public class PhotoGroupAdapter extends BaseAdapter {

	private Context context;
	private List<String> titles=null;
	private List<List<ImageBean.ImageBeanItem>> groups=null;
	private int imageSize;

	public PhotoGroupAdapter(Context context, List<String> titles,
			List<List<ImageBean.ImageBeanItem>> groups) {
		this.context = context;
		this.titles = titles;
		this.groups = groups;
		// Used as both the target width and the target height for every thumbnail load.
		imageSize =BitmapUtil.dpToPx(context, 70f);
		LogUtil2.log("common", "" + groups);

	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(
						R.layout.photo_list_item, null);
				holder = new GroupViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView
						.findViewById(R.id.group_item_title);
				holder.count = (TextView) convertView
						.findViewById(R.id.group_item_num);
				convertView.setTag(holder);
			}else{
				holder=(GroupViewHolder) convertView.getTag();
			}
			// Center crop fills the square image view without stretching the thumbnail.
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.title.setText(titles.get(position));
			// A null group skips the count and the thumbnail, so those views stay as they were.
			if (null != groups.get(position)) {
				LogUtil2.log("common",
						holder.count + " " + String.valueOf(groups.get(position)));
				// The count gets the 张 suffix, so a group of 12 images shows "12张".
				holder.count.setText(groups.get(position).size() + "张");
				// The first image's path is used as the group's cover, so every non-null group is
				// expected to hold at least one image.
				String uri = groups.get(position).get(0).getPath();
				if (uri != null) {
					ImageLoader.getInstance(context).display(holder.image, uri,
							R.mipmap.img_default, imageSize, imageSize);
				}
			}
			return convertView;
	}
	class GroupViewHolder {
		ImageView image;
		TextView title;
		TextView count;
	}
}
