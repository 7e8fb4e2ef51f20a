/*
 * Concrete SearchHistoryFragment built through its builder. In onCreate it reads the type from
 * arguments. It inflates fragment_search_history unless the superclass already supplies a view.
 * Once the view exists it binds listView, attaches the item click listener and calls load.
 * AndroidAnnotations' OnViewChangedNotifier links the steps: onCreate registers this instance, and
 * onViewCreated triggers onViewChanged.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.albevex.cityquan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHistoryFragmentBinder extends SearchHistoryFragment implements HasViews, OnViewChangedListener {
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
        // Returns null before the view is inflated and after it is destroyed.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_search_history, container, false);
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

    public static SearchHistoryFragmentBuilder builder() {
        return new SearchHistoryFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        if (listView != null) {
            // Item clicks are forwarded to onHistoryPicked. The footer handles its own clicks.
            listView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        }
        load();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // The type is stored under the key mType, which must match the key written by
            // withType.
            if (args.containsKey("mType")) {
                type = args.getString("mType");
            }
        }
    }

    public static class SearchHistoryFragmentBuilder extends FragmentBuilder<SearchHistoryFragmentBuilder, SearchHistoryFragment> {
        @Override
        public SearchHistoryFragment build() {
            SearchHistoryFragmentBinder fragment_ = new SearchHistoryFragmentBinder();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writes the key mType, the one readArguments reads back.
         */
        public SearchHistoryFragmentBuilder withType(String type) {
            args.putString("mType", type);
            return this;
        }
    }
}
