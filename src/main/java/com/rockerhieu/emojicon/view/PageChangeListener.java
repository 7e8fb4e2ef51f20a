/*
 * Keeps the emoji pager off its two blank edge pages. Every selection first updates the dot
 * indicators. Landing on page 0 or the last page then jumps one step inward to the nearest emoji
 * page and highlights that page's dot.
 */
package com.rockerhieu.emojicon.view;

import android.support.v4.view.ViewPager;

import cn.albevex.emoji.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {  
    final FaceRelativeLayout layout;
	PageChangeListener(FaceRelativeLayout layout) {
	    this.layout = layout;
	}

	@Override  
    public void onPageScrollStateChanged(int state) { }  
  
    @Override  
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }  
  
    @Override  
    public void onPageSelected(int position) {  
    	layout.highlightIndicator(position);  
        // Example with 5 pager pages: selecting 4 moves the pager to 3 and highlights indicator 3,
        // and selecting 0 moves it to 1.
        if (position == layout.indicators.size() -1 || position == 0) {  
            if (position == 0) {
               layout.pager.setCurrentItem(position + 1);
               layout.indicators.get(1).setBackgroundResource(R.drawable.write_greendic);
            }else {
            	layout.pager.setCurrentItem(position - 1);  
            	layout.indicators.get(position - 1).setBackgroundResource(R.drawable.write_greendic);
            }
              
        }  
    }  
}
