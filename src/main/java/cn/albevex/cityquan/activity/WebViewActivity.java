/*
 * The start methods build an intent for WebViewActivity_, which reads the extras into url, title,
 * mode and codeType, binds the title bar and calls initViews. initViews creates the share dialog
 * and the page fragment that the rest of the class relies on. The fragment reports page titles
 * back through onChangeTitle, and back presses and sharing go through it. share, getShareDialog
 * and onActivityResult need initViews to have run, because mPopWinShare and fragment are set only
 * there.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.common.ShareDialog;
import cn.albevex.cityquan.fragment.BaseWebFragment;
import cn.albevex.cityquan.fragment.PhonePasswordWebFragment;
import cn.albevex.cityquan.fragment.RegWebFragment;
import cn.albevex.cityquan.fragment.WebViewFragment;
import cn.albevex.cityquan.util.JsShareInterface;
import cn.albevex.cityquan.util.StringUtils;

/**
 * The in-app web page: a title bar (back, title, share) over a BaseWebFragment holding the page.
 * The mode picks the fragment: 0 a plain page (WebViewFragment), 1 the phone / password pages of
 * the passport (PhonePasswordWebFragment, told the request code), 2 the register page
 * (RegWebFragment). Without a title the page's own title is shown.
 */
public class WebViewActivity extends SwipeActivity implements BaseWebFragment.WebChangeListener {

    ImageView backButton;
    TextView titleView;
    ImageView shareButton;

    String url;
    String title;
    /**
     * 0, 1 or 2 as described above; any other value opens a plain WebViewFragment but hides the
     * share button.
     */
    int mode;
    /**
     * Set only by the start overload that takes a request code, 0 otherwise, and read only in mode
     * 1.
     */
    int codeType;

    ShareDialog mPopWinShare;
    BaseWebFragment fragment;

    public static void start(Context context, String url, String title) {
        start(context, url, title, 0);
    }

    public static void start(Context context, String url, String title, int mode) {
        context.startActivity(buildIntent(context, url, title, mode));
    }

    /**
     * Opens the page for a result; the caller's onActivityResult hears requestCode back.
     */
    public static void start(Context context, String url, String title, int mode, int requestCode) {
        Intent intent = buildIntent(context, url, title, mode);
        // The request code is also sent as "code_type"; context must be an Activity, or the cast
        // below throws ClassCastException.
        intent.putExtra("code_type", requestCode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a page from outside an activity (a push), titled by the page itself.
     */
    public static void startWithoutTitle(Context context, String url) {
        Intent intent = buildIntent(context, url, null, 0);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as a service, start the screen;
        // the null title makes onChangeTitle show the page's own title.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, String url, String title, int mode) {
        // Targets WebViewActivity_, which reads these extras back into the fields.
        Intent intent = new Intent(context, WebViewActivity_.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        return intent;
    }

    /**
     * Runs from WebViewActivity_.onViewChanged, once the views are bound and the extras read.
     */
    void initViews() {
        // title may be null here; onChangeTitle then fills the bar from the page.
        titleView.setText(title);
        mPopWinShare = new ShareDialog(this);
        mPopWinShare.getContentView().setOnFocusChangeListener(new WebViewFocusListener(this));
        if (mode == 1) {
            // Only this branch passes codeType on.
            fragment = PhonePasswordWebFragment.newInstance(url, title, codeType);
        } else if (mode == 2) {
            fragment = RegWebFragment.newInstance(url, title);
        } else {
            fragment = WebViewFragment.newInstance(url, title);
        }
        // Only a plain page is shared; the passport pages are not.
        shareButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        // replace() swaps whatever sits in R.id.content, so running this again does not stack
        // fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    public ShareDialog getShareDialog() {
        return mPopWinShare;
    }

    @Override
    public void onChangeTitle(String pageTitle) {
        // TextUtils.isEmpty covers both null and "", so a title given by the caller always wins
        // over the page's.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(pageTitle);
        }
    }

    /**
     * The back button: a page that keeps its own history goes back in it first.
     */
    void goBack2() {
        // When the fragment intercepts back and handleBackPressed returns false, the screen stays;
        // in every other case, including a null fragment, it finishes.
        if (fragment != null && fragment.shouldInterceptBack() && !fragment.handleBackPressed()) {
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack2();
    }

    /**
     * Shares the page shown: its title (else the app name) and its url.
     */
    void share() {
        String appName = getString(R.string.app_name);
        // fragment must be set here, which initViews does; a blank page title falls back to the
        // app name, e.g. an untitled page is shared under the app name.
        String pageTitle = fragment.getTitle();
        if (StringUtils.isBlankOrNull(pageTitle)) {
            pageTitle = appName;
        }
        JsShareInterface.Share share = new JsShareInterface.Share();
        share.mshareTitle = pageTitle;
        // share_content is formatted with the app name first and the page title second.
        share.mshareDesc = String.format(getString(R.string.share_content), appName, pageTitle);
        share.mshareUrl = fragment.getCurrentUrl();
        fragment.shareWith(share, R.drawable.icon_share, mPopWinShare, findViewById(R.id.content));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share dialog sees every result before the base class does.
        mPopWinShare.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
