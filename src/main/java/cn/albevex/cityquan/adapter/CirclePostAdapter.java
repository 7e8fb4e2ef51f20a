/*
 * Renders a circle's thread list with two row kinds, chosen by the post's top flag. Pinned posts
 * show only a title with a pin icon. Ordinary posts show author, avatar, relative time, reply
 * count, title, and then a summary, a single image or a strip of images. Child views are looked up
 * through ViewFinder's cache on every bind, so a recycled row must come from the same layout,
 * which the view-type split ensures. Titles of threads already read are marked selected, and
 * digest posts get an icon prefix from buildTitleWithIcons.
 */
package cn.albevex.cityquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.CirclePostBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.data.ReadTracker;
import cn.albevex.cityquan.view.ImageTextSpan;

import java.util.ArrayList;

/**
 * 圈子的帖子列表
 */
public class CirclePostAdapter extends ListItemAdapter {
    /**
     * Pixel width from BitmapUtil.getWidthMinusDp with 45dp, computed once and handed to every
     * image strip; the constructor casts the context, so it must be an Activity.
     */
    private int imageSize;

    public CirclePostAdapter(Context context, ArrayList threads) {
        super(context, threads);
        imageSize = BitmapUtil.getWidthMinusDp((Activity) context, 45);
    }

    @Override
    public int getViewTypeCount() {
        return 2;// 普通帖子和置顶帖子
    }

    @Override
    public int getItemViewType(int position) {
        CirclePostBean post = (CirclePostBean) getItems().get(position);
        // Only the exact string "1" pins a post; null or any other value gives type 0, the
        // ordinary row.
        if ("1".equals(post.getTop())) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CirclePostBean post = (CirclePostBean) getItems().get(position);

        // Each branch inflates its own layout, and the view type keeps a row of one layout from
        // being recycled into the other.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_post_top, parent, false);
            }
            TextView titleView = ViewFinder.findCachedView(convertView, R.id.tv_content);
            View topDiviver = ViewFinder.findCachedView(convertView, R.id.divider_line);
            View bottomDiviver = ViewFinder.findCachedView(convertView, R.id.divider_bottom);
            titleView.setText(buildTitleWithIcons((post).getSubject(), new int[]{R.mipmap.icon_top}, titleView.getTextSize()));
            // 下一条存在且不是置顶帖子时，这是最后一条置顶帖子
            final boolean isLastTopPost = (((position + 1) < getItems().size()) && (1 != getItemViewType(position + 1)));
            // The last pinned post before the ordinary posts swaps its top divider for the bottom
            // one. For pins at positions 0 and 1 followed by an ordinary post at 2, only position
            // 1 shows the bottom divider. A pinned post that ends the list keeps the top divider,
            // because no next row exists.
            topDiviver.setVisibility(isLastTopPost ? View.GONE : View.VISIBLE);
            bottomDiviver.setVisibility(isLastTopPost ? View.VISIBLE : View.GONE);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_posts, parent, false);
            }
            View contentLayout = ViewFinder.findCachedView(convertView, R.id.content);
            TextView tv_title = ViewFinder.findCachedView(convertView, R.id.tv_title);
            TextView tv_content = ViewFinder.findCachedView(convertView, R.id.tv_content);
            HttpImageView img_con = ViewFinder.findCachedView(convertView, R.id.img_con);
            HttpImageView name_icon = ViewFinder.findCachedView(convertView, R.id.name_icon);
            TextView name_text = ViewFinder.findCachedView(convertView, R.id.name_text);

            TextView tv_time = ViewFinder.findCachedView(convertView, R.id.tv_time);
            TextView tv_reply = ViewFinder.findCachedView(convertView, R.id.tv_reply);
            GridView grid_pic = (GridView) ViewFinder.findCachedView(convertView, R.id.grid_pic);
            // The grid is made non-clickable and disabled on every bind so it does not take clicks
            // or show a pressed state.
            grid_pic.setClickable(false);
            grid_pic.setPressed(false);
            grid_pic.setEnabled(false);

            name_text.setText(post.getAuthor());
            name_icon.setImageUrl(post.getAuthorid_pic(), RequestManager.getInstance(context).getImageLoader());
            tv_time.setText(TimeUtils.formatRelativeTime(post.getLastpost()));
            tv_reply.setText(post.getReplies());
            // Selected state follows whether ReadTracker has recorded this thread id, so a
            // selector in the layout can style read titles differently.
            tv_title.setSelected(ReadTracker.getInstance().isTidRead(post.getTid()));

            //热贴
            if ("1".equals(post.getDigest())) {
                // 包含图片，使用imageTextSpan
                tv_title.setText(buildTitleWithIcons(post.getSubject(), new int[]{R.mipmap.icon_jing}, tv_title.getTextSize()));
            } else {
                tv_title.setText(post.getSubject());
            }

            // Every branch below sets the visibility of the image, grid, summary and content
            // container, so a recycled row never keeps the layout of its previous post.
            tv_content.setMaxLines(2);
            // One or two images show only the first image and hide summary and grid. Three or more
            // fill the grid inside the content container. With no images, the summary shows only
            // when it is non-empty. For example, a post with 2 images displays just the first.
            if (post.getAttachedimages() != null && post.getAttachedimages().size() != 0) {
                if (post.getAttachedimages().size() < 3) {
                    img_con.setVisibility(View.VISIBLE);
                    img_con.setImageUrl((String) post.getAttachedimages().get(0), RequestManager.getInstance(context).getImageLoader());
                    contentLayout.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                    grid_pic.setVisibility(View.GONE);
                } else {
                    img_con.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                    // A new strip adapter is made on every bind, holding this post's image list
                    // and the precomputed width.
                    ImageStripAdapter gridAdapter = new ImageStripAdapter(context, imageSize, post.getAttachedimages());
                    grid_pic.setAdapter(gridAdapter);
                    contentLayout.setVisibility(View.VISIBLE);
                    grid_pic.setVisibility(View.VISIBLE);
                }
            } else {
                if (TextUtils.isEmpty(post.getSummary())) {
                    contentLayout.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(post.getSummary());
                }
                grid_pic.setVisibility(View.GONE);
                img_con.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Prepends one space per icon, then places an ImageTextSpan over each leading space in order.
     * A title "Hi" with one icon becomes " Hi", with the span on index 0 to 1; two icons give "
     * Hi", with spans on 0 and 1. The icon size is the text size truncated to int. A null title
     * formats to " null".
     */
    public SpannableString buildTitleWithIcons(String title, int[] drawableIds, float textSize) {
        for (Integer drawableId : drawableIds) {
            title = String.format(" %s", title);
        }

        final int size = (int) textSize;
        SpannableString spanText = new SpannableString(title);
        for (int i = 0; i < drawableIds.length; i++) {
            ImageTextSpan span = new ImageTextSpan(context, drawableIds[i], size, textSize);
            spanText.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanText;
    }

}
