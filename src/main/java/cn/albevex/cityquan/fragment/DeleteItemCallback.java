/*
 * Handles the long-press delete popup for one saved item. Any option click, whatever its id,
 * deletes that single item on the server and from the list through removeItems. Closing the popup
 * clears the row's selected state, which onItemLongClick set.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.view.d.PopupHelper;

import java.util.ArrayList;

class DeleteItemCallback implements PopupHelper.PopupCallback {
	final MineCollectFragment fragment;
	final MineCollectItemBean item;
	final View itemView;

	DeleteItemCallback(MineCollectFragment fragment, MineCollectItemBean item, View itemView) {
		this.fragment = fragment;
		this.item = item;
		this.itemView = itemView;
	}

	@Override
	public void onOptionClick(int optionId) {
		ArrayList<MineCollectItemBean> checkList = new ArrayList<MineCollectItemBean>();
		checkList.add(item);
		fragment.removeItems(checkList, true);
	}

	@Override
	public void onDismissed() {
		itemView.setSelected(false); // 选中项回退背景
	}
}
