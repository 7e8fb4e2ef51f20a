/*
 * Click handler that clears replyPid and restores the default hint, so the next reply no longer
 * answers a specific comment.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailReplyHintResetListener implements View.OnClickListener
{
    final YeahDetailActivity activity;
    
    YeahDetailReplyHintResetListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.replyPid = null;
        activity.editText.setHint(R.string.detail_reply_hint);
    }
}
