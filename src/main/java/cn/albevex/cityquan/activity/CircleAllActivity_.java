/*
 * Binds CircleAllActivity's views and click handlers through AndroidAnnotations'
 * OnViewChangedNotifier and then builds the screen. onCreate registers this object with its own
 * notifier around super.onCreate, which creates the lists and adapters, and then sets the layout.
 * The notification that follows runs onViewChanged, which finds the views, attaches the listeners
 * and calls setupContent.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CircleAllActivity_
    extends CircleAllActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is active only during init_ and super.onCreate; after that the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate ensures the adapters exist when setupContent
        // attaches them.
        setContentView(cn.albevex.cityquan.R.layout.activity_circle_all);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Before API level 5 the first back press is routed to onBackPressed by hand, and the key
        // is still passed on to super.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        circleListView = ((XListView) hasViews.findViewById(cn.albevex.cityquan.R.id.lv_circle_list));
        loadingView = ((View) hasViews.findViewById(cn.albevex.cityquan.R.id.loading));
        tabListView = ((ListView) hasViews.findViewById(cn.albevex.cityquan.R.id.tab_list));
        noDataView = ((View) hasViews.findViewById(cn.albevex.cityquan.R.id.view_nodata));
        {
            View view = hasViews.findViewById(cn.albevex.cityquan.R.id.iv_back);
            if (view!= null) {
                view.setOnClickListener(new CircleAllBackClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.albevex.cityquan.R.id.tv_finish);
            if (view!= null) {
                view.setOnClickListener(new CircleAllRefreshClickListener(this));
            }
        }
        // Each listener is attached only when its view exists, but setupContent below uses
        // tabListView and circleListView directly, so the layout must contain them.
        if (noDataView!= null) {
            noDataView.setOnClickListener(new CircleAllSearchClickListener(this));
        }
        setupContent();
    }

}
