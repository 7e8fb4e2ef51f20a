/*
 * Concrete RemindListFragment wired by AndroidAnnotations. During onCreate it registers itself for
 * view notification. It inflates layout_list_common when the superclass supplies no view. Once the
 * view is created, it binds the empty, loading and list views, attaches tap and long-press
 * listeners and starts loading. It reads no arguments.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemindListFragmentWrapper
        extends RemindListFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this notifier made current, the registration attaches to it; the previous notifier
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFragmentArguments_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.layout_list_common, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so lookups stop returning views from the destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void injectFragmentArguments_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which rebinds views and calls startLoading for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        view_nodata = finder.findViewById( R.id.view_nodata);
        listView = ((XListView) finder.findViewById( R.id.listView) );
        loading = finder.findViewById( R.id.loading);

        // Taps open a reminder; long presses show its delete popup.
        if ( listView != null ){
            listView.setOnItemClickListener(new ReminderItemClickListener(this));
            listView.setOnItemLongClickListener(new ReminderItemLongClickListener(this));
        }

        startLoading();
    }

}
