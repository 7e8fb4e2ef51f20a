/*
 * Lists the user's posts: it creates a MinePostItemView_ when there is no view to recycle,
 * otherwise reuses the given one, then binds the item at that position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.MinePostItemView;
import cn.albevex.cityquan.adapteritem.MinePostItemView_;
import cn.albevex.cityquan.interfaces.AdapterItemView;

import java.util.ArrayList;

/**
 * 我的内容列表
 *
 */
public class MinePostAdapter<PostListBean> extends ListItemAdapter {

    public MinePostAdapter(Context context, ArrayList postLists) {
        super(context, postLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast to MinePostItemView, so this list must only get back views it
        // made itself.
        AdapterItemView view = convertView == null ? MinePostItemView_.create(context) : (MinePostItemView) convertView;
        view.bindData(getItem(position));
        return (View) view;
    }

}
