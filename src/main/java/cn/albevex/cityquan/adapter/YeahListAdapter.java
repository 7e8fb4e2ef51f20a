/*
 * Turns list entries into generated YeahListItemView rows, creating a row only when the ListView
 * has none to recycle and rebinding the item at each position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.YeahListItemView;
import cn.albevex.cityquan.adapteritem.YeahListItemView_;

import java.util.ArrayList;

/**
 * @desc:鸭列表
 */
public class YeahListAdapter<YeahListBean> extends ListItemAdapter {

    public YeahListAdapter(Context context, ArrayList datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //复用 convertView
        YeahListItemView view;
        if (convertView == null) {
            view = YeahListItemView_.create(context);
        } else {
            view = (YeahListItemView) convertView;
        }
        // Rebinding every time is needed because a recycled row still shows its earlier item.
        view.bindData(getItem(position));
        return view;
    }
}
