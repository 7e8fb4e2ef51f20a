/*
 * Shows a swipeable series of full-screen guide images. isNewUser picks the image list: when true,
 * the pager pages through the two resources added in onCreate; otherwise it uses
 * defaultGuideImages. setupPager builds the pages and attaches a shared touch listener to the last
 * page only. It needs onCreate to have filled guideImageResIds and the pager field to be bound
 * first.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {


    /**
     * The pager.
     */
    ViewPager pager;

    /**
     * if is from new user.
     */
    boolean isNewUser;

    /**
     * The page views.
     */
    private List<View> pageViews;

    /**
     * The pager adapter.
     */
    private ViewPagerAdapter pagerAdapter;

    /**
     * Touch listener set on the last page.
     */
    private View.OnTouchListener enterTouchListener;

    /**
     * default guide image resource.
     */
    public static int[] defaultGuideImages = new int[]{
    };

    private List<Integer> guideImageResIds = new ArrayList<Integer>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filled before the subclass sets the content view, so setupPager sees both ids.
        guideImageResIds.add( R.mipmap.yin1);
        guideImageResIds.add( R.mipmap.yin2);
    }

    void setupPager() {
        // A new page list is built on each call; the adapter wraps it and the pager opens on the
        // first page.
        pageViews = new ArrayList<View>();
        enterTouchListener = new GuideTouchListener(this);
        if (isNewUser) {
            addResourcePages();
        } else {
            addDefaultPages();
        }
        pagerAdapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
    }

    private void addDefaultPages() {
        for (int i = 0; i < defaultGuideImages.length; i++) {
            final ImageView backImage = new ImageView(this);
            backImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            backImage.setBackgroundResource(defaultGuideImages[i]);
            pageViews.add(backImage);
            // if this is the last one, set the touch listener.
            if (i + 1 == defaultGuideImages.length) {
                backImage.setOnTouchListener(enterTouchListener);
            }
        }
    }

    private void addResourcePages() {
        for (int i = 0; i < guideImageResIds.size(); i++) {
            final ImageView backImage = new ImageView(this);
            backImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            backImage.setBackgroundResource(guideImageResIds.get(i));
            pageViews.add(backImage);
            // Same rule as the default pages: with two ids, only the page at index 1 gets
            // enterTouchListener.
            if (i + 1 == guideImageResIds.size()) {
                backImage.setOnTouchListener(enterTouchListener);
            }
        }
    }
}
