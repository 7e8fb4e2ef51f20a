/*
 * Concrete SearchFanFragment built through its builder. In onCreate it reads search from
 * arguments. It inflates layout_list_common unless the superclass already supplies a view, then
 * binds listView and noDataView and calls load once the view exists. AndroidAnnotations'
 * OnViewChangedNotifier links the steps: onCreate registers this instance with its own notifier,
 * and onViewCreated fires it.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFanFragmentBinder extends SearchFanFragment implements HasViews, OnViewChangedListener {
    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap directs the registration in injectDependencies to this instance's notifier. The
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the onCreateView to onDestroyView span, so no stale view is
        // searched.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.layout_list_common, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown so later lookups return null.
        rootView_ = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static SearchFanFragmentBuilder builder() {
        return new SearchFanFragmentBuilder();
    }

    /**
     * Unlike the post search binder, no item click listener is attached. load runs right after the
     * views are bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.findViewById(R.id.listView));
        noDataView = ((View) hasViews.findViewById(R.id.view_nodata));
        load();
    }

    /**
     * Only the search key is read. Without it, search stays null and is sent as the username.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("search")) {
                search = args.getString("search");
            }
        }
    }

    /**
     * withSearch stores the text in the builder's args Bundle, and build attaches that Bundle to a
     * new binder.
     */
    public static class SearchFanFragmentBuilder extends FragmentBuilder<SearchFanFragmentBuilder, SearchFanFragment> {
        @Override
        public SearchFanFragment build() {
            SearchFanFragmentBinder fragment_ = new SearchFanFragmentBinder();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SearchFanFragmentBuilder withSearch(String search) {
            args.putString("search", search);
            return this;
        }
    }
}
