/*
 * Extends UserActivity to fill friendUid from the "friend_uid" extra and to bind the profile
 * screen's views and click handlers. It registers for view-change callbacks during onCreate but
 * sets no layout itself, so onViewChanged runs only when one of the setContentView overloads here
 * is called. onViewChanged then looks up the pager, tab indicator, name, location, logo and icons.
 * It wires the forum and back icons and calls afterSetContentView_.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserActivity_ extends UserActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserActivity_() {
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
     * Reads "friend_uid" into friendUid. The field changes only when that key is present in
     * non-null extras.
     */
    private void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("friend_uid")) {
                friendUid = extras_.getString("friend_uid");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // friendUid is read before super.onCreate so the parent's onCreate already sees it, and
        // the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 the first Back press, not a repeat, calls onBackPressed; the event
        // still reaches super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so the lookups in onViewChanged find
        // the new views.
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
        // Refreshes friendUid from the replacement intent.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null; listeners are attached only to the
        // icons that were found.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        nickName = ((TextView) hasViews.findViewById(R.id.tv_mine_name));
        ivForum = ((ImageView) hasViews.findViewById(R.id.iv_message));
        ivAttention = ((ImageView) hasViews.findViewById(R.id.iv_attention));
        pageIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.indicator));
        locate = ((TextView) hasViews.findViewById(R.id.tv_mine_locate));
        logo = ((HttpImageView) hasViews.findViewById(R.id.iv_mine_log));
        backLayout = ((ImageView) hasViews.findViewById(R.id.iv_back));
        if (ivForum!= null) {
        	ivForum.setOnClickListener( new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v) {
        	    	doIvForumClicked();
        	       }
        	    });
        }
        if (backLayout!= null) {
        	backLayout.setOnClickListener( new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v) {
        	    	finish();
        	       }
        	    });
        }
        // Runs last, once every field and listener above is set.
        afterSetContentView_();
    }

}
