/*
 * Feeds a grid of popular circles, where each cell shows a circle's network-loaded icon and its
 * name. Rows reuse a view holder kept in the view's tag. The count is capped at eight however many
 * circles are passed in, and the width and column count given to the constructor set the spacing
 * fields.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;

import java.util.List;

public class HotCircleAdapter extends BaseAdapter {
    
    private Context context;
    private List<CircleBean> circles;
    private int itemSpacing = 0;
    private int screenWidth;
    int columnCount = 4;

    public HotCircleAdapter(Context context, int width, int num, List<CircleBean> circles) {
        this.context = context;
        this.circles = circles;
        this.columnCount = num;
        this.screenWidth = width;
        // Integer division first: width 1080 with 4 columns gives 270, minus 5, so 265.
        this.itemSpacing = (int) (width / num - 5);
    }

    @Override
    public int getCount() {
        // 只显示最多8个热门圈子
        return circles.size() <= 8 ? circles.size() : 8;
    }

    @Override
    public Object getItem(int position) {
        // Because getCount caps at eight, the list never asks for index 8 or beyond even when more
        // circles are held.
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCircleViewHolder vh;
        if (convertView == null) {
            // With a null parent the layout attributes on the XML root are not applied, and the
            // grid gives the cell default layout parameters.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_home_hot_circle, null);
            vh = new HotCircleViewHolder();
            vh.iconView = (HttpImageView) convertView.findViewById(R.id.iv_circle_icon);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_circle_name);

            convertView.setTag(vh);
        } else {
            // A recycled cell already carries the holder set when it was inflated, so no view
            // lookups repeat.
            vh = (HotCircleViewHolder) convertView.getTag();
        }
        final CircleBean bean = (CircleBean) getItem(position);
        vh.iconView.setImageUrl(bean.getCity_icon(), RequestManager.getInstance(context).getImageLoader());
        vh.nameView.setText(bean.getCity_name());
        return convertView;
    }

    class HotCircleViewHolder {
        public HttpImageView iconView;
        public TextView nameView;
    }

}
