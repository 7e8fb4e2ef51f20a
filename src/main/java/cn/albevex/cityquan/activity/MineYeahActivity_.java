/*
 * Binds MineYeahActivity's progress bar, title bar, error layout, title and back button from
 * activity_mineyeah, wires the back button, then calls initViews. onCreate swaps in this
 * activity's own OnViewChangedNotifier around init_ and super.onCreate, so the registration in
 * init_ lands on it, and then restores the previous one. Each setContentView variant notifies it,
 * which runs onViewChanged. The back key is mapped to onBackPressed on SDK versions below 5.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineYeahActivity_
    extends MineYeahActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so that the registration targets this
        // activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; onViewChanged, and with it initViews and the
        // loader's creation, runs from inside this call, before onResume.
        setContentView(R.layout.activity_mineyeah);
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
        // Each field is looked up by id; initViews later passes progressBar and errorLayout to the
        // loader.
        progressBar = (ProgressBar) finder.findViewById(R.id.progressBar);
        titleLayout = finder.findViewById(R.id.title_layout);
        errorLayout = (LinearLayout) finder.findViewById(R.id.ll_error);
        titleView = (TextView) finder.findViewById(R.id.tv_title);
        backButton = (ImageView) finder.findViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MineYeahActivity_.this.iv_back();
                }

            }
            );
        }
        // Runs on every content change, so setting content again would add a second fragment and
        // create a new loader.
        initViews();
    }

}
