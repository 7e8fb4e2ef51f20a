/*
 * Concrete WebViewFragment that reads its url and title from the arguments and binds its views
 * before setUp runs. The builder writes "mUrl" and "mTitle" into the argument bundle, and
 * readArguments reads the same keys back during onCreate. While onCreate runs, this fragment's own
 * notifier is made current so the listener registration lands on it, and the previous notifier is
 * then restored. onViewCreated fires the notifier, and onViewChanged binds the progress bar and
 * web view before calling setUp, so setUp always sees bound views.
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

public final class WebViewFragment_
        extends WebViewFragment
        implements HasViews, OnViewChangedListener
{
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static WebViewFragmentBuilder builder() { return new WebViewFragmentBuilder(); }

    public void onCreate(Bundle savedInstanceState) { OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups go through rootView, so this returns null before onCreateView and after
     * onDestroyView.
     */
    public View findViewById(int id) { return this.rootView == null ? null : this.rootView.findViewById(id); }

    /**
     * The parent's view takes priority; fragment_webview is inflated only when the parent returns
     * null.
     */
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) { this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        if (this.rootView == null) {
            this.rootView = paramLayoutInflater.inflate(R.layout.fragment_webview, paramViewGroup, false);
        }
        return this.rootView; }

    public void onDestroyView()
    {
        // Cleared before the parent teardown, so any later lookup returns null.
        this.rootView = null;
        super.onDestroyView();
    }

    private void injectFromBundle(Bundle paramBundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews paramHasViews) {
        this.progressBar = ((ProgressBar)paramHasViews.findViewById(R.id.browser_progress_bar));
        this.webView = ((ObservableWebView)paramHasViews.findViewById(R.id.webView));
        setUp();
    }

    private void readArguments() {
        Bundle localBundle = getArguments();
        if (localBundle != null) {
            if (localBundle.containsKey("mTitle")) {
                this.title = localBundle.getString("mTitle");
            }
            if (localBundle.containsKey("mUrl"))
                this.baseUrl = localBundle.getString("mUrl");
        }
    }

    public static class WebViewFragmentBuilder extends FragmentBuilder<WebViewFragmentBuilder, WebViewFragment>
    {
        public WebViewFragment build() {
            WebViewFragment_ localWebViewFragment_ = new WebViewFragment_();
            // These key names must match the ones in readArguments, otherwise the fragment ends up
            // with a null url or title.
            localWebViewFragment_.setArguments(this.args);
            return localWebViewFragment_;
        }

        public WebViewFragmentBuilder setTitle(String title) {
            this.args.putString("mTitle", title);
            return this;
        }

        public WebViewFragmentBuilder setUrl(String url) {
            this.args.putString("mUrl", url);
            return this;
        }
    }
}
