/*
 * Binds SaleDetailActivity to its layout and intent extras. During onCreate it registers itself
 * with this activity's own view-change notifier and copies the "tid", "jump_pid", "notice_id" and
 * "status" extras into fields. It then sets the layout, which fires onViewChanged: that looks up
 * the title bar, list, bottom bar and loading views, attaches click handlers for collect, comment,
 * share and back, and finally calls loadData. setIntent copies the extras again so the fields
 * follow a new intent.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleDetailActivity_ extends SaleDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners only while installed as the current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so the registration and extras are in
        // place before super.onCreate and before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_sale_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so saleId and status are already set when
        // loadData later builds requests.
        injectExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are updated; nothing is requested again here.
        injectExtras();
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
        // Below SDK 5 the back key does not reach onBackPressed by itself, so a first,
        // non-repeated press is forwarded; super.onKeyDown still runs.
        if ((SdkVersionHelper.getSdkInt() < 5) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Every field loadData and initViews rely on is assigned before loadData is called at the
        // end.
        commentView = (TextView) provider.findViewById(R.id.tv_comment);
        loadingView = provider.findViewById(R.id.loading);
        shuIcon = (ImageView) provider.findViewById(R.id.iv_shu);
        listView = (XListView) provider.findViewById(R.id.listView);
        collectView = (TextView) provider.findViewById(R.id.tv_collect);
        rightView = (TextView) provider.findViewById(R.id.tv_right);
        linkButton = (Button) provider.findViewById(R.id.btn_link);
        bottomLayout = (RelativeLayout) provider.findViewById(R.id.rl_bottom);
        noDataView = provider.findViewById(R.id.view_nodata);
        titleView = (TextView) provider.findViewById(R.id.tv_title);
        if (collectView!= null) {
            collectView.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SaleDetailActivity_.this.toggleCollect();
                }

            }
            );
        }
        if (commentView!= null) {
            commentView.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SaleDetailActivity_.this.openComment();
                }

            }
            );
        }
        if (rightView!= null) {
            rightView.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SaleDetailActivity_.this.showShareMenu();
                }

            }
            );
        }
        {
            View view = provider.findViewById(R.id.iv_back);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        SaleDetailActivity_.this.goBack();
                    }

                }
                );
            }
        }
        // Runs last, after all fields and handlers are in place, and runs again on each
        // setContentView call.
        loadData();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the bundle overwrite fields; absent keys leave the current values,
        // and a missing bundle changes nothing.
        if (extras_!= null) {
            if (extras_.containsKey(("tid"))) {
                this.saleId = extras_.getString("tid");
            }
            if (extras_.containsKey(("jump_pid"))) {
                this.jumpPid = extras_.getString("jump_pid");
            }
            if (extras_.containsKey(("notice_id"))) {
                this.noticeId = extras_.getString("notice_id");
            }
            if (extras_.containsKey(("status"))) {
                this.status = extras_.getString("status");
            }
        }
    }

}
