/*
 * Shows a two-tab pager with the user's follow list and fan list, each in its own list fragment.
 * start launches the MineFanActivity_ subclass, which binds the view fields and then calls
 * initView. initView builds the adapter and wires the pager, tabs and title. The adapter keeps a
 * field for each page's fragment so refresh can scroll the visible one to the top.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.MineFanListFragment;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import java.util.ArrayList;

/**
 * 我的关注与粉丝
 */
public class MineFanActivity extends SwipeActivity implements Refreshable {
    ArrayList<String> titles;
    FanPagerAdapter pagerAdapter;

    TextView titleView;
    ImageView backButton;
    TabPageIndicator tabIndicator;
    ViewPager viewPager;

    public static void start(Context context) {
        // Launches the subclass, not this class, because only the subclass binds the view fields
        // that initView needs.
        context.startActivity(new Intent(context, MineFanActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeAnyWhere = false;
    }

    /**
     * initData must run first, because the adapter it creates is set on the pager in the next
     * steps.
     */
    void initView() {
        initData();

        titleView.setText("关注与粉丝");
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both alive, so both fragment fields stay filled.
        viewPager.setOffscreenPageLimit(1);
        tabIndicator.setViewPager(viewPager);
        ViewUtil.setDoubleClickAction(findViewById(R.id.title_layout), this);
    }

    @Override
    public void refresh() {
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        // The fragment can be null if its page has not been instantiated yet.
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    void initData() {
        titles = new ArrayList<String>();
        titles.add("关注");
        titles.add("粉丝");

        pagerAdapter = new FanPagerAdapter(getSupportFragmentManager());
    }

    /**
     * Reached through the back button's click listener set up in the subclass.
     */
    void iv_back() {
        onBackPressed();
    }


    private class FanPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;

        MineFanListFragment followFragment, fansFragment;

        private FanPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            // Page 0 is the follow list and any other index is the fan list. Each time a page is
            // created, an event is tracked.
            MineFanListFragment ft = MineFanListFragment.newInstance(i);
            if (i == 0) {
                followFragment = ft;
                EventTracker.onEvent(MineFanActivity.this, "me_fans_guanzhu_tab");

            } else {
                fansFragment = ft;
                EventTracker.onEvent(MineFanActivity.this, "me_fans_fans");
            }

            return ft;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // Pages restored by the fragment manager skip getItem, so the fields are filled here too.
            MineFanListFragment ft = (MineFanListFragment) super.instantiateItem(container, i);
            if (i == 0) {
                followFragment = ft;
            } else {
                fansFragment = ft;
            }
            return ft;
        }

        /**
         * Any page index other than 0 returns the fan fragment, which may still be null.
         */
        public MineFanListFragment getCurrentFragment() {
            if (viewPager.getCurrentItem() == 0)
                return followFragment;
            else
                return fansFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
