/*
 * Wires the circle-mine screen's views into CircleMineFragment's fields through the
 * AndroidAnnotations view-changed notifier. onCreate registers this fragment with its own
 * notifier. onCreateView keeps the root view so findViewById can search it. onViewCreated fires
 * the notification, which makes onViewChanged look up the views, attach the click listeners and
 * call setupAndLoad. The root view is dropped in onDestroyView, after which findViewById returns
 * null.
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

public final class CircleMineFragment2 extends CircleMineFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in while initAnnotations runs, so the static
        // register call attaches this listener to annotationHelper. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Searches only this fragment's root view, and returns null before onCreateView or after
        // onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is preferred; the circle-mine layout is inflated only when
        // the superclass returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_circle_mine_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById stops returning views from the destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must follow the superclass call so the root view is set. It triggers onViewChanged.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomView = (View) hasViews.findViewById(R.id.view_nodata);
        tipText = (TextView) hasViews.findViewById(R.id.tv_tip);
        emptyView = (View) hasViews.findViewById(R.id.loading);
        tipLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_tip_content);
        listView = (XListView) hasViews.findViewById(R.id.lv_circle_list);
        View iv_search = (View) hasViews.findViewById(R.id.iv_search);
        // Each lookup may return null, so a listener is attached only to a view that was found.
        if (iv_search != null) {
            iv_search.setOnClickListener(new SearchClickListener3(this));
        }
        if (bottomView != null) {

            bottomView.setOnClickListener(new EmptyViewClickListener(this));
        }
        if (tipText != null) {
            tipText.setOnClickListener(new TipClickListener2(this));
        }
        View iv_more = (View) hasViews.findViewById(R.id.iv_more_circle);
        if (iv_more != null) {
            iv_more.setOnClickListener(new MoreCircleClickListener(this));
        }
        // Runs last, once the fields above are assigned.
        setupAndLoad();
    }
}
