/*
 * Wires LocateActivity to its layout: it binds views, attaches the back and list click handlers,
 * reads the incoming location extra and routes editor results back. onCreate swaps in its own
 * OnViewChangedNotifier so the registration in init_ targets it. It reads extras before
 * super.onCreate, restores the previous notifier, then sets the layout. Each setContentView
 * overload notifies the helper, which calls onViewChanged, so binding and initLocation run only
 * after a layout is set and initialLocate is loaded.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.LocateBean;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocateActivity_
    extends LocateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets init_ and super.onCreate so registerOnViewChangedListener attaches
        // this activity to contentViewHelper rather than to whichever notifier was current.
        OnViewChangedNotifier previousContentViewHelper = OnViewChangedNotifier.replaceNotifier(contentViewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContentViewHelper);
        setContentView(R.layout.activity_locate);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before setContentView, so initialLocate is ready when onViewChanged calls
        // initLocation.
        loadIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contentViewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentViewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentViewHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean _superResult;
        // Below platform version 5 the back key is not dispatched to onBackPressed, so the first,
        // non-repeated press calls it directly. super still receives the event.
        if (SdkVersionHelper.getSdkInt()< 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        _superResult = super.onKeyDown(keyCode, event);
        return _superResult;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without one of these ids yields null, hence the checks before attaching
        // listeners.
        backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateActivity_.this.goBack();
                }

            }
            );
        }
        if (listView!= null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LocateActivity_.this.onLocateItemClick(position);
                }

            }
            );
        }
        // Runs last, once listView and titleView exist, because initLocation attaches the adapter
        // and sets the title.
        initLocation();
    }

    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("locate_info")) {
                // If the key is absent, initialLocate stays null, which initLocation treats as no
                // incoming choice.
                initialLocate = ((LocateBean) extras_.getSerializable("locate_info"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Refreshes initialLocate from the new intent; the list is not rebuilt.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the editor launched in onLocateItemClick. The result code is not checked, so
        // only whether data is null decides the outcome.
        switch (requestCode) {
            case 101:
                handleWriteResult(data);
                break;
            default:
                break;
        }
    }

}
