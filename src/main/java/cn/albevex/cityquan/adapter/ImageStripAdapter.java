/*
 * Shows up to three post images in a grid. Each is a rounded, centre-cropped HttpImageView whose
 * height is derived from the width given at construction. Rows are recycled through
 * ImageStripViewHolder, and every bind resets the height and the image URL.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.ScreenUtils;

import java.util.List;

/**
 * 贴子列表图片展示适配器
 */
public class ImageStripAdapter extends BaseAdapter {
	private List<String>  imageUrls;
	 private Context context;
	 private int itemHeight=0;
	 private int width;
	 int columnCount=3;
	 
	 public ImageStripAdapter(Context context,int width,List<String> imageUrls) {
		this.context=context;
		this.imageUrls=imageUrls;
		this.width=width;
		// Integer division: a width of 990 gives 990 / 3 - 5 = 325 px per image. Widths below 18
		// give a height of 0 or less.
		itemHeight=width/columnCount-5;
	}
	//最多显示三张
	@Override
	public int getCount() {
		// URLs after the third are ignored, and an empty list shows no cells.
		return imageUrls.size()<3?imageUrls.size():3;
	}

	@Override
	public Object getItem(int position) {
		// Item and id are unused; binding depends only on the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageStripViewHolder holder;
		if(convertView==null) {
			  HttpImageView view=new HttpImageView(context);
			  convertView=view;
			  view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			  view.setCornerRadius(ScreenUtils.dpToPx(context, 4.0F));
			  android.widget.AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(
					  android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			  view.setLayoutParams(layoutParams);
			  holder=new ImageStripViewHolder();
			  holder.image=view;
			  convertView.setTag(holder);
		}else {
			holder=(ImageStripViewHolder)convertView.getTag();
		}
		// The cast relies on the AbsListView.LayoutParams assigned when the cell was created.
		android.widget.AbsListView.LayoutParams params=(android.widget.AbsListView.LayoutParams) holder.image.getLayoutParams();
		params.height=itemHeight;
		String imageUrl=imageUrls.get(position);
		holder.image.setLayoutParams(params);
		holder.image.setImageUrl(imageUrl, RequestManager.getInstance(context).getImageLoader());
		return convertView;
	}
	
	class ImageStripViewHolder {
		HttpImageView image;
	}

}
