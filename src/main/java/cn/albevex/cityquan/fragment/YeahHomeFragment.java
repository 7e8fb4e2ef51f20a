/*
 * Two-tab home screen (topics and the newest list) with a message-count banner and a strip of
 * pending posts. setupViews wires the pager, a PublishActionHandler bound to the progress bar and
 * list container, and a MessageCountWatcher registered with PushCountManager; count changes come
 * back through updateMessageCount. The pager adapter keeps references to the live tab fragments,
 * so refresh, tab double clicks and successful posts reach the current or newest page.
 * messageListener is created in onCreate, so setupViews must run after it. The listener is removed
 * in onDestroy, and the post handler is registered in onResume and unregistered in onDestroy.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.LoginActivity;
import cn.albevex.cityquan.activity.MineMessageActivity;
import cn.albevex.cityquan.activity.WriteYeahActivity;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.bean.YeahWriteBean;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.util.YeahPendingPostsView;
import cn.albevex.cityquan.view.DoubleMsgLayout;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import java.util.ArrayList;

/**
 * 哟耶首页，包含“话题”和“最新”两个标签页
 */
public class YeahHomeFragment extends BaseFragment {
  /**
   * Tab index shown by the next setupViews. It is reset to 0 right after use, so a choice applies
   * once. Being static, it can be set before the fragment exists.
   */
  public static int initialTab = 0;

  YeahPagerAdapter pagerAdapter;
  TabPageIndicator tabIndicator;
  ViewPager viewPager;
  ArrayList<String> tabTitles;
  ImageView headerImage;
  DoubleMsgLayout messageBanner;
  ProgressBar progressBar;
  LinearLayout listContainer;
  private RefreshResultPopup tipPopup;

  private PublishActionHandler publishHandler;

  private PushCountManager.CountListener messageListener;

  /**
   * Runs once the views are bound; it may run again for a recreated view.
   */
  public void setupViews() {
    setupBackButton();
    initTabs();

    viewPager.setAdapter(pagerAdapter);
    // With only two pages, this keeps both tab fragments attached while switching, so the
    // adapter's references stay usable.
    viewPager.setOffscreenPageLimit(2);
    tabIndicator.setViewPager(viewPager);
    // Consumes initialTab, then clears it so later rebuilds open on the first tab.
    viewPager.setCurrentItem(initialTab);
    initialTab = 0;

    // The earlier handler is unregistered before being replaced, so the replaced one does not stay
    // registered.
    if (null != publishHandler) {
      publishHandler.unregister();
    }
    publishHandler = new PublishActionHandler(getActivity(), progressBar, listContainer);

    // Shows the current yeah count at once, then listens for later changes through
    // messageListener.
    PushCountManager cManager = PushCountManager.getInstance(getActivity());
    updateMessageCount(cManager.getYeahCount());
    cManager.addListener(messageListener);

    messageBanner.setOnClickListener(new MessageClickListener2(this));

    // getView is null when there is no view yet, and then the header double-click hookup is
    // skipped.
    if (null != getView()) {
      ViewUtil.setDoubleClickAction(getView().findViewById(R.id.header), this);
    }
    tabIndicator.setTabDoubleClickListener(new TabDoubleClickListener(this));
  }

  /**
   * The back button is hidden when hosted by HomeActivity_; in any other activity it finishes that
   * activity.
   */
  private void setupBackButton() {
    if (null != getView()) {
      View backButton = getView().findViewById(R.id.back);
      if (getActivity() instanceof HomeActivity_) {
        backButton.setVisibility(View.GONE);
      } else {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
      }
    }
  }

