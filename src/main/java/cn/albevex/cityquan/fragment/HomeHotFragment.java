/*
 * Binds the home fragment's views. onCreate installs its own view notifier while registering
 * itself as a listener. The root view comes from the superclass or the fragment_home_hot layout.
 * onViewCreated fires onViewChanged, which looks up the views, attaches click listeners and then
 * calls init, so init runs once per created view after every view field it uses is assigned.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHotFragment extends HomeFragment2 implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is restored afterwards, so the registration made in
        // initAnnotations stays on this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Lookups before the view exists or after onDestroyView clears rootView yield null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the superclass supplies no view.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_home_hot, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    private void initAnnotations(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder)
    {
        loadingView = ((View) finder.findViewById(R.id.loading));
        noDataView = ((View) finder.findViewById(R.id.view_nodata));
        tipText = ((TextView) finder.findViewById(R.id.tv_tip));
        tipLayout = ((RelativeLayout) finder.findViewById(R.id.rl_tip_content));
        listView = ((XListView) finder.findViewById(R.id.listview));
        // Listeners are attached only to views the layout actually contains.
        if (noDataView != null)
        {
            noDataView.setOnClickListener(new NoDataClickListener2(this));
        }
        if (tipText != null)
        {
            tipText.setOnClickListener(new RetryClickListener(this));
        }
        init();
    }
}
