/*
 * Binds LocateWriteActivity to its layout and connects the back button, a tap on the region text
 * that opens the picker, and a text watcher on the road field. onCreate brackets init_ and
 * super.onCreate with its own OnViewChangedNotifier, then sets the layout. Each setContentView
 * overload notifies that helper, which calls onViewChanged to bind views, attach handlers and
 * finally load the region list.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocateWriteActivity_
    extends LocateWriteActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach to contentViewHelper. The
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousContentViewHelper = OnViewChangedNotifier.replaceNotifier(contentViewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContentViewHelper);
        setContentView(R.layout.activity_setlocate);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Below platform version 5 the back key does not reach onBackPressed, so the first press
        // calls it, which ends in finishWithResult.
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
        backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
        // quText and roadEdit must be bound before the OK button writes quText or finishWithResult
        // reads roadEdit.
        quText = ((TextView) hasViews.findViewById(R.id.tv_qu));
        roadEdit = ((EditText) hasViews.findViewById(R.id.ed_jie));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateWriteActivity_.this.goBack();
                }

            }
            );
        }
        if (quText!= null) {
            quText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateWriteActivity_.this.showRegionPicker();
                }

            }
            );
        }
        {
            // This is the same ed_jie view as roadEdit, looked up again as a TextView to attach
            // the watcher.
            TextView view = ((TextView) hasViews.findViewById(R.id.ed_jie));
            if (view!= null) {
                // On each edit the callbacks run in order before, on, after, so rememberInputText
                // sets inputText before limitInputLength reads it. A deletion inside
                // afterTextChanged starts another round, which finds the length within bounds.
                view.addTextChangedListener(new TextWatcher() {


                    public void afterTextChanged(Editable s) {
                        LocateWriteActivity_.this.limitInputLength(s);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                        LocateWriteActivity_.this.ignoreTextChange(s, start, before, count);
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LocateWriteActivity_.this.rememberInputText(s, start, before, count);
                    }

                }
                );
            }
        }
        // Called after titleView is bound because loadCities sets the title. The region list must
        // exist before a tap on quText opens the picker.
        loadCities();
    }

}
