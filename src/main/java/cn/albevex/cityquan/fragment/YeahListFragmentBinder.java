/*
 * Concrete YeahListFragment2 that binds views and arguments. onCreate installs its own
 * OnViewChangedNotifier while it registers itself and reads the fragmentType argument into
 * categoryId, then restores the previous notifier. onCreateView inflates fragment_yeah_list when
 * the base class supplies no view. onViewCreated then fires onViewChanged, which looks up the
 * list, loading and empty views and calls setupViews. The builder puts the category id in the
 * arguments bundle, so the value is kept with the fragment's arguments.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.multicolumn.XListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YeahListFragmentBinder extends YeahListFragment2 implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle instanceState) {
        // The swap brackets initAnnotations so the registration goes to this fragment's own
        // notifier, which onViewCreated later notifies.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(instanceState);
        super.onCreate(instanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so lookups return null
        // then.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = super.onCreateView(inflater, container, bundle);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_yeah_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so view lookups return null once the view is gone.
        rootView = null;
        super.onDestroyView();
    }

    private void initAnnotations(Bundle instanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }

    public static YeahListFragmentBuilder builder() {
        return new YeahListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each view creation reruns setupViews, which attaches a fresh header and listeners.
        this.listView = ((XListView) finder.findViewById(R.id.listView));
        this.loadingView = finder.findViewById(R.id.loading);
        this.emptyView = finder.findViewById(R.id.view_nodata);
        setupViews();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, categoryId stays null, which loadData treats like an empty id.
            if (args_.containsKey("fragmentType")) {
                this.categoryId = args_.getString("fragmentType");
            }
        }
    }

    /**
     * Builds the fragment with its arguments set before it is attached.
     */
    public static class YeahListFragmentBuilder extends FragmentBuilder<YeahListFragmentBuilder, YeahListFragment2> {
        public YeahListFragment2 build() {
            YeahListFragmentBinder fragment_ = new YeahListFragmentBinder();
            fragment_.setArguments(args);
            return fragment_;
        }

        public YeahListFragmentBuilder setFragmentType(String fragmentType) {
            args.putString("fragmentType", fragmentType);
            return this;
        }
    }
}
