/*
 * Concrete PostListFragment built through the AndroidAnnotations builder and view-notification
 * API. In onCreate it reads fragmentType and uid from the arguments. It inflates
 * layout_list_common when the superclass returns no view. Once the view exists, it binds
 * view_nodata, loading and listView and calls startLoading.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostListFragmentWrapper
        extends PostListFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only around argument injection and
        // super.onCreate, so registerOnViewChangedListener attaches to it. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFragmentArguments_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used if there is one; the common list layout is only a
        // fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.layout_list_common, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so findViewById returns null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    private void injectFragmentArguments_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the view exists, so views are rebound and loading restarts
        // each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        view_nodata = finder.findViewById( R.id.view_nodata);
        loading = finder.findViewById( R.id.loading);
        listView = ((XListView) finder.findViewById( R.id.listView) );

        // Taps route through PostItemClickListener2 to onPostClick.
        if ( listView != null ){
            listView.setOnItemClickListener(new PostItemClickListener2(this));
        }

        startLoading();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, fragmentType stays 0 and uid stays null, which lists the user's own
        // threads.
        if (args != null) {
            if (args.containsKey("fragmentType")) {
                fragmentType = args.getInt("fragmentType");
            }
            if (args.containsKey("uid")) {
                uid = args.getString("uid");
            }
        }
    }

    /**
     * Collects arguments in a Bundle. build creates the wrapper rather than the base class, so the
     * argument reading and view binding above run.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PostListFragment> {

        @Override
        public PostListFragment build() {
            PostListFragmentWrapper fragment = new PostListFragmentWrapper();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ fragmentType(int fragmentType) {
            args.putInt("fragmentType", fragmentType);
            return this;
        }

        public FragmentBuilder_ uid(String uid) {
            args.putString("uid", uid);
            return this;
        }
    }
}
