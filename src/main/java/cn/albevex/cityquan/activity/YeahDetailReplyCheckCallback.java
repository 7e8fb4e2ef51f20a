/*
 * Action run once the login check passes. It sends the reply only when the input box holds
 * non-blank text, and logs a tracking event first.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.StringUtils;

class YeahDetailReplyCheckCallback implements LoginChecker.ActionCallback
{
    final YeahDetailActivity activity;
    
    YeahDetailReplyCheckCallback(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onAction()
    {
        // Blank input does nothing and gives no feedback.
        if (!StringUtils.isBlankOrNull(activity.editText.getText().toString()))
        {
            EventTracker.onEvent(activity, "youye_item_plhf");
            activity.sendReply();
        }
    }
}
