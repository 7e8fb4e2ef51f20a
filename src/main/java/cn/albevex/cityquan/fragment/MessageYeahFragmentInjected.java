/*
 * Binds MessageYeahFragment to its layout. When the base class supplies no view it inflates
 * layout_list_common, and once the view exists it finds the empty, list and loading views by id.
 * It then routes item taps to openMessage and long presses to showItemMenu, and calls
 * startLoading. onCreate installs this fragment's own OnViewChangedNotifier while it registers
 * itself, then restores the previous notifier, so onViewCreated's notify call reaches
 * onViewChanged.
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

public final class MessageYeahFragmentInjected extends MessageYeahFragment
    implements HasViews, OnViewChangedListener
{

    public MessageYeahFragmentInjected()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swaps in this fragment's notifier so the registration in injectExtras is recorded on it;
        // the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier c1 = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(c1);
    }

    @Override
    public View findViewById(int i)
    {
        // Returns null before onCreateView and after onDestroyView, since lookups go through
        // rootView.
        if (rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
            rootView = layoutinflater.inflate(R.layout.layout_list_common, viewgroup, false);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    private void injectExtras(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged, which binds the views and starts loading; this happens on every
        // view creation.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        emptyView = hasViews.findViewById(R.id.view_nodata);
        listView = (XListView)hasViews.findViewById(R.id.listView);
        loadingView = hasViews.findViewById(R.id.loading);
        if (listView != null)
        {
            listView.setOnItemClickListener(new MessageYeahItemClickListener(this));
            listView.setOnItemLongClickListener(new MessageYeahItemLongClickListener(this));
        }
        startLoading();
    }

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

}
