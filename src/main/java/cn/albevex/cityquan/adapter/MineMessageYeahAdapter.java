/*
 * Lists message yeah items: it creates a MineMessageYeahItemView_ when the list has no view to
 * recycle, otherwise reuses the given one, then binds the item at that position.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.MineMessageYeahItemView;
import cn.albevex.cityquan.adapteritem.MineMessageYeahItemView_;
import cn.albevex.cityquan.interfaces.AdapterItemView;

import java.util.ArrayList;

/**
 * 我的消息列表
 * 
 * @param <MessageYeahBean>
 */
public class MineMessageYeahAdapter<MessageYeahBean> extends ListItemAdapter
{

	public MineMessageYeahAdapter(Context context, ArrayList messageList)
	{
		super(context, messageList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled views are cast to MineMessageYeahItemView, so this list must only get back
		// views it made itself.
		AdapterItemView view = convertView == null ? MineMessageYeahItemView_.create(context) : (MineMessageYeahItemView) convertView;
		view.bindData(getItem(position));
		return (View) view;
	}

}
