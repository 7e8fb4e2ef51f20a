/*
 * Subclass of SaleListFragment that reads the fragment arguments, inflates fragment_sale_list and
 * binds its views and click handlers through the AndroidAnnotations view-change notifier. onCreate
 * registers the fragment with its own notifier and reads the category argument before the base
 * onCreate runs; onViewCreated then fires onViewChanged, which looks up every view, attaches the
 * listeners and finally calls updateHeader. contentView_ holds the inflated view between
 * onCreateView and onDestroyView and backs findViewById. The nested builder stores the optional
 * category in the arguments that injectExtras_ reads.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.widget.XListView;

public final class SaleListFragmentInjector
        extends
        SaleListFragment
        implements
        org.androidannotations.api.view.HasViews,
        org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in only while init_ registers it, then the
        // previous one is restored, so the registration lands on onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView no view exists, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container,
                savedInstanceState);
        // The base view is used when it supplies one; otherwise the layout is inflated.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sale_list,
                    container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so view lookups stop returning views of the destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier
                .registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        injectExtras_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static SaleListFragmentBuilder builder() {
        return new SaleListFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A view missing from the layout leaves its field null and gets no click handler below.
        sortTitle = (TextView) hasViews.findViewById(R.id.tv_sort_title);
        sortArrow = (ImageView) hasViews.findViewById(R.id.iv_sort_arrow);
        typeArrow = (ImageView) hasViews.findViewById(R.id.iv_type_arrow);
        v_loading = hasViews.findViewById(R.id.v_loading);
        typeTitle = (TextView) hasViews.findViewById(R.id.tv_type_title);
        iv_search = (ImageView) hasViews.findViewById(R.id.iv_search);
        v_reload = hasViews.findViewById(R.id.v_reload);
        listView = (XListView) hasViews.findViewById(R.id.lv_sale_list);
        {
            if (v_reload != null) {
                v_reload.setOnClickListener(new ReloadClickListener(this));
            }
        }
        {
            if (iv_search != null) {
                iv_search.setOnClickListener(new SearchClickListener2(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_publish);
            if (view != null) {
                view.setOnClickListener(new PublishClickListener(this));
            }
        }
        {
            if (typeTitle != null) {
                typeTitle.setOnClickListener(new TypeFilterClickListener(this));
            }
        }
        {
            if (sortTitle != null) {
                sortTitle.setOnClickListener(new SortFilterClickListener(this));
            }
        }
        // Must follow the lookups above, since updateHeader uses typeTitle, sortTitle, iv_search
        // and listView.
        updateHeader();
    }

    private void injectExtras_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Reads the same key that SaleListFragmentBuilder.withCategory writes.
            if (args_.containsKey("mCurSaleCategory")) {
                curCategory = (SaleCategoryBean) args_
                        .getSerializable("mCurSaleCategory");
            }
        }
    }

    public static class SaleListFragmentBuilder
            extends
            org.androidannotations.api.builder.FragmentBuilder<SaleListFragmentBuilder,
                    SaleListFragment> {
        @Override
        public SaleListFragment build() {
            SaleListFragmentInjector fragment_ = new SaleListFragmentInjector();
            // args is the bundle kept by the FragmentBuilder base class; it is attached before the
            // fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SaleListFragmentBuilder withCategory(SaleCategoryBean curCategory) {
            args.putSerializable("mCurSaleCategory", curCategory);
            return this;
        }
    }
}
