/*
 * Lets the user pick a nearby place using the location and POI search SDK, and returns it to the
 * caller. initViews sets up the list and starts the location client. The first non-null fix stops
 * the client, is kept in lastLocation and triggers searchNearby, which asks PoiSearch for one page
 * of places within 1000 m; results arrive at poiResultListener. Tapping a row sends the chosen
 * PoiInfo back under "poi_info" with RESULT_OK. keyword and pageNum are shared search state read
 * on every request, and the error and empty states toggle noWifiLayout and noDataLayout.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.AddressListAdapter;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.NetworkInfoUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.BaseEditText;
import cn.albevex.cityquan.widget.XListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.util.ArrayList;

/**
 * @description 选择地址（Based On 百度地图SDK）
 */
public class AddressListActivity extends SwipeActivity {
	XListView listView;
	TextView titleText;
	ImageView backButton;
	LinearLayout noWifiLayout;
	BaseEditText searchEdit;
	View loadingView;
	TextView noDataTipText;
	TextView goSettingText;
	LinearLayout noDataLayout;
	
	AddressListAdapter addressAdapter;
	ArrayList<PoiInfo> poiList;
	
	private LocationClient locationClient = null;	// 百度定位SDK客户端
	private BDLocationListener locationListener = new LocationReceiver();	//百度定位监听器
	private PoiSearch poiSearch;	//POI检索
	
	/**
	 * Last fix received; searchNearby refuses to search while this is null.
	 */
	private BDLocation lastLocation;
	
	RelativeLayout tipLayout;
	
	/**
	 * When empty, the fixed default keyword is searched instead.
	 */
	String keyword = "";

	/**
	 * Page index sent with each request; starts at 0.
	 */
	int pageNum = 0;
	private final int pageSize = 20;
	private final String defaultKeyword = "写字楼";

	String noDataTip;

	/**
	 * Starts the AddressListActivity_ subclass, which binds the views. The caller receives the
	 * pick in onActivityResult under the given request code.
	 */
	public static void startForResult(Activity activity, int code) {
		Intent intent = new Intent(activity, AddressListActivity_.class);
		activity.startActivityForResult(intent, code);
	}

	void initViews() {
		swipeAnyWhere = false;

		goSettingText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		goSettingText.getPaint().setAntiAlias(true);
		
		noDataTip = getString(R.string.address_no_data_tip);

		// The tip header occupies list position 0, which onItemSelected subtracts back out.
		View tipView = LayoutInflater.from(this).inflate(R.layout.header_address_tip, null);
		tipLayout = (RelativeLayout) tipView.findViewById(R.id.rl_tip_wrap);
		listView.addHeaderView(tipView);

		searchEdit.addTextChangedListener(new AddressSearchWatcher(this));
		loadingView.setVisibility(View.VISIBLE);
		// initLocation must run before start, because it creates locationClient, poiSearch and the
		// adapter.
		initLocation();
		locationClient.start();

		titleText.setText("选择地址");
		listView.setHeaderDividersEnabled(false);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new AddressListRefreshListener(this));
		listView.setAutoLoadListener(loadMoreListener);
	}

	void goBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		// poiSearch is created in initLocation, so this relies on initViews having run.
		poiSearch.destroy();
		super.onDestroy();		
	}
	
	void initLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiResultListener);

		setLocationOption();
		poiList = new ArrayList<PoiInfo>();
		addressAdapter = new AddressListAdapter<PoiInfo>(this, poiList);
		listView.setAdapter(addressAdapter);
	}

	void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式  
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms  
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息  
        option.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
        
        locationClient.setLocOption(option);
	}
	
	void onItemSelected(int position) {
		EventTracker.track(this, "sunye_baoliao_location_search_wc");

		Intent intent = new Intent();
		// List positions include header rows. With one header, tapping position 3 returns adapter
		// item 2.
		intent.putExtra("poi_info", (PoiInfo) addressAdapter.getItem(position - listView.getHeaderViewsCount()));
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Without a network this opens the system settings. Otherwise it shows the loading view and
	 * restarts the client, which was stopped after the previous fix.
	 */
	public void retryLocate() {
		if (!NetworkInfoUtil.isNetworkAvailable(this)) {
			EventTracker.track(this, "sunye_baoliao_location_kqdw");
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
		} else {
			EventTracker.track(this, "sunye_baoliao_location_cqdw");
			loadingView.setVisibility(View.VISIBLE);
			locationClient.start();
		}
		
	}
	
	/**
	 * The link text matches what retryLocate will do: "open settings" when offline, "refresh"
	 * otherwise.
	 */
	public void showLocationError() {
		if (!NetworkInfoUtil.isNetworkAvailable(this)) {
			goSettingText.setText("点击进入设置");
		} else {
			goSettingText.setText("点击刷新");
		}
			
		noWifiLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	public void showNoData(String tip) {
		noWifiLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataTipText.setText(tip);
	}
	
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix hides the spinner and shows the error state; the client is not stopped
			// here.
			if (location == null) {
				loadingView.setVisibility(View.GONE);
				showLocationError();
				return;
			} else {
				// Because the client stops after the first fix, the 5000 ms scan interval never
				// repeats a search on its own.
				locationClient.stop();
				lastLocation = location;
				
				searchNearby();
			}
		}
	}
	
	final void searchNearby() {
		// Without a fix, only the error layout is shown and no request is made.
		if (lastLocation == null) {
			noWifiLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			return;
		}
		
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.keyword(StringUtils.isEmpty(keyword) ? defaultKeyword : keyword);	// 检索关键字
		option.sortType(PoiSortType.distance_from_near_to_far);	//设置排序方式
		option.location(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));	//设置POI检索中心点
		option.radius(1000);	// 檢索半径，單位是米
		option.pageNum(pageNum);	// 页码
		option.pageCapacity(pageSize);	// 每页容量
		poiSearch.searchNearby(option);
		// The auto-load listener is detached as soon as a request goes out, so scrolling to the
		// end cannot start another page request while this one is pending.
		listView.setAutoLoadListener(null);
		
		noWifiLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Both listeners are field initialisers, so they exist from construction, before initViews or
	 * initLocation reads them.
	 */
	XListView.OnAutoLoadListener loadMoreListener = new AddressListLoadListener(this);
	
	OnGetPoiSearchResultListener poiResultListener = new AddressPoiSearchListener(this);

}
