/*
 * Subclass of MapActivity that reads the address extra into location, binds the map and title
 * views and the two click targets from R.layout.activity_map, then calls initMap. The extra is
 * read in init_ before super.onCreate and again on every setIntent, so location is already set
 * when initMap first runs after setContentView.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.LocationBean;

import com.baidu.mapapi.map.MapView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapActivity_
    extends MapActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_map);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate and setContentView, so location is ready for initMap.
        readAddressExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before initMap, which uses both mapView and tv_title.
        mapView = ((MapView) hasViews.findViewById(R.id.b_MapView));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        // tv_nav and iv_back are not kept in fields; each gets a listener bound to this activity
        // only when it is present in the layout.
        View view_tv_nav = hasViews.findViewById(R.id.tv_nav);
        if (view_tv_nav != null) {
            view_tv_nav.setOnClickListener(new MapRefreshClickListener(this));
        }
        View view_iv_back = hasViews.findViewById(R.id.iv_back);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new MapToggleClickListener(this));
        }
        initMap();
    }

    /**
     * Leaves location unchanged when there are no extras or no address key.
     */
    private void readAddressExtra() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("address")) {
                location = ((LocationBean) extras_.getSerializable("address"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readAddressExtra();
    }

}
