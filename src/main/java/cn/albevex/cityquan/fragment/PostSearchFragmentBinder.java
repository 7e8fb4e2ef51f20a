/*
 * Concrete PostSearchFragment built through its builder. In onCreate it reads fid, site and search
 * from arguments. It inflates layout_list_common unless the superclass already supplies a view.
 * Once the view exists it binds listView and noDataView, sets the item click listener and calls
 * load. AndroidAnnotations' OnViewChangedNotifier links the steps: onCreate registers this
 * instance with its own notifier, and onViewCreated fires it so that onViewChanged runs.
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

public final class PostSearchFragmentBinder extends PostSearchFragment implements HasViews, OnViewChangedListener {
    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in injectDependencies land
        // on it. The previous notifier is put back afterwards so outer registrations are
        // undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups never reach a
        // discarded view.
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
        // Dropped before the superclass teardown so findViewById answers null from here on.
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
        // This is what finally calls onViewChanged, and through it load. Loading therefore waits
        // until the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static PostSearchFragmentBuilder builder() {
        return new PostSearchFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.findViewById(R.id.listView));
        noDataView = ((View) hasViews.findViewById(R.id.view_nodata));
        if (listView != null) {
            listView.setOnItemClickListener(new PostSearchItemClickListener(this));
        }
        load();
    }

    /**
     * Runs during onCreate. Keys that are missing leave the fields null, so a fragment built with
     * only withSearch searches the default city.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("fid")) {
                fid = args.getString("fid");
            }
            if (args.containsKey("site")) {
                site = args.getString("site");
            }
            if (args.containsKey("search")) {
                search = args.getString("search");
            }
        }
    }

    /**
     * Each with* call writes one string into the builder's args Bundle, and build attaches that
     * Bundle to a new binder instance.
     */
    public static class PostSearchFragmentBuilder extends FragmentBuilder<PostSearchFragmentBuilder, PostSearchFragment> {
        @Override
        public PostSearchFragment build() {
            PostSearchFragmentBinder fragment_ = new PostSearchFragmentBinder();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PostSearchFragmentBuilder withFid(String fid) {
            args.putString("fid", fid);
            return this;
        }

        public PostSearchFragmentBuilder withSite(String site) {
            args.putString("site", site);
            return this;
        }

        public PostSearchFragmentBuilder withSearch(String search) {
            args.putString("search", search);
            return this;
        }
    }
}
