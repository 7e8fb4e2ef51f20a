/*
 * Binds the activity's views through the AndroidAnnotations notifier. onCreate installs this
 * instance's notifier, registers itself as listener, runs the parent onCreate, restores the
 * previous notifier, then sets the layout. Each setContentView overload notifies listeners, so
 * onViewChanged binds listView and the back button and calls initList. The parent onCreate has
 * already created settingsStore by then, so initList can read stored values.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeSettingActivity_ extends NoticeSettingActivity
       implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registrations during this onCreate land on this instance's notifier
        // rather than another component's.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        setContentView(R.layout.activity_notice_setting);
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
        // Back is delivered by hand as onBackPressed only on platform versions below 5, and only
        // for a non-repeated press. On every version the key then goes on to the default handling.
        if (SdkVersionHelper.getSdkInt() <5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ExpandableListView) hasViews.findViewById(R.id.listview);
        View view_back = hasViews.findViewById(R.id.back);
        // The click listener is attached only if the layout has a back view; listView is not
        // checked before initList dereferences it.
        if (view_back != null) {
            view_back.setOnClickListener(new NoticeSettingClickListener(this));
        }
        initList();
    }

}
