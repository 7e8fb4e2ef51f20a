/*
 * Shows one circle's posts in three tabs and lets the user search, add a post, and follow or
 * unfollow the circle. The launch helpers put fid, site and fup into the intent, and readExtras
 * copies them into fields. Each tab is a PostListFragment2 built from fid and site, and the
 * adapter keeps the instances in its fragments array. Circle details arrive as CirclePostListEvent
 * on EventBus; onEvent keeps only events for this fid and site, and either shows the no-data view
 * or fills the header once through bindCircle. The follow button toggles through signed requests
 * whose callbacks get this activity.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.event.CirclePostListEvent;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.PostListFragment2;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.CircleImageView;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import com.melnykov.fab.FloatingActionButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.noties.scrollable.ScrollableLayout;

public class CirclePostsListActivity
  extends SwipeActivity
  implements View.OnClickListener, Refreshable
{
  String fid;
  String site;
  FloatingActionButton addButton;
  CirclePostsPagerAdapter pagerAdapter;
  String fup;
  TabPageIndicator tabIndicator;
  View loadingView;
  private Button attentionButton;
  View noDataView;
  ViewPager viewPager;
  private CircleImageView coverImage;
  private TextView circleNameView;
  private TextView themeView;
  private TextView todayPostsView;
  CircleBean circleBean;
  /**
   * Starts empty and is replaced by the circle's name in bindCircle; passed on when opening the
   * add-post screen.
   */
  private String cityName = "";
  
  public static void launch(Context paramContext, String paramString1, String paramString2)
  {
    launchWithFup(paramContext, paramString1, paramString2, null);
  }
  
  public static void launchWithFup(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    Intent localIntent = new Intent(paramContext, CirclePostsListActivity.class);
    localIntent.putExtra("fid", paramString1);
    // A blank or null site falls back to the default city's id, and a blank fup becomes "", so
    // readExtras always finds all three keys set.
    localIntent.putExtra("site", StringUtils.isBlankOrNull(paramString2) ? AppConfig.getDefaultCity().getId() : paramString2);
    localIntent.putExtra("fup", StringUtils.isBlankOrNull(paramString3) ? "" : paramString3);
    paramContext.startActivity(localIntent);
  }
  
  public static void launchNewTask(Context paramContext, String paramString1, String paramString2)
  {
    Intent localIntent = new Intent(paramContext, CirclePostsListActivity.class);
    localIntent.putExtra("fid", paramString1);
    localIntent.putExtra("site", StringUtils.isBlankOrNull(paramString2) ? AppConfig.getDefaultCity().getId() : paramString2);
    localIntent.putExtra("fup", "");
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when the caller context is not an
    // activity.
    localIntent.addFlags(268435456);
    paramContext.startActivity(localIntent);
  }
  
  private void readExtras()
  {
    // Assumes extras exist, which the launch helpers ensure; getString yields null for any key a
    // different launcher omitted.
    Bundle localBundle = getIntent().getExtras();
    fid = localBundle.getString("fid");
    site = localBundle.getString("site");
    fup = localBundle.getString("fup");
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_circle_posts_list);
    // Horizontal swiping is turned off here, presumably so it does not fight the ViewPager's own
    // swiping.
    swipeAnyWhere = false;
    // Registers before readExtras and initViews; onEvent compares fid and site and checks
    // loadingView, which these calls set.
    EventBus.getDefault().register(this);
    readExtras();
    initViews();
    initPager();
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  
  void initViews()
  {
    mLoadDialog = new LoadingDialog(this);
    tabIndicator = ((TabPageIndicator)findViewById(R.id.indicator));
    viewPager = ((ViewPager)findViewById(R.id.pager));
    addButton = ((FloatingActionButton)findViewById(R.id.fabtn_add));
    loadingView = findViewById(R.id.loading);
    noDataView = findViewById(R.id.view_nodata);
    coverImage = ((CircleImageView)findViewById(R.id.iv_img_cover));
    attentionButton = ((Button)findViewById(R.id.btn_add_circle));
    circleNameView = ((TextView)findViewById(R.id.tv_circle_name));
    themeView = ((TextView)findViewById(R.id.tv_theme));
    todayPostsView = ((TextView)findViewById(R.id.tv_today_posts));
    // Visibility 8 is GONE and 0 is VISIBLE: the follow button stays hidden and the loading view
    // shows until bindCircle has circle data.
    attentionButton.setVisibility(8);
    loadingView.setVisibility(0);
    findViewById(R.id.iv_back).setOnClickListener(this);
    findViewById(R.id.iv_search).setOnClickListener(this);
    noDataView.setOnClickListener(this);
    attentionButton.setOnClickListener(this);
    addButton.setOnClickListener(this);
  }
  
  void initPager()
  {
    pagerAdapter = new CirclePostsPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // With three pages, keeping two off-screen on each side keeps every tab's fragment alive, so
    // the fragments array stays filled.
    viewPager.setOffscreenPageLimit(2);
    tabIndicator.setViewPager(viewPager);
    // A double click on the top bar calls refresh on this activity, which scrolls the current tab
    // to the top.
    ViewUtil.setDoubleClickAction(findViewById(R.id.rl_top), this);
    ScrollableLayout localScrollableLayout = (ScrollableLayout)findViewById(R.id.scrollable_layout);
    localScrollableLayout.setDraggableView(tabIndicator);
    localScrollableLayout.setHookEventListener(new CirclePostsListScrollListener(this));
    localScrollableLayout.setCanScrollVerticallyDelegate(new CirclePostsListChildScrollListener(this));
  }
  
  // Forwards the top bar's double click to the page currently shown
  public void refresh()
  {
    // Null when the current page's fragment has not been instantiated yet.
    BaseFragment localBaseFragment = pagerAdapter.currentFragment();
    if (localBaseFragment != null) {
      localBaseFragment.scrollToTop();
    }
  }
  
  public void onClick(View paramView)
  {
    NBSEventTrace.onClickEvent(paramView);
    PostListFragment2[] arrayOfPostListFragment2;
    int j;
    Object localObject;
    int i;
    switch (paramView.getId())
    {
    case R.id.iv_back: 
      finish();
      break;
    case R.id.iv_search: 
      EventTracker.trackEvent(this, "yangq_quanzi_search");
      SearchActivity.startWithForum(this, fid, site);
      break;
    case R.id.fabtn_add: 
      EventTracker.trackEvent(this, "yangq_quanzi_ft");
      // fup, fid and cityName may already have been overwritten with server values by bindCircle.
      CirclePostsAddActivity.openAddPosts(this, fup, fid, site, cityName);
      break;
    case R.id.view_nodata: 
      // Tapping the no-data view retries: it swaps back to the loading view and reloads every tab
      // fragment created so far.
      noDataView.setVisibility(8);
      loadingView.setVisibility(0);
      arrayOfPostListFragment2 = pagerAdapter.fragments;
      j = arrayOfPostListFragment2.length;
      i = 0;
      while (i < j)
      {
        localObject = arrayOfPostListFragment2[i];
        // Slots stay null for pages the adapter has not instantiated.
        if (localObject != null) {
          ((PostListFragment2)localObject).reload();
        }
        i++;
      }
      break;
    case R.id.btn_add_circle: 
      toggleFollow();
    }
  }
  
  public void onEvent(CirclePostListEvent paramCirclePostListEvent)
  {
    // Events for other circles or sites are ignored, as is any event that arrives before initViews
    // has set loadingView.
    if ((fid.equals(paramCirclePostListEvent.fid)) && (site.equals(paramCirclePostListEvent.site)) && (loadingView != null)) {
      // An error only shows the no-data view while no circle has been bound; once a circle is
      // shown, later events go to bindCircle, which ignores them.
      if ((circleBean == null) && (paramCirclePostListEvent.errorNum > 0))
      {
        loadingView.setVisibility(8);
        noDataView.setVisibility(0);
      }
      else
      {
        bindCircle(paramCirclePostListEvent.circleBean);
      }
    }
  }
  
  private void bindCircle(CircleBean paramCircleBean)
  {
    // Only the first non-null circle is applied. It overwrites fup, fid and cityName with server
    // values, so later events must match the new fid to pass onEvent's filter.
    if ((circleBean == null) && (paramCircleBean != null))
    {
      circleBean = paramCircleBean;
      fup = circleBean.getFup();
      fid = circleBean.getFid();
      cityName = circleBean.getCity_name();
      coverImage.setImageUrl(circleBean.getCity_icon(), RequestManager.getInstance(this).getImageLoader());
      circleNameView.setText(cityName);
      themeView.setText(circleBean.getThreads());
      todayPostsView.setText(circleBean.getTodayposts());
      // myFollow "0" means not yet followed, so the button is drawn in its "attention" style; any
      // other value shows the cancel style.
      updateAttentionButton("0".equals(paramCircleBean.getMyFollow()));
      attentionButton.setVisibility(0);
      loadingView.setVisibility(8);
    }
  }
  
  void updateAttentionButton(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      attentionButton.setText(R.string.attention);
      attentionButton.setTextColor(getResources().getColor(R.color.common));
      attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.fucos_icon5, 0, 0, 0);
      attentionButton.setBackgroundResource(R.drawable.fucos_bg_normal);
    }
    else
    {
      attentionButton.setText(R.string.cancel_attention);
      attentionButton.setTextColor(getResources().getColor(R.color.grey2));
      attentionButton.setBackgroundResource(R.drawable.fucos_bg_done);
      attentionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
  }
  
  private void toggleFollow()
  {
    // Proceeds only when requireLogin returns false. circleBean is set here, because the button
    // only becomes visible in bindCircle.
    if (!BannerJumper.requireLogin(this)) {
      if ("0".equals(circleBean.getMyFollow())) {
        follow();
      } else {
        unfollow();
      }
    }
  }
  
  private void follow()
  {
    mLoadDialog.show();
    // The dialog text means "joining"; the unfollow path shows "cancelling".
    mLoadDialog.setMessage("加入中");
    UserSession localUserSession = UserSession.getInstance(this);
    Map localMap = new HashMap();
    localMap.put("uid", localUserSession.getUid());
    localMap.put("hash", localUserSession.getHash());
    localMap.put("fid", circleBean.getFid());
    localMap.put("site", site);
    // The same map supplies both the signed URL and the request parameters, so signature and body
    // cover uid, hash, fid and site.
    String str = RequestSigner.buildSignedUrl(ApiUrls.addForumUrl(), localMap);
    // The callback gets this activity twice, as context and as the screen to update.
    enqueueRequest(new ApiRequest(this, str, localMap, BaseBean.class, new CirclePostsFollowCallback(this, this)));
  }
  
  private void unfollow()
  {
    mLoadDialog.show();
    mLoadDialog.setMessage("取消中");
    UserSession localUserSession = UserSession.getInstance(this);
    HashMap localHashMap = new HashMap();
    localHashMap.put("uid", localUserSession.getUid());
    localHashMap.put("hash", localUserSession.getHash());
    localHashMap.put("fid", circleBean.getFid());
    localHashMap.put("site", site);
    String str = RequestSigner.buildSignedUrl(ApiUrls.deleteForumUrl(), localHashMap);
    enqueueRequest(new ApiRequest(this, str, localHashMap, BaseBean.class, new CirclePostsUnfollowCallback(this, this)));
  }
  
  final void openCircleForum()
  {
    // Posts the helper's fixed events, then one carrying this circle's fup.
    EventBusHelper.postEvent10And14();
    EventBusHelper.postEvent11WithString(fup);
  }
  
  class CirclePostsPagerAdapter
    extends android.support.v4.app.FragmentPagerAdapter
  {
    ArrayList<String> titles;
    /**
     * Holds three slots, one per tab, and must match getCount and titles; index i holds the
     * fragment for list type i + 1.
     */
    PostListFragment2[] fragments = new PostListFragment2[3];
    FragmentManager fragmentManager;
    
    private CirclePostsPagerAdapter(FragmentManager paramFragmentManager)
    {
      super(paramFragmentManager);
      fragmentManager = paramFragmentManager;
      titles = new ArrayList();
      // Tab titles in order: all, featured, latest.
      titles.add("全部");
      titles.add("精华");
      titles.add("最新");
    }
    
    public int getCount()
    {
      return 3;
    }
    
    public Fragment getItem(int paramInt)
    {
      // Position 0 to 2 becomes list type 1 to 3 for the fragment.
      PostListFragment2 localPostListFragment2 = PostListFragment2.newInstance(paramInt + 1, fid, site);
      fragments[paramInt] = localPostListFragment2;
      return localPostListFragment2;
    }
    
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
      // FragmentPagerAdapter reuses a fragment the FragmentManager already holds without calling
      // getItem, for example after a restore, so recording it here keeps the array in step.
      PostListFragment2 localPostListFragment2 = (PostListFragment2)super.instantiateItem(paramViewGroup, paramInt);
      fragments[paramInt] = localPostListFragment2;
      return localPostListFragment2;
    }
    
    public PostListFragment2 currentFragment()
    {
      // Returns null until the ViewPager has instantiated the page it is showing.
      return fragments[viewPager.getCurrentItem()];
    }
    
    public CharSequence getPageTitle(int paramInt)
    {
      return titles.get(paramInt);
    }
  }
}
