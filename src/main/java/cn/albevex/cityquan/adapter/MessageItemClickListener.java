/*
 * Click handler for a message row's avatar. It reports the click to NBSEventTrace, then opens
 * UserActivity for the item's author using the owning adapter's context.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.activity.UserActivity;
import cn.albevex.cityquan.bean.MessageDetailBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MessageItemClickListener implements View.OnClickListener {
    final MessageDetailAdapter owner;
    final MessageDetailBean.MessageDetailBeanItem item;

    MessageItemClickListener(MessageDetailAdapter owner, MessageDetailBean.MessageDetailBeanItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        UserActivity.open(owner.context, item.getAuthorid());
    }
}
