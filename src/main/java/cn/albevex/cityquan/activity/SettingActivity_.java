/*
 * Subclass of SettingActivity that SettingActivity.start launches; it binds views with the
 * AndroidAnnotations notifier API. onCreate makes viewHelper the current notifier while
 * super.onCreate runs, so the registration in injectFromBundle lands on it. Each setContentView
 * override then calls notifyViewChanged, which runs onViewChanged: it looks up the list, wires the
 * back view and calls loadSettings.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and put back after super.onCreate, so the swap lasts only
        // for this creation.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set after super.onCreate, so the overridden setContentView fires
        // onViewChanged once the full parent setup has run.
        setContentView(R.layout.activity_setting);
    }

    private void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; on SDK levels below 5, where Activity has no onBackPressed
        // dispatch, a first non-repeated press is routed to it here.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4)&&( event.getRepeatCount() == 0)){
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandableList = ((ExpandableListView) hasViews.findViewById(R.id.listview));
        View view = hasViews.findViewById(R.id.back);
        // The back view is optional in the layout, so it is wired only when found.
        if (view!= null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {


                public void onClick(View view) {
                    onCancelClick();
                }

            });
        }
        // Runs after expandableList is assigned, which loadSettings needs.
        loadSettings();
    }

}
