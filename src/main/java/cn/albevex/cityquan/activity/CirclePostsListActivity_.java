/*
 * Extends CirclePostsListActivity to fill its "fup" and "fid" fields from intent extras and to
 * bind its list-screen views and click handlers. onCreate loads the extras before the parent's
 * onCreate runs and then sets the layout. Each setContentView overload notifies onViewChanged,
 * which looks up the views, wires the back, search, reload and add buttons, and finally calls
 * afterSetContentView_. setIntent reloads the extras, so a replacement intent updates both fields.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import com.melnykov.fab.FloatingActionButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CirclePostsListActivity_ extends CirclePostsListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CirclePostsListActivity_() {
    }

    /**
     * This runs while onCreate has swapped in this instance's notifier, so the registration makes
     * this object the one told when the content view changes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    /**
     * A field is overwritten only when its key is present in non-null extras; otherwise it keeps
     * its earlier value.
     */
    private void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("fup")) {
                fup = extras_.getString("fup");
            }
            if (extras_.containsKey("fid")) {
                fid = extras_.getString("fid");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is undone right after super.onCreate, so registrations made during init_ and
        // the parent's onCreate go to this notifier and not to the one that was active before.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout here triggers onViewChanged, so views are bound only after the
        // parent's onCreate has returned.
        setContentView(R.layout.activity_circle_posts_list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is the first Back press, not a repeat, routed to
        // onBackPressed; the event still goes to super either way.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout lacks that id; the listeners below are attached
        // only to views that were found.
        btnAddCircle = ((Button) hasViews.findViewById(R.id.btn_add_circle));
        vReload = hasViews.findViewById(R.id.v_reload);
        ivSearch = ((ImageView) hasViews.findViewById(R.id.iv_search));
        ivBack = ((ImageView) hasViews.findViewById(R.id.iv_back));
        vLoading = hasViews.findViewById(R.id.v_loading);
        listview = ((XListView) hasViews.findViewById(R.id.listview));
        fabAdd = ((FloatingActionButton) hasViews.findViewById(R.id.fabtn_add));
        if (fabAdd!= null) {
        	fabAdd.setOnClickListener( new FloatingActionButton.OnClickListener() {

        	    @Override
        	    public void onClick(View v) {
        	        	onAddButtonClicked();
        	       }
        	    });
        }
        if (ivBack!= null) {
        	ivBack.setOnClickListener( new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v) {
        	    	finish();
        	       }
        	    });
        }
        {
            // The reload icon is not kept in a field; a click switches to the loading state and
            // then reloads the first page.
            View view = hasViews.findViewById(R.id.iv_reload);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View v) {
						switchLoadingState();
    	                initFirstPage();
					}
                });
            }
        }
        if (ivSearch!= null) {
            ivSearch.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					doIvSearchClicked();
				}
            });
        }
        // Called last, once every field and listener above is set.
        afterSetContentView_();
    }

}
