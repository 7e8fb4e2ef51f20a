/*
 * Feeds the home post list from a list of HomePageBean, which this class only reads. getView
 * recycles rows through HomePageViewHolder, prefixes a hot icon to titles of type "1" via
 * buildTitleSpan, and marks read posts as selected. It picks one of three layouts from the
 * attachment count: text summary, single thumbnail, or a strip of up to three images handled by
 * ImageStripAdapter. Each bind also attaches a ForumClickListener to the forum name.
 */
package cn.albevex.cityquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.HomePageBean;
import cn.albevex.cityquan.data.ReadTracker;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.view.ImageTextSpan;

import java.util.List;

/**
 * @description adapter for the post list
 */
public class HomePageAdapter extends BaseAdapter {

    /**
     * Package-visible so ForumClickListener can read it.
     */
    Context    context;
    private List<HomePageBean> items;
    /**
     * Width handed to every ImageStripAdapter; computed once by BitmapUtil.getWidthMinusDp with
     * 45.
     */
    private int                thumbSize;

    public HomePageAdapter(Context context, List<HomePageBean> items) {
        this.context = context;
        this.items = items;
        // The cast means the adapter must be given an Activity; any other Context fails here with
        // a ClassCastException.
        thumbSize = BitmapUtil.getWidthMinusDp((Activity) context, 45);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomePageViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            LayoutInflater inflate = (LayoutInflater) this.context
                                                                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new HomePageViewHolder();
            convertView = inflate.inflate(R.layout.home_page_list_item, null);

            holder.contentView = convertView.findViewById(R.id.content);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.thumbView = (HttpImageView) convertView.findViewById(R.id.img_con);
            holder.forumNameView = (TextView) convertView.findViewById(R.id.tv_forum_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.repliesView = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.picGrid = (GridView) convertView.findViewById(R.id.grid_pic);
            // The grid is made non-clickable, unpressed and disabled, so its images are display
            // only.
            holder.picGrid.setClickable(false);
            holder.picGrid.setPressed(false);
            holder.picGrid.setEnabled(false);

            convertView.setTag(holder);
        } else {
            holder = (HomePageViewHolder) convertView.getTag();
        }

        final HomePageBean item = items.get(position);
        // Type "1" gets a single icon from R.mipmap.hot in front of the title, sized from the
        // title's current text size.
        if ("1".equals(item.getItemtype())) {
            int[] res = {R.mipmap.hot};
            float textSize = holder.titleView.getTextSize();
            SpannableString imageTextSpan = buildTitleSpan(item.getTitle(), res, textSize);
            holder.titleView.setText(imageTextSpan);
        } else {
            holder.titleView.setText(item.getTitle());
        }
        // Set on every bind from ReadTracker, so a recycled row never keeps the previous post's
        // read state.
        holder.titleView.setSelected(ReadTracker.getInstance().isTidRead(item.getTid()));

        holder.repliesView.setText(item.getReplies());

        String time = TimeUtils.formatRelativeTime(item.getLastpost());
        holder.timeView.setText(time);
        holder.forumNameView.setText(item.getForumname());
        holder.summaryView.setMaxLines(2);
        // Every branch sets the visibility of all four content views, so a recycled row cannot
        // show leftovers of another layout.
        if (item.getAttachment() == null || item.getAttachment().size() == 0) {
            if (TextUtils.isEmpty(item.getSummary())) {
                holder.contentView.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryView.setText(item.getSummary());
            }
            holder.picGrid.setVisibility(View.GONE);
            holder.thumbView.setVisibility(View.GONE);
        } else if (item.getAttachment().size() < 3) {
            holder.thumbView.setVisibility(View.VISIBLE);
            holder.thumbView.setImageUrl(item.getAttachment().get(0),
                                         RequestManager.getInstance(context).getImageLoader());
            holder.contentView.setVisibility(View.GONE);
            holder.summaryView.setVisibility(View.GONE);
            holder.picGrid.setVisibility(View.GONE);
        } else {
            holder.thumbView.setVisibility(View.GONE);
            holder.summaryView.setVisibility(View.GONE);
            ImageStripAdapter adapter = new ImageStripAdapter(context, thumbSize,
                                                              item.getAttachment());
            holder.picGrid.setAdapter(adapter);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.picGrid.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind keeps the click tied to the item now shown in the recycled
        // row.
        holder.forumNameView.setOnClickListener(new ForumClickListener(this, item));

        return convertView;
    }

    /**
     * Prepends one space per icon, then covers each of those leading characters with an
     * ImageTextSpan. Example: one icon and the title "News" give " News", with the span over index
     * 0 to 1. The icon size is the text size truncated to int, so 42.5 px becomes 42.
     */
    public SpannableString buildTitleSpan(String text, int[] res, float textSizeIconX) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < res.length; i++) {
            // With a null title, String.format produces the text "null".
            text = String.format(" %s", text);
        }
        builder.append(text);

        int iconSize = (int) textSizeIconX;

        SpannableString spannableString = new SpannableString(builder.toString());
        for (int i = 0; i < res.length; i++) {
            ImageTextSpan its = new ImageTextSpan(context, res[i], iconSize, textSizeIconX);
            spannableString.setSpan(its, i, i + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public final class HomePageViewHolder {
        public View         contentView;
        public TextView     summaryView;
        public HttpImageView thumbView;
        public TextView     forumNameView;
        public TextView     titleView;
        public TextView     timeView;
        public TextView     repliesView;
		public GridView picGrid;
    }

}
