/*
 * Concrete address picker: it inflates activity_address_list, binds every view field of
 * AddressListActivity, wires the click and item listeners and then runs initViews. onCreate
 * installs this instance's OnViewChangedNotifier around injectState so the activity registers
 * itself, and restores the prior notifier after super.onCreate. It sets the layout last, and each
 * setContentView overload then fires onViewChanged.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.BaseEditText;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressListActivity_ extends AddressListActivity implements HasViews, OnViewChangedListener
{
    /**
     * Notifier that calls back onViewChanged each time content is set on this activity.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration targets the current notifier, so the swap has to wrap injectState; putting
        // the old notifier back leaves the global one unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged and therefore initViews, so this
        // happens only after super.onCreate has returned.
        setContentView(R.layout.activity_address_list);
    }

    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling for platforms below API 5, where onBackPressed is not called
        // automatically. Only a non-repeated press is forwarded, and the key still reaches super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.noDataLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_no_data));
        this.searchEdit = ((BaseEditText) hasViews.findViewById(R.id.edt_search_address));
        this.loadingView = hasViews.findViewById(R.id.loading);
        this.listView = ((XListView) hasViews.findViewById(R.id.listView));
        this.noDataTipText = ((TextView) hasViews.findViewById(R.id.tv_no_data_tip));
        this.titleText = ((TextView) hasViews.findViewById(R.id.tv_title));
        this.goSettingText = ((TextView) hasViews.findViewById(R.id.tv_go_setting));
        this.noWifiLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_no_wifi));
        this.backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
        {
            View view = this.goSettingText;
            if (view != null) {
                view.setOnClickListener(new AddressListClickListener(this));
            }
        }
        {
            View view = this.backButton;
            if (view != null) {
                view.setOnClickListener(new AddressListClickHandler(this));
            }
        }
        {
            View view = this.listView;
            // The field is read as a plain View, so setting the item listener needs the
            // AdapterView cast.
            if (view != null) {
                ((AdapterView) view).setOnItemClickListener(new AddressListItemClickListener(this));
            }
        }
        initViews();
    }
}
