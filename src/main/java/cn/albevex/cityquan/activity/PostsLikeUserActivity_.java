/*
 * Binds the like-users screen for PostsLikeUserActivity. onCreate installs this instance's
 * notifier so init_ can register the activity, runs the parent onCreate, restores the previous
 * notifier and sets activity_yeah_loves. The layout change fires onViewChanged, which binds
 * headView, listView, loadingView, emptyView and titleView, wires the back button and calls
 * setupViews. No extras are copied here; the parent reads tid and site from the intent when it
 * loads.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

public final class PostsLikeUserActivity_
        extends PostsLikeUserActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swapped in around init_ so the registration lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and with it the first page load.
        setContentView(R.layout.activity_yeah_loves);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below API level 5 the first back-key press calls onBackPressed; the event still reaches
        // super.
        if ((SdkVersionHelper.getSdkInt() < 5) &&
                (keyCode == 4) &&
                (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        this.headView = hasViews.findViewById(R.id.head_layout);
        this.listView = ((XListView)hasViews.findViewById(R.id.listView));
        this.loadingView = hasViews.findViewById(R.id.loading);
        this.emptyView = hasViews.findViewById(R.id.view_nodata);
        this.titleView = ((TextView)hasViews.findViewById(R.id.tv_title));
        // The back view gets PostsLikeUserClickHandler only when it exists in the layout.
        View view = hasViews.findViewById(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new PostsLikeUserClickHandler(this));
        }
        // Called after binding because setupViews and the methods it calls use titleView,
        // headView, listView and emptyView.
        setupViews();
    }
}
