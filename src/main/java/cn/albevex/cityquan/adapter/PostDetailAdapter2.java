/*
 * Renders a thread's floors as list rows, where the base class may split one floor into several
 * rows. The first piece of a floor shows the author header, every row shows its own body piece,
 * and the last piece shows the footer with report, reply and chat actions. Bodies are drawn by
 * RichTextRenderer, except floors whose render type is "reader", which appear in one shared
 * WebView. Taps go through small listener classes that forward the flat position to the action
 * listener, and releaseWebView tears the shared WebView down.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.PostDetailBean.PostDetailItemBean;
import cn.albevex.cityquan.bean.SplitMessageBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.tasks.RichTextRenderer;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class PostDetailAdapter2<T extends SplitMessageBean> extends SplitMessageAdapter {
    /**
     * One WebView shared by every "reader" row; showWebContent creates it on first use and
     * releaseWebView clears it.
     */
    private WebView webView;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /** The thread author's uid; floors by this user carry the author flag. */
    protected String userId = "";

    public PostDetailAdapter2(Context context, List messages) {
        super(context, messages);
        this.context = context;
        imageLoader = RequestManager.getInstance(context).getImageLoader();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAuthorId(String authorId) {
        // Null is stored as an empty string, so later comparisons against userId never meet null.
        userId = authorId == null ? "" : authorId;
    }

    protected void bindContent(ViewTag viewHolder, PostDetailItemBean itemBean, int position) {
        PostDetailViewHolder pdViewHolder = (PostDetailViewHolder) viewHolder;
        // Recycled rows still hold the previous piece's views; clearing first keeps content from
        // two rows from stacking.
        pdViewHolder.bodyLayout.removeAllViews();

        RichTextRenderer textRenderer = new RichTextRenderer(context, false);
        textRenderer.setColumnCount(itemBean.getPosition());
        // Only render type "reader" uses the WebView; null or any other type goes to the rich-text
        // renderer.
        if (itemBean.getRender_type() != null && "reader".equals(itemBean.getRender_type())) {
            showWebContent(itemBean, pdViewHolder.bodyLayout); // 显示正文内容
        } else {
            // The base getView sets splitIndex just before binding, so this picks the piece
            // belonging to this row. For a floor split into three rows, the middle row renders
            // splitMessages.get(1).
            textRenderer.renderContentWithClicks(itemBean.splitMessages.get(splitIndex), pdViewHolder.bodyLayout, itemBean.splitImages, new ContentClickListener(this, position));
        }
    }

    private void showWebContent(PostDetailItemBean itemBean, LinearLayout bodyLayout) {
        // The WebView is built and loaded with HTML only once, from the first reader floor bound;
        // later binds reuse it as is.
        if (webView == null) {
            webView = new WebView(context);

            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new PostWebViewClient(this));
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            webView.loadDataWithBaseURL("", itemBean.getMessage(), "text/html", "utf-8", null);
        }
        bodyLayout.removeAllViews();
        // A view can have only one parent, so the shared WebView is detached from the row that
        // last held it; adding it while still attached would throw.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        bodyLayout.addView(webView);
    }

    protected void bindHeader(ViewTag viewHolder, PostDetailItemBean itemBean, int position) {
        PostDetailViewHolder pdViewHolder = (PostDetailViewHolder) viewHolder;
        // Only a floor's first piece, splitIndex 0, shows the header, so a floor split in three
        // shows name and avatar once, on its top row.
        if (splitIndex != 0) {
            pdViewHolder.headerView.setVisibility(View.GONE);
        } else {
            pdViewHolder.headerView.setVisibility(View.VISIBLE);

            PostDetailItemBean.UserInfo userInfo = itemBean.getUserinfo();
            if (userInfo != null) {
                pdViewHolder.avatarView.setImageUrl(userInfo.getPic(), imageLoader);
                pdViewHolder.nameView.setText(userInfo.getUsername());
            }
            // The avatar listener is attached even when the floor has no user info.
            pdViewHolder.avatarView.setOnClickListener(new UserIconClickListener(this, position));
        }
    }

    protected void bindFooter(ViewTag viewHolder, PostDetailItemBean itemBean, int position) {
        PostDetailViewHolder pdViewHolder = (PostDetailViewHolder) viewHolder;
        // Only the last piece shows the footer. With 3 pieces, splitIndex 2 equals size minus 1,
        // so the footer appears there and rows 0 and 1 hide it. A one-piece floor shows header and
        // footer on the same row.
        if (splitIndex != itemBean.splitMessages.size() - 1) {
            pdViewHolder.footerView.setVisibility(View.GONE);
        } else {
            pdViewHolder.footerView.setVisibility(View.VISIBLE);

            pdViewHolder.reportView.setOnClickListener(new ReportClickListener(this, position));
            pdViewHolder.replyView.setOnClickListener(new ReplyClickListener(this, position));
            // The chat button shows only when the dialogue flag is exactly "1", but its listener
            // is attached either way.
            pdViewHolder.chatView.setVisibility("1".equals(itemBean.getDialogue())? View.VISIBLE : View.GONE);
            pdViewHolder.chatView.setOnClickListener(new ChatClickListener(this, position));
        }
    }

    @Override
    public void bindItemView(ViewTag viewHolder, int position) {
        // getItem returns the whole floor for any of its rows; the piece is chosen later through
        // splitIndex.
        PostDetailItemBean itemBean = (PostDetailItemBean) getItem(position);
        bindHeader(viewHolder, itemBean, position);
        bindContent(viewHolder, itemBean, position);
        bindFooter(viewHolder, itemBean, position);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // The holder is built only when inflating; recycled views keep it as their tag, which the
        // base getView reads back and passes to bindItemView.
        if (convertView == null) {
            PostDetailViewHolder viewHolder = new PostDetailViewHolder();
            convertView = inflater.inflate(R.layout.layout_postdetail_item, null);

            viewHolder.reportView = (TextView) convertView.findViewById(R.id.report);
            viewHolder.footerView = convertView.findViewById(R.id.bottom_layout);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.headerView = convertView.findViewById(R.id.head_layout);
            viewHolder.avatarView = (HttpImageView) convertView.findViewById(R.id.icon);
            viewHolder.floorView = (TextView) convertView.findViewById(R.id.floor);
            viewHolder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.body);
            viewHolder.replyView = (TextView) convertView.findViewById(R.id.reply);
            viewHolder.chatView = (TextView) convertView.findViewById(R.id.chat);

            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    public void releaseWebView() {
        if (webView != null) {
            // Loading a blank page and stopping before destroy empties the view first; nulling the
            // field lets the next reader row build a fresh WebView.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Header, body and footer come from BaseViewHolder; implementing ViewTag lets the base class
     * carry this holder without knowing its type.
     */
    class PostDetailViewHolder extends BaseViewHolder implements ViewTag {
        public TextView reportView, timeView, nameView, floorView, replyView, chatView;
        public HttpImageView avatarView;
    }
}
