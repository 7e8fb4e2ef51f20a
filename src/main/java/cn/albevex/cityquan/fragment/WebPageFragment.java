/*
 * Web page fragment built through a builder that stores a title, a URL and an int code type under
 * "mTitle", "mUrl" and "mCodeType". onCreate copies them into title, baseUrl and loginType before
 * super.onCreate runs, with this fragment's OnViewChangedNotifier installed so its own
 * registration lands there. Once the view exists, onViewChanged finds the progress bar and web
 * view by id in fragment_webview, or in whatever view the base class supplies, and calls setUp.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.ObservableWebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebPageFragment extends PhonePasswordWebFragment
    implements HasViews, OnViewChangedListener
{
    /**
     * Keys written here must match those in readArguments; withCodeType's value ends up in
     * loginType.
     */
    public static class WebPageFragmentBuilder extends FragmentBuilder<WebPageFragmentBuilder, PhonePasswordWebFragment>
    {

        public WebPageFragmentBuilder withCodeType(int i)
        {
            args.putInt("mCodeType", i);
            return this;
        }

        public WebPageFragmentBuilder withTitle(String s)
        {
            args.putString("mTitle", s);
            return this;
        }

        public WebPageFragmentBuilder withUrl(String s)
        {
            args.putString("mUrl", s);
            return this;
        }

        /**
         * Returns a WebPageFragment typed as PhonePasswordWebFragment, with the collected
         * arguments attached.
         */
        public PhonePasswordWebFragment build()
        {
            WebPageFragment webpagefragment = new WebPageFragment();
            webpagefragment.setArguments(args);
            return webpagefragment;
        }

        public WebPageFragmentBuilder()
        {
        }
    }


    public WebPageFragment()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes this fragment's notifier current while injectExtras registers it, then restores
        // the previous one after super.onCreate.
        OnViewChangedNotifier c1 = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Argument values are assigned to the fields before super.onCreate runs.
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

    public static WebPageFragmentBuilder builder()
    {
        return new WebPageFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        progressBar = (ProgressBar)hasViews.findViewById(R.id.browser_progress_bar);
        webView = (ObservableWebView)hasViews.findViewById(R.id.webView);
        setUp();
    }

    private void readArguments()
    {
        Bundle bundle = getArguments();
        // A missing Bundle or key leaves the field at its current value; for example, without
        // "mCodeType" loginType is not assigned here.
        if (bundle != null)
        {
            if (bundle.containsKey("mTitle"))
                title = bundle.getString("mTitle");
            if (bundle.containsKey("mUrl"))
                baseUrl = bundle.getString("mUrl");
            if (bundle.containsKey("mCodeType"))
                loginType = bundle.getInt("mCodeType");
        }
    }

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

}
