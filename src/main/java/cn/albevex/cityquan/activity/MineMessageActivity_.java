/*
 * Binds MineMessageActivity's title, buttons, pager and tab indicator, wires the read-all and back
 * clicks, then calls initViews. onCreate installs this activity's own OnViewChangedNotifier while
 * init_ and super.onCreate run, so the registration in init_ lands on it; the previous notifier is
 * then restored. Setting the layout makes each setContentView variant fire onViewChanged. The back
 * key is mapped to onBackPressed on SDK versions below 5.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.CustomViewPager;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineMessageActivity_
    extends MineMessageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that this activity registers with its own notifier
        // rather than with whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means messageListener already exists when
        // initViews registers it.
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
        // Each field is looked up by id; the listeners below are attached only to the buttons that
        // are found.
        titleView = (TextView) finder.findViewById(R.id.tv_title);
        backButton = (ImageView) finder.findViewById(R.id.iv_back);
        viewPager = (CustomViewPager) finder.findViewById(R.id.pager);
        rightButton = (TextView) finder.findViewById(R.id.tv_right);
        tabIndicator = (TabPageIndicator) finder.findViewById(R.id.indicator);
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // The read-all button goes through refreshIfNeeded, which skips empty pages
                    // and pages not yet created.
                    MineMessageActivity_.this.refreshIfNeeded();
                }

            }
            );
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MineMessageActivity_.this.iv_back();
                }

            }
            );
        }
        // Runs on every content change, so setting content again would run initViews again,
        // building a new adapter and adding the count listener again.
        initViews();
    }

}
