/*
 * Extends EditinfoActivity to bind its views and click handlers from the activity_editinfo layout.
 * onCreate installs a private OnViewChangedNotifier, registers this activity with it, and restores
 * the previous notifier after the base onCreate. Each setContentView overload then notifies that
 * helper, which calls onViewChanged to look up every view, attach the row handlers and call
 * refreshUserInfo. Because setContentView comes last in onCreate, the bindings and the session
 * exist before onResume.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditinfoActivity_ extends EditinfoActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in bindAnnotations land on
        // injectionHelper; the previous notifier is put back after the base onCreate.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        this.bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        // Called after the swap is undone; the notify that follows still reaches this activity
        // through injectionHelper.
        setContentView(R.layout.activity_editinfo);
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later content view change reruns onViewChanged and
        // rebinds all fields.
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform version 5, a first back key press (not a repeat) is routed to
        // onBackPressed; the key still goes to the superclass afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                this.onBackPressed();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    // Binds the views and click handlers once the content view is set.
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups run after the layout is set; an id missing from it leaves the field null.
        birthRow = (View) hasViews.findViewById(R.id.rl_birth);
        nameArrow = (ImageView) hasViews.findViewById(R.id.iv_name_arrow);
        titleText = (TextView) hasViews.findViewById(R.id.tv_title);
        birthText = (TextView) hasViews.findViewById(R.id.tv_birth);
        sexRow = (View) hasViews.findViewById(R.id.rl_sex);
        nameText = (TextView) hasViews.findViewById(R.id.tv_name);
        sexText = (TextView) hasViews.findViewById(R.id.tv_sex);
        backImage = (ImageView) hasViews.findViewById(R.id.iv_back);
        nameRow = (View) hasViews.findViewById(R.id.rl_name);
        phoneText = (TextView) hasViews.findViewById(R.id.tv_phone);
        avatarView = (HttpImageView) hasViews.findViewById(R.id.iv_tou);
        phoneRow = (View) hasViews.findViewById(R.id.rl_phone);
        locateRow = (View) hasViews.findViewById(R.id.rl_locate);
        keyRow = (View) hasViews.findViewById(R.id.rl_key);
        logoutText = (TextView) hasViews.findViewById(R.id.tv_logout);
        avatarRow = (View) hasViews.findViewById(R.id.rl_tou);
        locateText = (TextView) hasViews.findViewById(R.id.tv_locate);
        {
            View view = locateRow;
            // Each handler is attached only when its view was found, so a missing row simply gets
            // no click action.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.changeArea();
                    }
                });
            }
        }

        {
            View view = backImage;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.goBack();
                    }
                });
            }
        }

        {
            View view = avatarRow;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.pickAvatar();
                    }
                });
            }
        }

        {
            View view = keyRow;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.changePassword();
                    }
                });
            }
        }

        {
            View view = phoneRow;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.bindPhone();
                    }
                });
            }
        }

        {
            // The logout label, not a row, carries the logout handler.
            View view = logoutText;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.logout();
                    }
                });
            }
        }

        {
            View view = birthRow;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.pickBirthday();
                    }
                });
            }
        }

        {
            View view = sexRow;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditinfoActivity_.this.changeSex();
                    }
                });
            }
        }

        // Runs last because it writes into the views bound above and creates userSession.
        refreshUserInfo();
    }

}
