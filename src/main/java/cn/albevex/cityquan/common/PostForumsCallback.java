/*
 * Fills a PostTypePopup's two-level forum wheel from a forum list response. On success it replaces
 * the popup's parent list. It then moves the parent forum matching typeId and the child forum
 * matching groupId to the front of their lists, so both lists start with them. Finally it records
 * the selected parent, sets the parent wheel's adapter and asks the popup to refresh its child
 * items. onFinish swaps the progress bar back for the OK button.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.PostForumsBean;
import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.a.ListWheelAdapter;

import java.util.List;

class PostForumsCallback extends HttpCallback<PostForumsBean> {
	final PostTypePopup owner;

	PostForumsCallback(PostTypePopup owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(String url, PostForumsBean result) {
		super.onSuccess(url, result);

		// Cleared before the null check, so a null or empty response leaves parentItems empty.
		owner.parentItems.clear();
		if (result != null && StringUtils.hasItems(result.getList())) {

			List<PostForumsItemBean> data = result.getList();
			if (data != null) {
				owner.parentItems.addAll(data);

				// 找出选中帖子对应的 父 forum 和 forum
				if (!StringUtils.isBlankOrNull(owner.typeId) 
						&& !StringUtils.isBlankOrNull(owner.groupId)) {

					// The search needs both ids: typeId is compared with a parent's fup, and
					// groupId with a child's fid, ignoring case.
					boolean isFound = false;
					// isFound ends the outer loop once a match has been moved, because the move
					// shifts the indexes in parentItems.
					for (int index = 0; index < owner.parentItems.size() && !isFound; index++) {
						PostForumsItemBean parentItem = owner.parentItems.get(index);
						if (owner.typeId.equals(parentItem.getFup())) {
							List<PostForumsItemBean> forums = parentItem.getForums();
							if (forums != null) {
								for (int childIndex = 0; childIndex < forums.size(); childIndex++) {
									PostForumsItemBean childItem = forums.get(childIndex);
									if (owner.groupId.equalsIgnoreCase(childItem.getFid())) {
										// 移动到列表的第一项，即在滚轮中的选中项
										owner.parentItems.remove(index);
										owner.parentItems.add(0, parentItem);
										// The child list is reordered in place inside parentItem.
										// For example, a match at child index 2 moves to 0, and
										// the children at 0 and 1 shift to 1 and 2.
										forums.remove(childIndex);
										forums.add(0, childItem);

										// 注意保持二者的一致性
										owner.selectedParent = parentItem;
										isFound = true;
										break;
									}
								}
							}
						}
					}
				}

				// With no match, the first parent becomes the selection; a selectedParent that is
				// already set is left as it is.
				if (owner.selectedParent == null
						&& owner.parentItems.size() > 0) {
					owner.selectedParent = owner.parentItems.get(0);
				}

				// halfWidth is passed to this wheel's adapter as its width.
				owner.typeWheel.setAdapter(new ListWheelAdapter<PostForumsItemBean>(
						owner.context, owner.parentItems, owner.halfWidth));
				if (owner.selectedParent != null) {
					owner.updateChildItems();
				}
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The loading views are reset in onFinish, so the success and error paths need not do it
		// themselves.
		owner.okButton.setVisibility(View.VISIBLE);
		owner.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onNetworkError(int errorCode, String msg) {
		super.onNetworkError(errorCode, msg);
	}

	@Override
	protected void onError(String url, Result.ErrorMsg error) {
		super.onError(url, error);
	}
}
