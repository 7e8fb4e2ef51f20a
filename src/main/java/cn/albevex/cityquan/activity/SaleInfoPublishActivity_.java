/*
 * Binds the sale publish form's views and click handlers onto SaleInfoPublishActivity through the
 * AndroidAnnotations view-change notifier. onCreate installs its own notifier while super.onCreate
 * runs, restores the previous one, then sets the layout. Each setContentView variant fires
 * notifyViewChanged, which calls onViewChanged to fill the view fields, attach click listeners and
 * finally run initView. initView can therefore run only after a layout is set, once every field it
 * touches is assigned.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.draggridview.DraggableGridView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleInfoPublishActivity_
        extends SaleInfoPublishActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Fired by every setContentView overload; this activity is registered with it as the listener
     * during onCreate.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes injectionHelper current, so registerOnViewChangedListener in
        // injectFields adds this activity to it. The previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Setting the layout last fires onViewChanged, which binds the views and runs initView.
        setContentView(R.layout.activity_sale_info_publish);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the hierarchy is attached, so the lookups in onViewChanged can find
        // the views.
        this.injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the platform did not dispatch onBackPressed, so a first back press is
        // routed to it here. Repeated key events are not routed.
        if ((((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        selPicLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_sel_pic));
        contentEdit = ((EditText) hasViews.findViewById(R.id.content));
        beginTime = ((TextView) hasViews.findViewById(R.id.tv_begin_time));
        titleEdit = ((EditText) hasViews.findViewById(R.id.title));
        addressText = ((TextView) hasViews.findViewById(R.id.tv_address));
        picGrid = ((DraggableGridView) hasViews.findViewById(R.id.gv_add_pic));
        endTime = ((TextView) hasViews.findViewById(R.id.tv_end_time));
        bottomScroll = ((ScrollView) hasViews.findViewById(R.id.sv_bottom));
        publishCheckBox = ((CheckBox) hasViews.findViewById(R.id.cb_publish_posts));
        contentLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_content));
        categoryText = ((TextView) hasViews.findViewById(R.id.tv_sale_category));
        // Each click target is null-checked, so a layout without one of these ids still binds.
        View view_rl_address = hasViews.findViewById(R.id.rl_address);
        if (view_rl_address != null) {
            view_rl_address.setOnClickListener(new SaleInfoInitClickListener(this));
        }
        View view_rl_sale_end = hasViews.findViewById(R.id.rl_sale_end);
        if (view_rl_sale_end != null) {
            view_rl_sale_end.setOnClickListener(new SaleInfoRefreshClickListener(this));
        }
        View view_iv_sel_pic = hasViews.findViewById(R.id.iv_sel_pic);
        if (view_iv_sel_pic != null) {
            view_iv_sel_pic.setOnClickListener(new SaleInfoSubmitClickListener(this));
        }
        View view_rl_sale_type = hasViews.findViewById(R.id.rl_sale_type);
        if (view_rl_sale_type != null) {
            view_rl_sale_type.setOnClickListener(new SaleInfoResetClickListener(this));
        }
        View view_rl_sale_start = hasViews.findViewById(R.id.rl_sale_start);
        if (view_rl_sale_start != null) {
            view_rl_sale_start.setOnClickListener(new SaleInfoSaveClickListener(this));
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new SaleInfoCloseClickListener(this));
        }
        View view_tv_publish = hasViews.findViewById(R.id.tv_publish);
        if (view_tv_publish != null) {
            view_tv_publish.setOnClickListener(new SaleInfoPreviewClickListener(this));
        }
        // Runs last, so every field assigned above is set before initView uses it.
        initView();
    }

}
