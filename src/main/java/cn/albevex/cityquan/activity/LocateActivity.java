/*
 * Shows a four-row list of location choices (hide location, the default city, the live Baidu fix,
 * and a user-created address) and returns the chosen row to the caller. initLocation builds the
 * list, starts periodic location updates and restores any incoming choice. LocateLocationListener
 * fills row 2 as fixes arrive. Item clicks either select a row or open LocateWriteActivity_, whose
 * result lands in handleWriteResult. selectItem is the one place that moves the chosen flag,
 * onBackPressed reads that flag to build the result, and locating records whether the created
 * address is in use.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.adapter.LocateListAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.LocateBean;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

/**
 * 位置选择
 */
public class LocateActivity extends SwipeActivity {
	ImageView backButton;
	TextView titleView;
	ListView listView;
	LocationClient locationClient = null;
	LocateListAdapter adapter;
	ArrayList<LocateBean> locateList;// 地址信息对象集合
	BDLocationListener locationListener = new LocateLocationListener();
	LocateBean initialLocate;// 传进来的位置
	boolean locating = true;// 为 false 时表示已选用自建地址
	
	/**
	 * Must run after listView and titleView are bound, since initLocateList attaches the adapter.
	 * An incoming type from 0 to 3 selects the row at that index, so type 1 selects the
	 * default-city row. Any higher type copies its town into the last row, selects that row and
	 * sets locating to false.
	 */
	void initLocation(){
		initLocateList();// 初始化列表
		// Fixes then arrive every 5000 ms, as set in configureLocationClient, until onDestroy
		// stops the client.
		locationClient.start();
		titleView.setText("所在位置");
		if(initialLocate != null){
			int type  = initialLocate.getType();
			if(type <= 3){
				selectItem(type);
			}else{
				locateList.get(locateList.size()-1).setTown(initialLocate.getTown());
				selectItem(locateList.size()-1);
				locating = false;
			}
		}
	}
	/**
	 * 百度地图：初始化定位客户端和四种位置信息
	 */
	void initLocateList() {
		locationClient = new LocationClient(this); 
		locationClient.registerLocationListener(locationListener);
		configureLocationClient();
		// Rows are added in type order 0 to 3, so initLocation can use a restored type directly as
		// the row index.
		locateList = new ArrayList<LocateBean>();
		LocateBean bean = new LocateBean("不显示位置",true,0);
		locateList.add(bean);
		LocateBean bean2 = new LocateBean(AppConfig.getDefaultCity().getCityName(),false,1);
		locateList.add(bean2);
		LocateBean bean3 = new LocateBean("定位中...",false,2);
		locateList.add(bean3);
		LocateBean bean4= new LocateBean("地址不对？创建地址",false,3);
		locateList.add(bean4);
		// The adapter holds locateList itself, so every later change to a bean needs
		// notifyDataSetChanged to show.
		adapter = new LocateListAdapter(this, locateList);
		listView.setAdapter(adapter);
	}

	void goBack() {
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The client is null if views were never bound. Unregistering and stopping ends the
		// periodic callbacks that write into locateList.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * 返回键 ,将结果返回 
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// selectItem leaves one row chosen, so one bean is sent. Blank town and road are replaced
		// with empty strings before sending.
		for(LocateBean bean : locateList){
			if(bean.isChoose()){
				if (StringUtils.isBlankOrNull(bean.getTown()))
					bean.setTown("");
				if (StringUtils.isBlankOrNull(bean.getRoad()))
					bean.setRoad("");
				intent.putExtra("locate_info", bean);
			}
		}
		// Result code 1001 is set on every back press, whether or not a row is chosen.
		setResult(1001, intent);
		super.onBackPressed();
	}
	
	/**
	 * 百度地图：配置 参数
	 */
	void configureLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位精确度
		option.setCoorType("bd09ll");
		// 5000 ms between fixes. Address text is requested because the listener parses getAddrStr.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}
	
	/**
	 * Handles request 101. Non-null data means the editor had a place or road, so the last row
	 * becomes a type-4 created address and is selected. Null data means both fields were blank. In
	 * that case the last row is reselected only if a created address was already in use.
	 */
	void handleWriteResult(Intent data) {
		LocateBean bean = locateList.get(locateList.size() - 1);
		if (data != null) {
			bean.setTown(data.getStringExtra("requst_place"));
			bean.setRoad(data.getStringExtra("requst_road"));
			bean.setType(4);
			bean.setChoose(true);
			selectItem(locateList.size() - 1);
			locating = false;
		} else {
			if (!locating)
				selectItem(locateList.size() - 1);
		}
	}
	
	/**
	 * 位置被选中
	 * @param position 所点击的位置
	 */
	void onLocateItemClick(int position) {
		// The type-3 "create address" row is never selected on click; it only opens the editor. A
		// type-4 row is both selected and reopened for editing.
		if(locateList.get(position).getType() != 3){
			selectItem(position);
		}
		if(locateList.get(position).getType() == 0){
			EventTracker.trackEvent(this, "youye_edit_location_off");
		}
		if(locateList.get(position).getType() == 2){
			EventTracker.trackEvent(this, "youye_edit_location_on");
		}
		if(locateList.get(position).getType() == 3 || locateList.get(position).getType() == 4){
			startActivityForResult(new Intent(this, LocateWriteActivity_.class), 101);
			EventTracker.trackEvent(this, "youye_edit_location_cj");
		}
	}
	
	/**
	 * 把 所点击的位置设置 为 选中项 
	 * @param position 所点击的位置
	 */
	void selectItem(int position) {
		// Clears the flag on every other row so exactly one row is chosen, then redraws.
		for (int i = 0; i < locateList.size(); i++) {
			if (i == position) {
				locateList.get(i).setChoose(true);
			} else {
				locateList.get(i).setChoose(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * 百度地图：实现 BDLocationListener，接收定位回调 
	 */
	public class LocateLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix writes a failure message into the live-location row at index 2.
			if (location == null) {
				locateList.get(2).setTown("定位失败");
			} else {
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					// Only network fixes update the row. The address is split once, at the first
					// 区: "A区B路" gives town "A区" and road "B路". With no 区, the whole string becomes
					// the town and the road is empty.
					String[] str = location.getAddrStr().split("区", 2);
					if(str.length>1){
						locateList.get(2).setTown(str[0] + "区");
						locateList.get(2).setRoad(str[1]);
					}else{
						locateList.get(2).setTown(str[0]);
						locateList.get(2).setRoad("");
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
