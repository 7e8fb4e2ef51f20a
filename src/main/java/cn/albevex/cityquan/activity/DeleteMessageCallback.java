/*
 * Applies the server's reply to a message delete request to MessageDetailActivity's grouped list:
 * on success it removes the deleted item from its group, or the whole group if that item was its
 * last one, and refreshes the adapter.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.DeleteMsgBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class DeleteMessageCallback extends HttpCallback<DeleteMsgBean> {
    final MessageDetailActivity activity;
    final int groupPosition;
    final int childPosition;

    DeleteMessageCallback(MessageDetailActivity activity, Context context, int groupPosition, int childPosition) {
        super(context);
        this.activity = activity;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onSuccess(String api, DeleteMsgBean data) {
        super.onSuccess(api, data);
        // A group with one item is dropped rather than left empty; for example, group 2 holding
        // only child 0 is removed, while a group of three loses just the item at childPosition.
        // The positions are the ones captured when the delete was chosen, so they must still match
        // messageBlocks.
        if (activity.messageBlocks.get(groupPosition).getInfo().size() == 1) {
            activity.messageBlocks.remove(groupPosition);
        } else {
            activity.messageBlocks.get(groupPosition).getInfo().remove(childPosition);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onError(String api, Result.ErrorMsg error) {
        super.onError(api, error);
    }

    @Override
    protected void onNetworkError(int errorCode, String errorMsg) {
        super.onNetworkError(errorCode, errorMsg);
    }
}
