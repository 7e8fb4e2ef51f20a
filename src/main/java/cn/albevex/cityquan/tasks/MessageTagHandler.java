/*
 * Turns URLs in a TextView's text into UrlClickSpans and handles their clicks. A click shows a
 * LoadingDialog and sends the URL with the user id to the parse API. ParseCallback reads the
 * returned ParseBean and either opens a native screen or calls back into openUrl or
 * verifyLoginAndOpen; the login path continues in CodeCallback. The dialog travels with the
 * requests, and each step either passes it on or dismisses it.
 */
package cn.albevex.cityquan.tasks;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.activity.DuibaActivity;
import cn.albevex.cityquan.activity.LoginActivity;
import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CodeBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.LogUtil2;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Handles message text that may contain links or markup-like tokens.
 */
public class MessageTagHandler {

    /**
     * Response of the parse API: ParseCallback chooses the screen from urltype ("1" to "4") and
     * reads only the ids that type needs.
     */
    public class ParseBean extends BaseBean {
        String urltype;
        String site;
        String tid;
        String fid;
        String pid;
        private String fup;


        public String getFid() {
            return fid;
        }

        public String getUrltype() {
            return urltype;
        }

        public String getSite() {
            return site;
        }

        public String getTid() {
            return tid;
        }

        public String getFup(){
            return fup;
        }

        public String getPid() {
            return pid;
        }
    }

    /**
     * Span that asks the parse API what a clicked URL points to and opens the matching page.
     */
    static class UrlClickSpan extends ClickableSpan {

        /**
         * Used for the dialog, the requests and every screen started from a click; ParseCallback
         * also reads it directly.
         */
        Context context;
        private String url;

        UrlClickSpan(Context c, String url) {
            this.context = c;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            NBSEventTrace.onClickEvent(widget);
            LogUtil2.log("Http", url);
            parseUrl(url);
        }

        private void parseUrl(String url) {
            // Created and shown here, then handed to ParseCallback, which owns it from then on.
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.show();

            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("uid", UserSession.getInstance(context).getUid());
            // The same params map is passed both to buildSignedUrl and to the request; the request
            // is queued under the tag "parse".
            String p_url = RequestSigner.buildSignedUrl(ApiUrls.threadParseUrl(), params);
            ApiRequest<ParseBean> request = new ApiRequest<>(context, p_url, params, ParseBean.class,
                    new ParseCallback(this, context, url, dialog));
            RequestManager.getInstance(context).addToRequestQueue(request, "parse");
        }

        /**
         * Last step of each web path. URLs that DuibaActivity.isDuibaUrl accepts go to its credit
         * page together with the dialog. All others close the dialog before WebViewActivity opens
         * the URL.
         */
        void openUrl(String url, LoadingDialog dialog) {
            if (DuibaActivity.isDuibaUrl(url)) {
                DuibaActivity.loadCreditPage(context, null, url, dialog);
            } else {
                dialog.dismiss();
                WebViewActivity.start(context, url, null);
            }
        }

        /**
         * Called by ParseCallback for urltype "3". Without a uid, the login screen opens and the
         * link is not followed. Otherwise a code request is signed with the session hash and uid,
         * and CodeCallback opens the URL once the code arrives.
         */
        public void verifyLoginAndOpen(final String url, final LoadingDialog dialog) {

            if (!UserSession.getInstance(context).hasUid()) {
                LoginActivity.startLogin(context);
                dialog.dismiss();
            } else {
                final UserSession session = UserSession.getInstance(context);
                final HashMap<String, String> params = new HashMap<>();
                params.put("hash", session.getHash());
                params.put("uid", session.getUid());

                final ApiRequest<CodeBean> request = new ApiRequest<>(context, ApiUrls.ssoCodeUrl,
                        RequestSigner.addSignedParams(params),
                        CodeBean.class, new CodeCallback(this, context, url, dialog));
                // Tagged with the context's hash code, so requests from one screen share a tag.
                RequestManager.getInstance(context).
                        addToRequestQueue(request, String.valueOf(context.hashCode()));
            }

        }


    }


    /**
     * Adds click spans for the web URLs and URL spans in the view's text.
     */
    public static boolean linkifyView(Context c, TextView tv) {
        // Works on a SpannableStringBuilder copy of the text, which keeps the existing spans, and
        // puts it back with setText. Returns whether any UrlClickSpan was added. Text that is not
        // Spannable is left unchanged and gives false.
        CharSequence text = tv.getText();
        if (!(text instanceof Spannable)) {
            return false;
        }

        boolean hasUrl = false;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = Patterns.WEB_URL.matcher(text);

        while (m.find()) {
            // SPAN_EXCLUSIVE_INCLUSIVE makes the span grow over text inserted at its end but not
            // at its start.
            sb.setSpan(new UrlClickSpan(c, m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            hasUrl = true;
        }
        Spannable sp = (Spannable) text;
        // URLSpans already in the text, such as those Html.fromHtml makes for <a href>, get a
        // UrlClickSpan over the same range carrying the span's own URL.
        URLSpan[] urlSpans = sp.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan us : urlSpans) {
            sb.setSpan(new UrlClickSpan(c, us.getURL()), sp.getSpanStart(us), sp.getSpanEnd(us), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            hasUrl = true;
        }
        tv.setText(sb);
        return hasUrl;

    }

}
