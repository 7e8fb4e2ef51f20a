/*
 * Pages through local photos, inflating one view_photo_item per page, and keeps the live page
 * views in views keyed by position. instantiateItem records each page it adds and destroyItem
 * drops it. removeItem deletes a photo and shifts the cached entries above it down by one, so keys
 * keep matching list indexes. Every image shares the single click listener given at construction.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoPagerAdapter extends PagerAdapter
{
	private Context context;
	private final View.OnClickListener	clickListener;
	private ArrayList<UploadFileBean>	photos;
	
	/**
	 * The key is the page's current index in photos.
	 */
	public Map<Integer, View> views;
	
	public PhotoPagerAdapter(Context context, ArrayList<UploadFileBean> photos, View.OnClickListener clickListener)
	{
		this.context = context;
		this.views = new HashMap<Integer, View>();
		this.clickListener = clickListener;
		this.photos = photos;
	}
	
	public void removeItem(int position)
	{
		views.remove(position);
		
		// The loop runs before photos.remove, so it reaches the last index. Example with pages 0–3
		// cached and position 1 removed: key 2 moves to 1 and key 3 moves to 2.
		for (int i = position + 1; i < photos.size(); i++)
		{
			if (views.containsKey(i))
			{
				View view = views.get(i);
				views.remove(i);
				views.put(i-1, view);
			}
		}
		
		photos.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return photos.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) 
	{
		return arg0.equals(arg1);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.view_photo_item, container, false);
		
		ImageView photoImage = (ImageView) v.findViewById(R.id.pic);
		photoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// Loads the photo's file path, with R.mipmap.face200 passed as the default resource.
		ImageLoader.getInstance(context).display(photoImage, photos.get(position).getFilePath(), R.mipmap.face200);
		container.addView(v);
		
		views.put(position, v);
		
		photoImage.setOnClickListener(clickListener);
		
		return v;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		container.removeView((View) object);
		notifyDataSetChanged();
		
		// The entry is removed only if the key still holds this view. After removeItem has shifted
		// keys, the key may hold a neighbouring page that is still shown.
		if (views.get(position) == object)
		{
			views.remove(position);
		}
	}
}
