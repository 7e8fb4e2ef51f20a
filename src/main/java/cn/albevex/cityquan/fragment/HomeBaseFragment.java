package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.LoginActivity;
import cn.albevex.cityquan.activity.MineMessageActivity;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.TipImageView;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeBaseFragment extends BaseFragment {

	public static HomeBaseFragment newInstance() {
		return new HomeFragment();
	}

	public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		private List<BaseFragment> fragments;
		private ArrayList<String> titles = new ArrayList<String>();

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
			titles.add("热点");
			titles.add("关注");
			fragments = new ArrayList<BaseFragment>();
			fragments.add(HomeFragment2.newInstance());
			fragments.add(CircleFollowFragment.newInstance());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = titles.get(position);
			return title == null ? "null" : title;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			EventTracker.onEvent(getActivity(), position == 0 ? "home_hot" : "home_guanzhu");
			return fragments.get(position);
		}

		public BaseFragment currentFragment() {
			return fragments.get(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
		unreadListener = new HomeUnreadListener(this);
	}

	@Override
	public void onDestroy() {
		PushCountManager.getInstance(getActivity()).removeListener(unreadListener);
		unreadListener = null;
		super.onDestroy();
	}

	ViewPager viewPager;
	ImageView moreIcon;
	TipImageView messageIcon;
	TipImageView categoryMoreIcon;
	TabPageIndicator tabIndicator;

	View topBar;
	PopupWindow moreMenu;

	public void setupPager() {

		ViewUtil.setDoubleClickAction(topBar, this);

		initMenu();

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(2);
		tabIndicator.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		if (getView() != null)
			ViewUtil.setDoubleClickAction(getView().findViewById(R.id.rl_top), this);

		PushCountManager countManager = PushCountManager.getInstance(getActivity());
		if (messageIcon != null)
			messageIcon.setTipOn(!countManager.isCountRead());
		countManager.addListener(unreadListener);
	}

	private HomePagerAdapter pagerAdapter;
	private PushCountManager.CountListener unreadListener;

	private void initMenu() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View moreView = inflater.inflate(R.layout.popwin_index_more, null);
		moreMenu = new PopupWindow(moreView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		moreMenu.setTouchable(true);
		moreMenu.setOutsideTouchable(true);
		moreMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		Button newPosts = (Button) moreView.findViewById(R.id.btnNewPosts);
		newPosts.setOnClickListener(new NewPostClickListener(this));
		Button search = (Button) moreView.findViewById(R.id.btnSearch);
		search.setOnClickListener(new SearchClickListener(this));

		Button scan = (Button) moreView.findViewById(R.id.btnBarcode);
		scan.setOnClickListener(new ScanClickListener(this));
		View msgContainer = moreView.findViewById(R.id.ll_CLMessage);
		if (msgContainer != null) {
			msgContainer.setOnClickListener(new MessageClickListener(this));
			TipImageView tip = (TipImageView) moreView.findViewById(R.id.iv_CLMessage);
			if (tip != null)
				tip.setTipOn(categoryMoreIcon.isTipOn());
		}
	}

	public void showMenu() {
		EventTracker.onEvent(getActivity(), "home_caidan");
		int offset = -ScreenUtils.dpToPx((Context) getActivity(), 8F);
		moreMenu.showAsDropDown(moreIcon, 0, offset);
	}

	public void openMessages() {
		EventTracker.onEvent(getActivity(), "home_message");
		if (UserSession.getInstance(getActivity()).hasUid()) {
			MineMessageActivity.start(getActivity(), -1);
		} else {
			LoginActivity.startLogin(getActivity());
		}
	}

	public void showCategoryMenu() {
		EventTracker.onEvent(getActivity(), "home_caidan");
		int offset = -ScreenUtils.dpToPx((Context) getActivity(), 8F);
		moreMenu.showAsDropDown(categoryMoreIcon, 0, offset);
	}

	@Override
	public void refresh() {
		pagerAdapter.currentFragment().refresh();
	}

}
