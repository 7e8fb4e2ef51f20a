/*
 * Shows one LocationBean on a Baidu map with a labelled marker and offers routing to it. initMap
 * runs once the views are bound: it fixes zoom 15, reads the start point from PrivateSettings or
 * the app default, and centres on the destination when there is one. openNavigation chooses
 * between the installed Baidu Map and Amap apps through a button dialog, or opens the Amap web
 * route when neither is installed. startBaiduNavi and startAmapNavi hand the route to those apps.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.LocationBean;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.c.PopupButtonDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

public class MapActivity extends SwipeActivity {

    MapView mapView;
    TextView tv_title;

    private BaiduMap baiduMap;

    /**
     * Start point of a route, filled in by initMap from the stored position or the app default.
     */
    private double longitude;
    private double latitude;

    /**
     * currentLatLng is always set by initMap; destLatLng is set only when location is not null.
     */
    LatLng currentLatLng, destLatLng;

    /**
     * Destination passed in through the address extra; null when the extra is absent.
     */
    LocationBean location;

    public static void startMapActivity(Activity activity, LocationBean bean) {
        Intent intent = new Intent(activity, MapActivity_.class);
        intent.putExtra("address", bean);
        activity.startActivity(intent);
    }

    void initMap() {
        tv_title.setText("查看地图");
        swipeAnyWhere = false;
        BaiduMap mBaiduMap = mapView.getMap();
        baiduMap = mBaiduMap;
        baiduMap.setMyLocationEnabled(true);
        MapStatus mapStatus = new MapStatus.Builder().zoom(15).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);

        // The stored text is read as "longitude,latitude": "120.1,30.2" gives longitude 120.1 and
        // latitude 30.2. An empty or absent value falls back to the AppConfig defaults.
        String locatStore = PrivateSettings.getInstance(this).getString("check_my_location_key");
        if (!StringUtils.isEmpty(locatStore)) {
            String[] latLng = locatStore.split(",");
            longitude = Double.parseDouble(latLng[0]);
            latitude = Double.parseDouble(latLng[1]);
        } else {
            longitude = Double.parseDouble(AppConfig.defaultLongitude);
            latitude = Double.parseDouble(AppConfig.defaultLatitude);
        }

        // LatLng takes latitude first, so the order is reversed from the stored text.
        currentLatLng = new LatLng(latitude, longitude);

        // Without a destination the map keeps its default centre and no marker is drawn.
        if (location != null) {
            destLatLng = new LatLng(location.getLat(), location.getLng());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(destLatLng);
            baiduMap.animateMapStatus(u);
            addMarker(location, 1);
        }
    }

    /**
     * Adds one icon marker at the location and opens a single info window over it that shows the
     * location name. index picks the asset, so 1 loads Icon_mark1.png.
     */
    private void addMarker(LocationBean location, int index) {
        Bundle bundle = new Bundle();
        // The bean rides in the marker's extra info under the key lacation.
        bundle.putSerializable("lacation", location);

        LatLng ll = new LatLng(location.getLat(), location.getLng());
        MarkerOptions ooA = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory
                .fromAssetWithDpi("Icon_mark" + index + ".png"))
                .extraInfo(bundle);
        baiduMap.addOverlay(ooA);


        View view = LayoutInflater.from(this).inflate(R.layout.view_marker_info, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(location.getName());

        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(vlp);

        int dip = -47;
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, dip, null);
        baiduMap.showInfoWindow(infoWindow);
    }


    public void closeActivity() {
        finish();
    }

    /**
     * With neither map app installed, it opens the route from currentLatLng to destLatLng as a web
     * URL for whatever handles ACTION_VIEW. Otherwise a dialog offers one button per installed app
     * and a back option.
     */
    public void openNavigation() {
        EventTracker.track(this, "sunye_item_jrdt_dh");
        boolean hasBaiduMap = DensityUtil.isAppInstalled(this, "com.baidu.BaiduMap");
        boolean hasAmap = DensityUtil.isAppInstalled(this, "com.autonavi.minimap");

        if (!hasBaiduMap && !hasAmap) {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(Uri.parse("http://m.amap.com/?from=" + currentLatLng.latitude + "," + currentLatLng.longitude +
                    "&to=" + destLatLng.latitude + "," + destLatLng.longitude));
            startActivity(it);
        } else {
            PopupButtonDialog dialog = new PopupButtonDialog(this);
            dialog.setCancelText("返回");
            if (hasBaiduMap)
                dialog.setButton1("百度地图", new MapLocateClickListener(this));
            if (hasAmap)
                dialog.setButton2("高德地图", new MapNavigateClickListener(this));

            dialog.show();
        }
    }

    /**
     * Opens Baidu Map navigation between the two points. If the SDK throws
     * BaiduMapAppNotSupportNaviException, an alert offers to install the app instead.
     */
    public void startBaiduNavi(LatLng sLatLng, LatLng eLatLng) {
        NaviParaOption para = new NaviParaOption();
        para.startPoint(sLatLng);
        para.startName("从这里开始");
        para.endPoint(eLatLng);
        para.endName("到这里结束");

        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new MapOpenBaiduClickListener(this));
            //取消
            builder.setNegativeButton("取消", new MapDismissClickListener(this));
            builder.create().show();
        }
    }

    /**
     * Only the destination coordinates go into the URI, and setPackage limits the intent to
     * com.autonavi.minimap.
     */
    public void startAmapNavi(LatLng latLng) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri
                .parse("androidamap://navi?sourceApplication=cityquan"
                        + "&lat=" + latLng.latitude
                        + "&lon=" + latLng.longitude + "&dev=0&style=0"));
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }
}
