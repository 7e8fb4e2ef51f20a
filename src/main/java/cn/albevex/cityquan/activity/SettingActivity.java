/*
 * Shows the settings screen as an expandable list with two always-open groups, one holding
 * notification settings and cache cleanup and one holding the about page. onCreate only fetches
 * the PrivateSettings instance; loadSettings builds the data and binds the list, so it can run
 * only after expandableList has been assigned by the SettingActivity_ subclass. Row clicks go to
 * the group and child listeners registered at the end of loadSettings.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.SettingExpandableAdapter;
import cn.albevex.cityquan.bean.SettingListBean;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends SwipeActivity {
	private PrivateSettings cacheHelper;
	public static void start(Context context) {
		context.startActivity(new Intent(context, SettingActivity_.class));
	}

	private Map<String, List<SettingListBean>> settingGroups;
	private ArrayList<String> groupKeys;
	ExpandableListView expandableList;
	SettingExpandableAdapter settingAdapter;
	/**
	 * Reads the cache size each time it is called, so the row text shows the size as of the last
	 * loadSettings call.
	 */
	final String cacheSizeText() {
		return "当前缓存是:" + DensityUtil.getCacheSize(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			cacheHelper=PrivateSettings.getInstance(this);
	}

	public void loadSettings() {
		// Rebuilds both groups from scratch; groupKeys gives the display order and settingGroups
		// maps each key to its rows.
		settingGroups = new HashMap<String, List<SettingListBean>>();
		groupKeys = new ArrayList<String>();
		groupKeys.add("1");
		groupKeys.add("2");
		List<SettingListBean> personalList = new ArrayList<SettingListBean>();
		personalList.add(new SettingListBean("key_notice_setting",
				"通知设置", 1, NoticeSettingActivity_.class.getName()));
		personalList.add(new SettingListBean("key_clean_cache",
				"清理缓存", 0,cacheSizeText(),""));
		settingGroups.put("1", personalList);
		List<SettingListBean> aboutList = new ArrayList<SettingListBean>();
		aboutList.add(new SettingListBean("key_about",
				getString(R.string.mine_about), 1, AboutActivity_.class.getName()));
		settingGroups.put("2", aboutList);
		settingAdapter = new SettingExpandableAdapter(this, groupKeys,
				settingGroups);
		// expandableList must already be set, or this line throws.
		expandableList.setAdapter(settingAdapter);
		expandableList.setGroupIndicator(null);
		// settingGroups holds two groups, so indices 0 and 1 are expanded and every row is
		// visible.
		for (int i = 0; i < settingGroups.size(); i++) {
			expandableList.expandGroup(i);
		}
		expandableList.setOnGroupClickListener(new SettingGroupClickListener(this));
		expandableList.setOnChildClickListener(new SettingChildClickListener(this));
	}


	/**
	 * Bound to the back view by SettingActivity_.
	 */
	public void onCancelClick() {
		finish();
	}
}
