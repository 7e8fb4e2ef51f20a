/*
 * Applies a praise or unpraise to local state on the detail screen. It flips is_praise, moves the
 * praise count by one, adds or removes the current user's avatar, posts the new count and redraws
 * the praise area. The praiseAction string chosen at construction sets the direction, and "1"
 * means add.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.AvatarBean;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.event.YeahListEvent;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import de.greenrobot.event.EventBus;

class YeahDetailPraiseCallback extends HttpCallback<BaseBean>
{
    final YeahDetailActivity activity;
    final String praiseAction;
    
    YeahDetailPraiseCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext, String paramString)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
        this.praiseAction = paramString;
    }
    
    protected void onBusinessError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        // flip the local praise flag between 0 and 1
        int i = Integer.valueOf(this.activity.yeahDetailBean.getContent().getIs_praise());
        // Integer.valueOf throws NumberFormatException if is_praise is not numeric, and then
        // nothing below runs.
        this.activity.yeahDetailBean.getContent().setIs_praise(String.valueOf(1 - i));
        // The avatar is built from the session's uid and icon so it can be added to, or looked up
        // in, the praise_avatar list.
        AvatarBean bean = new AvatarBean();
        UserSession localUserSession = UserSession.getInstance(this.activity);
        bean.setUid(localUserSession.getUid());
        bean.setUser_avatar(localUserSession.getIcon());
        // j stays -1 when adding or when the avatar is not found; otherwise it holds the removed
        // index, which updatePraise receives.
        int j = -1;
        String praiseCount;
        if ("1".equals(this.praiseAction))
        {
            // For example a count of "5" becomes "6", and the avatar goes to the front of the
            // list.
            praiseCount = "" + (Integer.valueOf(this.activity.yeahDetailBean.getContent().getPraise()).intValue() + 1);
            this.activity.yeahDetailBean.getContent().setPraise(praiseCount);
            this.activity.yeahDetailBean.getPraise_avatar().add(0, bean);
        }
        else
        {
            praiseCount = "" + (Integer.valueOf(this.activity.yeahDetailBean.getContent().getPraise()).intValue() - 1);
            this.activity.yeahDetailBean.getContent().setPraise(praiseCount);
            // Removal relies on indexOf, so whether a match is found depends on AvatarBean
            // equality.
            j = this.activity.yeahDetailBean.getPraise_avatar().indexOf(bean);
            if (j >= 0) {
                this.activity.yeahDetailBean.getPraise_avatar().remove(j);
            }
        }
        // Code 4098 carries the tid and the new count to EventBus subscribers.
        EventBus.getDefault().post(new YeahListEvent(4098, this.activity.tid, praiseCount));
        this.activity.updatePraise(this.activity.yeahDetailBean, j);
    }
    
    protected void onError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        super.onError(paramString, paramErrorMsg);
        // On error the list's refresh indicator is stopped.
        this.activity.listView.stopRefresh();
    }
    
    public void onFinish()
    {
        super.onFinish();
    }
    
    protected void onSuccess(String paramString, BaseBean paramBaseBean)
    {
        super.onSuccess(paramString, paramBaseBean);
    }
}
