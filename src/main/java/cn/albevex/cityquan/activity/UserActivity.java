/*
 * Shows another user's profile: a header filled by a signed user-info request, and two tabs (posts
 * and yeahs) in a ViewPager inside a ScrollableLayout. open is the entry point; it sends users who
 * are not logged in to login and refuses to show the viewer's own uid. onCreate reads friend_uid
 * before building views, because the request and both tab fragments are created with it. refresh,
 * also run by a double tap on the header, passes to whichever tab fragment is showing.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.UserBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.PostListFragment;
import cn.albevex.cityquan.fragment.YeahListFragment;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.noties.scrollable.ScrollableLayout;

public class UserActivity extends SwipeActivity implements Refreshable {
    ScrollableLayout scrollableLayout;
    View headAbove;
    TextView mineNameView;
    HttpImageView avatarView;
    TextView locateView;
    View attentionView;
    ImageView backButton;
    TextView titleView;

    TabPageIndicator tabIndicator;
    ViewPager pager;

    String friendUid;
    ArrayList<String> tabTitles;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        readFriendUid();
        initViews();
        // Swipe-to-close is limited to the left edge, so horizontal drags on the pager are not
        // taken as close gestures.
        swipeAnyWhere =false;
    }

    private void readFriendUid() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("friend_uid")) {
            // friendUid stays null when the extra is missing and is passed on as is.
            friendUid = extras.getString("friend_uid");
        }
    }

    void initViews() {
        scrollableLayout=(ScrollableLayout) findViewById(R.id.scrollable_layout);
        headAbove=findViewById(R.id.head_above);
        mineNameView = (TextView) findViewById(R.id.tv_mine_name);
        avatarView = (HttpImageView) findViewById(R.id.iv_mine_log);
        locateView = (TextView) findViewById(R.id.tv_mine_locate);
        attentionView = findViewById(R.id.fl_attention);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
        backButton.setOnClickListener(new UserFirstClickListener(this));
        findViewById(R.id.fl_message).setOnClickListener(new UserSecondClickListener(this));
        // setupViews sends the profile request first, then creates the adapter in initTabs before
        // it is attached to the pager.
        setupViews();
    }

    void setupViews() {
        loadUserInfo();
        initTabs();
        pager.setAdapter(pagerAdapter);
        // With two pages and a limit of 1, both fragments stay alive while either is shown.
        pager.setOffscreenPageLimit(1);
        tabIndicator.setViewPager(pager);
        // This activity is passed as the Refreshable, so a double tap on the header calls refresh.
        ViewUtil.setDoubleClickAction(findViewById(R.id.ly_header), this);
        // The tab strip serves as the drag handle for the scrollable header.
        scrollableLayout.setDraggableView(tabIndicator);
        scrollableLayout.setCanScrollVerticallyDelegate(new UserScrollChildListener(this));
        scrollableLayout.setHookEventListener(new UserScrollStateListener(this));
        scrollableLayout.setOnScrollChangedListener(new UserScrollAlphaListener(this));
    }

    UserPagerAdapter pagerAdapter;

    @Override
    public void refresh() {
        // Returns null until the current page has been instantiated, hence the check.
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Keeps references to both page fragments so refresh can reach the visible one.
     */
    class UserPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        android.support.v4.app.FragmentManager fragmentManager;
        BaseFragment firstFragment;
        BaseFragment secondFragment;

        private UserPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two entries in tabTitles.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for the position, and each
            // such creation logs a tracking event.
            BaseFragment fragment;
            if (position == 0) {
                EventTracker.onEvent(UserActivity.this, "other_ft");
                firstFragment = PostListFragment.newInstance(0, friendUid);
                fragment = firstFragment;
            } else {
                EventTracker.onEvent(UserActivity.this, "other_ye");
                secondFragment = YeahListFragment.newInstance(friendUid);
                fragment = secondFragment;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages restored by the fragment manager skip getItem, so the fields are filled here too.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            if (position == 0) {
                firstFragment = fragment;
            } else {
                secondFragment = fragment;
            }
            return fragment;
        }

        public BaseFragment getCurrentFragment() {
            // Picks the stored fragment by the pager's current index: 0 gives the posts list and
            // anything else the yeah list.
            return pager.getCurrentItem() == 0 ? firstFragment : secondFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

    }

    void initTabs() {
        tabTitles = new ArrayList<String>();
        tabTitles.add("发帖");
        tabTitles.add(getString(R.string.yeah));
        // The adapter is created here, and setupViews attaches it right after initTabs.
        pagerAdapter = new UserPagerAdapter(getSupportFragmentManager());
    }

    void goBack() {
        onBackPressed();
    }

    void requestLocation() {
        // The login check receives a UserMessageShareListener built on this activity.
        LoginChecker.getInstance().checkLogin(this, new UserMessageShareListener(this));
    }

    void loadUserInfo() {
        UserSession us = UserSession.getInstance(this);
        Map<String, String> params = new HashMap<String, String>();
        // Sends the viewer's uid and hash along with the profile's friend_uid; RequestSigner
        // builds the final URL from these params.
        params.put("uid", us.getUid());
        params.put("hash", us.getHash());
        params.put("friend_uid", friendUid);
        ApiRequest<UserBean> userInfoRequest = new ApiRequest<UserBean>(this,
                RequestSigner.buildUrl(ApiUrls.userInfoUrl(), params), UserBean.class,
                new UserInfoCallback(this, this));
        // Tagged with the activity's request tag, so it is queued under the same tag as this
        // screen's other requests.
        RequestManager.getInstance(this).addToRequestQueue(userInfoRequest, getRequestTag());
    }

    UserBean userBean;

    public static void open(Context context, String friendUid) {
        // Login comes first, so getUid is compared only for a logged-in session.
        if (!UserSession.getInstance(context).hasUid()) {
            ToastUtil.showToast("您还没有登录，请登录后再查看");
            LoginActivity.startLogin(context);
        } else if (UserSession.getInstance(context).getUid()
                .equals(friendUid)) {
            // Opening one's own uid only shows a toast and starts nothing.
            ToastUtil.showToast("无法查看自己的个人主页");
        } else {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("friend_uid", friendUid);
            context.startActivity(intent);
        }
    }
}
