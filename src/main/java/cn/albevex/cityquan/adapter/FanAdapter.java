/*
 * Binds each list item into a MineFanItemView row. It creates one through MineFanItemView_.create
 * when no view can be reused, and rebinds a recycled one otherwise.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.MineFanItemView;
import cn.albevex.cityquan.adapteritem.MineFanItemView_;

import java.util.ArrayList;

public class FanAdapter<MineFanBean> extends ListItemAdapter {

    public FanAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineFanItemView contentView;
        // A recycled convertView is cast to MineFanItemView, since this adapter creates only that
        // type.
        if(convertView == null)
            contentView = MineFanItemView_.create(this.context);
        else
            contentView = (MineFanItemView) convertView;

        contentView.bindData(this.getItem(position));
        return contentView;
    }
}
