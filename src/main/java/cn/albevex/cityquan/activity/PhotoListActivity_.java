/*
 * Binds the title, close button and list from activity_photo_list through the AndroidAnnotations
 * notifier, then hands control to initView. onCreate points the notifier at this instance while it
 * registers itself and the parent onCreate runs, restores the old one, then sets the layout. Every
 * setContentView overload fires onViewChanged. Close-button clicks go to PhotoListClickListener
 * and row clicks to PhotoListItemClickListener.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoListActivity_ extends PhotoListActivity
       implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring previousContext afterwards leaves any outer component's notifier as it was.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        setContentView(R.layout.activity_photo_list);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is forwarded by hand only on platform versions below 5 and only for a non-repeated
        // press; all versions then fall through to the default handling.
        if (SdkVersionHelper.getSdkInt() <5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.findViewById(R.id.tv_title);
        closeButton = (ImageView) hasViews.findViewById(R.id.iv_back);
        listView = (XListView) hasViews.findViewById(R.id.listView);
        // Listeners are set only on views the layout provides. initView uses all three views
        // without checks, so the layout must contain them.
        if (closeButton != null) {
            closeButton.setOnClickListener(new PhotoListClickListener(this));
        }
        if (listView != null) {
            listView.setOnItemClickListener(new PhotoListItemClickListener(this));
        }
        // Runs only after all three views are bound, so image loading starts with the list ready.
        initView();
    }

}
