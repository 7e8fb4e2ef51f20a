/*
 * Subclass of MineFragment2 that wires in the annotation view-binding steps. onCreate routes
 * listener registration to this fragment's own notifier. onCreateView keeps the root view so that
 * findViewById can search it. onViewCreated fires the notifier, which binds listView and runs
 * initView. The root is dropped again in onDestroyView.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the menu list of MineFragment2 once its view exists, then builds the logged-in mine page.
 */
public final class UserInfoLoginFragment extends MineFragment2 implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is swapped in only while super.onCreate runs, so any
        // registrations made there land on it, and then the previous notifier comes back.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView this returns null for every id.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // When the parent class makes no view, the menu layout is inflated here, so the
            // lv_mine_menu lookup still finds a list.
            rootView = inflater.inflate(R.layout.fragment_mine_menu, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The root is cleared before the parent's teardown, so lookups made during that teardown
        // already get null.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after the view exists, so the listView lookup in onViewChanged
        // finds the list in rootView.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.findViewById(R.id.lv_mine_menu);
        initView();
    }
}
