/*
 * Lists reminder items: it creates a MineRemindItemView_ when the list has no view to recycle,
 * otherwise reuses the given one, then binds the item at that position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.MineRemindItemView;
import cn.albevex.cityquan.adapteritem.MineRemindItemView_;
import cn.albevex.cityquan.interfaces.AdapterItemView;

import java.util.ArrayList;

/**
 * 我的提醒列表
 *
 * @param <MessageBean>
 */
public class MineRemindAdapter<MessageBean> extends ListItemAdapter<MessageBean> {

    public MineRemindAdapter(Context context, ArrayList<MessageBean> messageList) {
        super(context, messageList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast to MineRemindItemView, so this list must only get back views it
        // made itself.
        AdapterItemView view = convertView == null ? MineRemindItemView_.create(context) : (MineRemindItemView) convertView;
        view.bindData(getItem(position));
        return (View) view;
    }

}