  /**
   * Called from MessageCountWatcher. messageBanner is null until views are bound, so earlier calls
   * do nothing. For a count of 3 the text is "3条", then the yeah string, then "消息"; a count of 0
   * or less hides the banner.
   */
  final void updateMessageCount(int count) {
    if (null != messageBanner) {
      String msg = getString(R.string.yeah);

      messageBanner.msgText.setText(String.format("%d条%s消息", count, msg));
      messageBanner.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void refresh() {
    // Delegates to the visible tab. Nothing happens before initTabs has run or while that tab's
    // fragment is not yet instantiated.
    if (null != pagerAdapter) {
      BaseFragment fragment = pagerAdapter.currentFragment();
      if (null != fragment) {
        fragment.refresh();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here because setupViews adds it to PushCountManager and onDestroy removes it.
    messageListener = new MessageCountWatcher(this);

    // Drops any handler left over from an earlier view of this instance.
    if (null != publishHandler) {
      publishHandler.unregister();
      publishHandler = null;
    }
  }

  /**
   * The event is logged for everyone, but the message screen opens only when the session has a
   * uid.
   */
  void showMessages() {
    EventTracker.onEvent(getActivity(), "youye_message");
    if (UserSession.getInstance(getActivity()).hasUid()) {
      MineMessageActivity.start(getActivity(), 2);
    }
  }

  /**
   * Signed-in users go to the compose screen with an event logged; others go to login without one.
   */
  void writeYeah() {
    if (UserSession.getInstance(getActivity()).hasUid()) {
      EventTracker.onEvent(getActivity(), "youye_edit");
      WriteYeahActivity.launch(getActivity());
    } else {
      LoginActivity.startLogin(getActivity());
    }
  }

  /**
   * Titles are indexed by pager position: 0 is the topic tab, 1 the newest list.
   */
  public void initTabs() {
    tabTitles = new ArrayList<String>();
    tabTitles.add("话题");
    tabTitles.add("最新");
    pagerAdapter = new YeahPagerAdapter(getChildFragmentManager());
  }

  /**
   * Holds the two tab fragments. getItem creates them, but FragmentPagerAdapter reuses fragments
   * already in the FragmentManager, so instantiateItem records whichever instance is actually
   * attached.
   */
  private class YeahPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    YeahTopicFragment topicFragment;
    YeahListFragment2 newestFragment;
    FragmentManager fragmentManager;

    private YeahPagerAdapter(FragmentManager fm) {
      super(fm);
      this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment;
      // Position 1 is the newest list with an empty category id, so its request carries no cid and
      // covers all posts.
      if (position == 1) {
        newestFragment = YeahListFragment2.newInstance("");
        fragment = newestFragment;
        EventTracker.onEvent(getActivity(), "youye_new");
      } else {
        topicFragment = new YeahTopicFragment();
        fragment = topicFragment;
        EventTracker.onEvent(getActivity(), "youye_topic");
      }
      return fragment;
    }

    /**
     * Overwrites the references set by getItem with the instance the manager returns, which may be
     * a restored fragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Object item = super.instantiateItem(container, position);
      if (position == 1) {
        newestFragment = (YeahListFragment2) item;
      } else {
        topicFragment = (YeahTopicFragment) item;
      }
      return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles.get(position);
    }

    /**
     * Returns null if the current page's fragment has not been instantiated.
     */
    public BaseFragment currentFragment() {
      int index = viewPager.getCurrentItem();

      return (index == 1 ? newestFragment : topicFragment);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (null != publishHandler) {
      publishHandler.register();
    }
  }

  /**
   * Dismisses a still-open success popup so it does not outlive the view.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (null != tipPopup) {
      tipPopup.dismiss();
    }
  }

  /**
   * Detaches and clears the count listener, then unregisters the post handler.
   */
  @Override
  public void onDestroy() {
    PushCountManager.getInstance(getActivity()).removeListener(messageListener);
    messageListener = null;

    super.onDestroy();
    if (null != publishHandler) {
      publishHandler.unregister();
    }
  }

  /**
   * Pending-post view tied to this fragment. Successful posts show a tip and are added to the
   * newest tab.
   */
  private class PublishActionHandler extends YeahPendingPostsView {
    public PublishActionHandler(Context context,
        ProgressBar progressBar,
        ViewGroup container) {
      super(context, progressBar, container);
    }

    @Override
    protected void onPostSuccess(YeahListBean bean) {
      // Shows the tip in the banner when the banner is already visible. Otherwise it shows a popup
      // of banner height over the container, kept in tipPopup so onDestroyView can close it.
      if (messageBanner.getVisibility() == View.VISIBLE) {
        messageBanner.showTip("发布成功", 2 * 1000l);
      } else {
        int height = YeahHomeFragment.this.getResources().getDimensionPixelSize(R.dimen.yeah_msg_height);
        tipPopup = RefreshResultPopup.createWithHeight(YeahHomeFragment.this.getActivity(), container, "发布成功", height);
        tipPopup.show();
      }

      // If the newest tab has not been created yet, the post is not added locally.
      if (null != pagerAdapter && null != pagerAdapter.newestFragment) {
        pagerAdapter.newestFragment.addNewBean(bean);
      }
    }

    /**
     * Returns true for every post.
     */
    @Override
    protected boolean shouldResend() {
      return true;
    }

    @Override
    protected void onPostRemoved(YeahWriteBean w) {
      // Removes only the first child view tagged with this pending post, then drops the post from
      // the list, which stays null until this view has shown a failed post.
      for (int i = 0; i < container.getChildCount(); i++) {
        View child = container.getChildAt(i);
        Object obj = child.getTag();
        if (w.equals(obj)) {
          container.removeViewAt(i);
          break;
        }
      }

      if (null != posts) {
        posts.remove(w);
      }
    }
  }
}
