/*
 * Web page fragment built through a builder that stores a title and URL in the arguments under
 * "mTitle" and "mUrl". onCreate copies those into title and baseUrl before super.onCreate runs,
 * with this fragment's OnViewChangedNotifier installed so its own registration lands there. After
 * the view is created, onViewChanged finds the progress bar, web view and container by id in
 * fragment_webview, or in whatever view the base class supplies, and calls setUp.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.ObservableWebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegWebPageFragment extends RegWebFragment
    implements HasViews, OnViewChangedListener
{
    /**
     * The keys written here must match the ones readArguments checks, or the values are silently
     * ignored.
     */
    public static class RegWebPageFragmentBuilder extends FragmentBuilder<RegWebPageFragmentBuilder, RegWebFragment>
    {

        public RegWebPageFragmentBuilder withTitle(String s)
        {
            args.putString("mTitle", s);
            return this;
        }

        public RegWebPageFragmentBuilder withUrl(String s)
        {
            args.putString("mUrl", s);
            return this;
        }

        /**
         * Returns a RegWebPageFragment typed as RegWebFragment, with the collected arguments
         * attached.
         */
        public RegWebFragment build()
        {
            RegWebPageFragment regwebpagefragment = new RegWebPageFragment();
            regwebpagefragment.setArguments(args);
            return regwebpagefragment;
        }

        public RegWebPageFragmentBuilder()
        {
        }
    }


    public RegWebPageFragment()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes this fragment's notifier current while injectExtras registers it, then restores
        // the previous one after super.onCreate.
        OnViewChangedNotifier c1 = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Copies arguments into fields before super.onCreate runs.
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(c1);
    }

    @Override
    public View findViewById(int i)
    {
        if (rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        // Falls back to fragment_webview when the base class returns no view.
        if (rootView == null)
            rootView = layoutinflater.inflate(R.layout.fragment_webview, viewgroup, false);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing rootView makes findViewById return null once the view is gone.
        rootView = null;
        super.onDestroyView();
    }

    private void injectExtras(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged, which binds the views and calls setUp after the view exists.
        annotationHelper.notifyViewChanged(this);
    }

    public static RegWebPageFragmentBuilder builder()
    {
        return new RegWebPageFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        progressBar = (ProgressBar)hasViews.findViewById(R.id.browser_progress_bar);
        webView = (ObservableWebView)hasViews.findViewById(R.id.webView);
        container = (RelativeLayout)hasViews.findViewById(R.id.rl_webview_content);
        setUp();
        setUp();
    }

    private void readArguments()
    {
        Bundle bundle = getArguments();
        // A missing Bundle or key leaves title and baseUrl at their current values.
        if (bundle != null)
        {
            if (bundle.containsKey("mTitle"))
                title = bundle.getString("mTitle");
            if (bundle.containsKey("mUrl"))
                baseUrl = bundle.getString("mUrl");
        }
    }

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

}
