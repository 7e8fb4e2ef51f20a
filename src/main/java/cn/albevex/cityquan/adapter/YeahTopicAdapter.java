/*
 * Renders topic entries as rows with a title, a remark, view and praise counts and a three-column
 * grid of attachments; tapping a row opens that topic's list.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.YeahTopicBean;
import cn.albevex.cityquan.util.ScreenUtils;

import java.util.ArrayList;

public class YeahTopicAdapter extends ListItemAdapter {
    public YeahTopicAdapter(Context context, ArrayList<YeahTopicBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is used, so the subviews below are looked up again on every call.
            convertView = View.inflate(context, R.layout.item_yeah_topic, null);
        }
        TextView titleText = (TextView) convertView.findViewById(R.id.title_text);
        TextView desText = (TextView) convertView.findViewById(R.id.desc_text);
        TextView showText = (TextView) convertView.findViewById(R.id.visit_text);
        TextView praiseText = (TextView) convertView.findViewById(R.id.praise_text);
        GridView gridView = (GridView) convertView.findViewById(R.id.grid_view);
        final YeahTopicBean topicBean = (YeahTopicBean) getItem(position);
        // A cname of abc is shown as #abc#.
        titleText.setText(String.format("#%s#", topicBean.getCname()));
        desText.setText(topicBean.getRemark());
        showText.setText(topicBean.getShow_num());
        praiseText.setText(topicBean.getPraise_num());

        // The scaled content width is split across three columns, and the same width goes to the
        // grid's adapter for its cells.
        int columnWidth = ScreenUtils.getContentWidthScaled(context, R.dimen.w_cut10, 1.5f) / 3;
        gridView.setColumnWidth(columnWidth);
        gridView.setAdapter(new CommonGridAdapter(context, topicBean.getAttach(), columnWidth));

        // The grid is neither clickable nor enabled, so its cells do not react to taps; the row's
        // root_group listener handles them.
        gridView.setClickable(false);
        gridView.setEnabled(false);


        // A new listener on each bind keeps the tap bound to this row's current topic.
        convertView.findViewById(R.id.root_group).setOnClickListener(new YeahTopicClickListener(this, topicBean));
        return convertView;
    }
}
