/*
 * Shows the user's posts and replies as two PostListFragment tabs in a view pager, with page 0 for
 * posts and page 1 for replies. The subclass MinePostActivity_ fills the view fields and then
 * calls initViews, which builds the titles and adapter and attaches the tab indicator. The adapter
 * remembers the fragment for each position. refresh(), which initViews also passes to ViewUtil for
 * title-bar double clicks, uses that fragment to scroll the visible list to the top.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.PostListFragment;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import java.util.ArrayList;

public class MinePostActivity extends SwipeActivity implements Refreshable {

    TabPageIndicator tabIndicator;
    ImageView backButton;
    TextView titleView;
    ViewPager viewPager;

    MinePostPagerAdapter pagerAdapter;
    ArrayList<String> titles;

    /**
     * Starts MinePostActivity_, which sets the layout and binds the views; this class sets no
     * layout itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MinePostActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // swipeAnyWhere is a SwipeActivity field, set to false after super.onCreate.
        swipeAnyWhere = false;
    }

    void initViews() {
        // Must run before setAdapter and before the indicator reads the page titles.
        initTitles();

        titleView.setText("我的帖子");
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps the other page alive as well.
        viewPager.setOffscreenPageLimit(1);
        tabIndicator.setViewPager(viewPager);

        ViewUtil.setDoubleClickAction(findViewById(R.id.title_layout), this);
    }

    @Override
    public void refresh() {
        // Null until the visible page is created; once it exists, its list is scrolled to the top.
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    void iv_back() {
        onBackPressed();
    }

    void initTitles() {
        titles = new ArrayList<String>();
        // The order matches getItem's positions: 0 is posts and 1 is replies.
        titles.add("发帖");
        titles.add("回帖");

        pagerAdapter = new MinePostPagerAdapter(getSupportFragmentManager());
    }

    private class MinePostPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        FragmentManager fragmentManager;
        PostListFragment postFragment;
        PostListFragment replyFragment;

        private MinePostPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is passed to newInstance for the list type. Any position other than 0
            // is stored and tracked as the reply page.
            PostListFragment fragment = PostListFragment.newInstance(position);
            if (position == 0) {
                postFragment = fragment;
                EventTracker.onEvent(MinePostActivity.this, "me_wdtz_ft");
            } else {
                replyFragment = fragment;
                EventTracker.onEvent(MinePostActivity.this, "me_wdtz_ht");
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages restored by the fragment manager skip getItem, so the fields are filled here too.
            PostListFragment fragment = (PostListFragment) super.instantiateItem(container, position);
            if (position == 0) {
                postFragment = fragment;
            } else {
                replyFragment = fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes titles directly, so both entries must exist.
            return titles.get(position);
        }

        public PostListFragment getCurrentFragment() {
            PostListFragment fragment;
            // Any index other than 0 returns the reply fragment; the result is null while that
            // page has not been created.
            int i = viewPager.getCurrentItem();
            if (i == 0) {
                fragment = postFragment;
            } else {
                fragment = replyFragment;
            }
            return fragment;
        }

    }

}
