/*
 * During onCreate, makes its own OnViewChangedNotifier current and registers itself on it, then
 * sets activity_write_yeah once the previous notifier is restored. setContentView notifies this
 * notifier, which calls onViewChanged. There the five views are looked up, click listeners go on
 * the publish, back and place views and a text watcher on the text box, and initViews runs last
 * because it uses the bound views.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates activity_write_yeah, binds the views and their listeners, then runs initViews.
 */
public final class WriteYeahActivity_
    extends WriteYeahActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only setContentView(int) is overridden, so only the layout-id form notifies this notifier.
     */
    private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousContentViewHelper = OnViewChangedNotifier.replaceNotifier(contentViewHelper);
        // Registration goes to the notifier made current on the line before, so it must come after
        // that swap.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContentViewHelper);
        // Set after the base onCreate and after the notifier is restored; the overridden
        // setContentView still notifies contentViewHelper.
        setContentView(R.layout.activity_write_yeah);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contentViewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentEdit = ((EditText) hasViews.findViewById(R.id.et_content));
        countView = ((TextView) hasViews.findViewById(R.id.tv_count));
        photoGrid = ((GridView) hasViews.findViewById(R.id.gv_photos));
        locateView = ((TextView) hasViews.findViewById(R.id.tv_locate));
        tagGroup = ((RadioGroup) hasViews.findViewById(R.id.rg_tags));
        View publishView = hasViews.findViewById(R.id.tv_right);
        // Views missing from the layout simply get no listener.
        if (publishView != null) {
            publishView.setOnClickListener(new WriteYeahFirstClickListener(this));
        }
        View backView = hasViews.findViewById(R.id.tv_back);
        if (backView != null) {
            backView.setOnClickListener(new WriteYeahSecondClickListener(this));
        }
        if (locateView != null) {
            locateView.setOnClickListener(new WriteYeahThirdClickListener(this));
        }
        if (contentEdit != null) {
            contentEdit.addTextChangedListener(new WriteYeahTextWatcher(this));
        }
        // initViews uses contentEdit, countView, photoGrid and tagGroup without checks, so the
        // layout must have et_content, tv_count, gv_photos and rg_tags.
        initViews();
    }
}
