/*
 * Binds MinePostActivity's tab indicator, back button, title and pager from activity_mypost, wires
 * the back button, then calls initViews. onCreate swaps in this activity's own
 * OnViewChangedNotifier around init_ and super.onCreate, so the registration in init_ lands on it,
 * and then restores the previous notifier. Each setContentView variant notifies it, which runs
 * onViewChanged. The back key is mapped to onBackPressed on SDK versions below 5.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MinePostActivity_
    extends MinePostActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so that the registration targets this
        // activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; onViewChanged, and therefore initViews, runs from inside this
        // call.
        setContentView(R.layout.activity_mypost);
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
        // The platform does not call onBackPressed before SDK 5, so the first press (repeat count
        // 0) is forwarded here.
        if((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields are looked up by id; the click listener is attached only if the back button is
        // found.
        tabIndicator = (TabPageIndicator) finder.findViewById(R.id.indicator);
        backButton = (ImageView) finder.findViewById(R.id.iv_back);
        titleView = (TextView) finder.findViewById(R.id.tv_title);
        viewPager = (ViewPager) finder.findViewById(R.id.pager);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MinePostActivity_.this.iv_back();
                }

            }
            );
        }
        // Runs on every content change, so setting content again would build a new adapter and
        // rerun initViews.
        initViews();
    }

}
