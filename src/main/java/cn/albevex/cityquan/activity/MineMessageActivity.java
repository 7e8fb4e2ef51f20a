/*
 * Hosts three message tabs (private messages, reminders, yeah) in a view pager and keeps a "read
 * all" button enabled only while the visible tab has unread items, according to PushCountManager.
 * The start page comes from the launch intent or, failing that, from the push counts. The subclass
 * MineMessageActivity_ binds the views and then calls initViews, which builds the titles and
 * adapter, selects the start page, clears the message notifications and registers the count
 * listener created in onCreate. The adapter keeps the fragment for each position so that
 * getCurrentFragment can route refresh and read-all to the page on screen. onDestroy removes the
 * listener again.
 */
package cn.albevex.cityquan.activity;

import android.app.NotificationManager;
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
import cn.albevex.cityquan.bean.DeleteMsgBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.BaseFragment2;
import cn.albevex.cityquan.fragment.MessageFragment;
import cn.albevex.cityquan.fragment.MessageYeahFragment;
import cn.albevex.cityquan.fragment.RemindListFragment;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.CustomViewPager;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的信息界面：私信、提醒、yeah 三个标签页
 */
public class MineMessageActivity extends SwipeActivity implements Refreshable {

    /**
     * Filled from the layout by MineMessageActivity_ before initViews runs; until then they hold
     * null.
     */
    TextView titleView;
    TextView rightButton;
    ImageView backButton;
    TabPageIndicator tabIndicator;
    CustomViewPager viewPager;

    MessagePagerAdapter pagerAdapter;
    ArrayList<String> titles;

    /**
     * Created in onCreate, added to PushCountManager in updateTabTips and removed in onDestroy, so
     * the manager stops notifying this activity once it is destroyed.
     */
    private PushCountManager.CountListener messageListener;

    /**
     * Launches MineMessageActivity_, the subclass that sets the layout and wires the clicks.
     * initPage is read back by getInitPage, and a negative value asks for the first tab with new
     * items.
     */
    public static void start(Context context, int initPage) {
        Intent intent = new Intent(context, MineMessageActivity_.class);
        intent.putExtra("init_page", initPage);
        context.startActivity(intent);
    }

    /**
     * Uses the intent value, or the first new type from PushCountManager when that value is
     * negative, then clamps the result to 0..2. Example: init_page -1 with getFirstNewType
     * returning -1 gives 0, and init_page 5 gives 2. A missing extra gives 0.
     */
    private int getInitPage() {
        int initPage = getIntent().getIntExtra("init_page", 0);
        if (initPage < 0) {
            initPage = PushCountManager.getInstance(this).getFirstNewType();
        }
        if (initPage < 0) {
            initPage = 0;
        }
        if (initPage > 2) {
            initPage = 2;
        }
        return initPage;
    }

