/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each position adds the view at that index
 * to the pager and returns that view as the page key, and removing a page takes the same view back
 * out of the pager.
 */
package com.rockerhieu.emojicon.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class EmojiconPagerAdapter extends PagerAdapter {

	private List<View> views;
	public EmojiconPagerAdapter(List<View> views) {
        this.views = views;
	}
	@Override
	public int getCount() {
		return views.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so an identity comparison is enough
		// to match a page to its view.
		return view == object;
	}
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));  
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		
		return views.get(position);
	}

}
