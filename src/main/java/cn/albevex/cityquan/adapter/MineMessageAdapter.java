/*
 * Lists message items: it creates a MineMessageItemView_ when the list has no view to recycle,
 * otherwise reuses the given one, then binds the item at that position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.MineMessageItemView;
import cn.albevex.cityquan.adapteritem.MineMessageItemView_;
import cn.albevex.cityquan.interfaces.AdapterItemView;

import java.util.ArrayList;

/**
 * 我的消息列表
 *
 * @param <MessageBean>
 */
public class MineMessageAdapter<MessageBean> extends ListItemAdapter<MessageBean> {

    public MineMessageAdapter(Context context, ArrayList<MessageBean> messageList) {
        super(context, messageList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast to MineMessageItemView, so this list must only get back views it
        // made itself.
        AdapterItemView view = convertView == null ? MineMessageItemView_.create(context) : (MineMessageItemView) convertView;
        view.bindData(getItem(position));
        return (View) view;
    }

}
