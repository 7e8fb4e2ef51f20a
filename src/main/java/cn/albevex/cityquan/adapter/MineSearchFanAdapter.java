/*
 * Lists fan search results: it creates a MineSearchFanItemView_ when there is no view to recycle,
 * otherwise reuses the given one, then binds the item at that position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.MineSearchFanItemView;
import cn.albevex.cityquan.adapteritem.MineSearchFanItemView_;

import java.util.ArrayList;

/**
 * 查询粉丝列表
 *
 * @param <MineFanBean>
 */
public class MineSearchFanAdapter<MineFanBean> extends ListItemAdapter {

    public MineSearchFanAdapter(Context context, ArrayList fanLists) {
        super(context, fanLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast to MineSearchFanItemView, so this list must only get back views
        // it made itself.
        MineSearchFanItemView view = convertView == null ? MineSearchFanItemView_.create(context) : (MineSearchFanItemView) convertView;
        view.bindData(getItem(position));
        return (View) view;
    }

}
