/*
 * Runnable posted by YeahDetailReplyCallback that calls saveScrollPosition on the activity when
 * the list runs it.
 */
package cn.albevex.cityquan.activity;

class YeahDetailReplyScrollRunnable implements Runnable
{
    final YeahDetailReplyCallback parent;
    
    YeahDetailReplyScrollRunnable(YeahDetailReplyCallback paramYeahDetailReplyCallback)
    {
        this.parent = paramYeahDetailReplyCallback;
    }
    
    public void run()
    {
        this.parent.activity.saveScrollPosition();
    }
}