    /**
     * Runs from the "read all" button. It does nothing while the current tab's list is empty or
     * before its fragment has been created.
     */
    void refreshIfNeeded() {
        BaseFragment2 fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            if (!fragment.isListEmpty()) {
                markCurrentRead();
            }
        }
    }

    /**
     * initTitlesAndAdapter must run first, because setAdapter needs pagerAdapter and the indicator
     * takes its tab labels from titles through getPageTitle.
     */
    void initViews() {
        initTitlesAndAdapter();

        titleView.setText("信息");
        rightButton.setText("一键全读");
        // Starts disabled; updateTabTips below enables it when the selected tab has unread items.
        rightButton.setEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator.setViewPager(viewPager);
        // Selected before updateTabTips so that updateReadButton reads the count for the start
        // page and not for page 0.
        viewPager.setCurrentItem(getInitPage());

        updateTabTips();

        // Passes this Refreshable to ViewUtil for double clicks on the title bar.
        ViewUtil.setDoubleClickAction(findViewById(R.id.title_layout), this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab has its own unread count, so the button state is recomputed for the
                // newly selected page.
                updateReadButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // 全读处理
    private void markCurrentRead() {
        // The session uid and hash are signed into the URL. The endpoint is chosen by the current
        // tab index: 0 is private messages, 1 is reminders and 2 is yeah.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance(this).getUid());
        params.put("hash", UserSession.getInstance(this).getHash());
        String url = "";
        switch (viewPager.getCurrentItem()) {
            case 0:
                url = ApiUrls.pmsUnsetUnreadUrl();
                break;

            case 1:
                url = ApiUrls.readUserNoticeUrl();
                break;

            case 2:
                url = ApiUrls.readShowNoticeUrl();
                break;

            default:
                break;
        }
        url = RequestSigner.buildSignedUrl(url, params);
        ApiRequest<DeleteMsgBean> request = new ApiRequest<DeleteMsgBean>(this, url,
                params, DeleteMsgBean.class, new HttpCallback<DeleteMsgBean>(this));
        // The request is queued under this activity's request tag and is not awaited. The fragment
        // is marked read and the button is disabled right away, before any reply arrives.
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());

        // The current fragment is expected to exist here; refreshIfNeeded checks for that before
        // calling this method.
        pagerAdapter.getCurrentFragment().markAllRead();
        rightButton.setEnabled(false);
    }

    @Override
    public void refresh() {
        // Forwards to the visible page's fragment, and does nothing while that page has not been
        // created yet.
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    void iv_back() {
        onBackPressed();
    }

    // 未读处理
    private void updateTabTips() {
        // Cancels the message notifications by id, marks the push counts as read, then lights each
        // tab's tip from its own count.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 清除消息相关的推送通知
        notificationManager.cancel(32);
        notificationManager.cancel(33);
        notificationManager.cancel(34);

        PushCountManager pushCountManager = PushCountManager.getInstance(this);
        pushCountManager.markCountRead();
        tabIndicator.setTabTipOn(0, pushCountManager.getMsgCount() > 0);
        tabIndicator.setTabTipOn(1, pushCountManager.getTipCount() > 0);
        tabIndicator.setTabTipOn(2, pushCountManager.getYeahCount() > 0);
        updateReadButton();

        // The listener is added each time this runs, that is, once per initViews call; onDestroy
        // removes it.
        pushCountManager.addListener(messageListener);
    }

    /**
     * Enables the button only when the count for the current tab is above zero. An index outside
     * 0..2 leaves count at 0 and so disables it. Example: on tab 1 with getTipCount returning 3,
     * the button is enabled.
     */
    final void updateReadButton() {
        int count = 0;
        PushCountManager pushCountManager = PushCountManager.getInstance(this);
        switch (viewPager.getCurrentItem()) {
            case 0:
                count = pushCountManager.getMsgCount();
                break;

            case 1:
                count = pushCountManager.getTipCount();
                break;

            case 2:
                count = pushCountManager.getYeahCount();
                break;
        }
        rightButton.setEnabled(count > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // swipeAnyWhere is a SwipeActivity field; it is set to false after super.onCreate.
        swipeAnyWhere = false;
        // Must be created here because the subclass calls setContentView after this onCreate
        // returns, and that call reaches initViews, which registers this listener.
        messageListener = new MineMessageUnreadListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy and the field is then cleared.
        PushCountManager.getInstance(this).removeListener(messageListener);
        messageListener = null;
        super.onDestroy();
    }

    /**
     * The order must match the positions that getItem builds: 0 is private messages, 1 is
     * reminders and 2 is yeah.
     */
    void initTitlesAndAdapter() {
        titles = new ArrayList<String>();
        titles.add("私信");
        titles.add("提醒");
        titles.add(getString(R.string.yeah));

        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
    }

    /**
     * Three fixed pages. The fragment fields hold the last instance created or restored for each
     * position, and getCurrentFragment reads them.
     */
    class MessagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        FragmentManager fragmentManager;
        MessageFragment privateFragment;
        RemindListFragment reminderFragment;
        MessageYeahFragment praiseFragment;

        private MessagePagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for the position. Each call records a tracking event and creates a new fragment; any
            // position other than 0 or 1 gets the yeah page.
            BaseFragment2 fragment;
            if (position == 0) {
                EventTracker.onEvent(MineMessageActivity.this,"me_message_sx");
                privateFragment = MessageFragment.newInstance(0);
                fragment = privateFragment;
            } else if (position == 1) {
                EventTracker.onEvent(MineMessageActivity.this,"me_message_tx");
                reminderFragment = RemindListFragment.newInstance();
                fragment = reminderFragment;
            }else {
                EventTracker.onEvent(MineMessageActivity.this,"me_message_ye");
                praiseFragment = MessageYeahFragment.newInstance();
                fragment = praiseFragment;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages restored by the fragment manager skip getItem, so the fields are filled here too.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                privateFragment = (MessageFragment) fragment;
            } else if (position == 1) {
                reminderFragment = (RemindListFragment) fragment;
            } else {
                praiseFragment = (MessageYeahFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes titles directly, so titles needs one entry for each of the 3
            // pages.
            return titles.get(position);
        }

        public BaseFragment2 getCurrentFragment() {
            BaseFragment2 fragment;
            // Positions above 1 map to the yeah fragment. The result is null while that page has
            // not been instantiated.
            int i = viewPager.getCurrentItem();

            if (i == 0) {
                fragment = privateFragment;
            } else if (i == 1) {
                fragment = reminderFragment;
            }
            else {
                fragment = praiseFragment;
            }
            return fragment;
        }

    }

}
