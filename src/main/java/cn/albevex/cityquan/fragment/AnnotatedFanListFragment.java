/*
 * Binds MineFanListFragment to its view through the AndroidAnnotations notifier. onCreate installs
 * a per-instance notifier, registers this fragment and reads fragmentType from the arguments
 * before the parent onCreate runs, then puts the previous notifier back. onCreateView keeps the
 * parent's view or inflates layout_list_common. onViewCreated then fires onViewChanged, which
 * looks up the list, loading and empty views and calls startLoading. The nested builder writes
 * fragmentType into the arguments bundle that readArguments reads back.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

public final class AnnotatedFanListFragment extends MineFanListFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Held from onCreateView until onDestroyView; while it is null, findViewById returns null
     * instead of searching.
     */
    private View rootView;
    
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this
        // fragment's own helper is made current only around initAnnotations and super.onCreate,
        // and the previous notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
    }
    
    @Override
    public View findViewById(int id) {
        return (rootView == null)?null:rootView.findViewById(id);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_list_common, container, false);
        }
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }
    
    private void initAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        readArguments();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }
    
    public static FanListFragmentBuilder builder() {
        return new FanListFragmentBuilder();
    }
    
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs on every onViewCreated, so each new view rebinds these fields and calls
        // startLoading, which replaces the list and adapter.
        listView = ((XListView) hasViews.findViewById(R.id.listView));
        loadingView = ((View) hasViews.findViewById(R.id.loading));
        noDataView = ((View) hasViews.findViewById(R.id.view_nodata));
        startLoading();
    }
    
    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, fragmentType keeps its current value, which is the int default 0 on
            // a fresh instance.
            if (args_.containsKey("fragmentType")) {
                fragmentType = args_.getInt("fragmentType");
            }
        }
    }
    

    public static class FanListFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FanListFragmentBuilder, MineFanListFragment> {
        
        @Override
        public MineFanListFragment build() {
            // Returns the annotated subclass rather than a plain MineFanListFragment, so arguments
            // are read in onCreate and views are bound in onViewCreated.
            AnnotatedFanListFragment fragment_ = new AnnotatedFanListFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
        
        public FanListFragmentBuilder fragmentType(int fragmentType) {
            // Stored under the same key that readArguments looks up.
            args.putInt("fragmentType", fragmentType);
            return this;
        }
        
    }
    
}
