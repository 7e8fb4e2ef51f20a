/*
 * Restores the comment list's scroll position after the detail layout changes height.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

class YeahDetailLayoutChangeListener implements View.OnLayoutChangeListener
{
    final YeahDetailActivity activity;
    
    YeahDetailLayoutChangeListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onLayoutChange(View v, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
    {
        // paramInt4 is the new bottom and paramInt8 the old one. A shrink of over 200 px, for
        // example from 1800 to 1000, uses the pending anthor position and then clears it.
        if ((paramInt8 - paramInt4 > 200) && (this.activity.anthor != null))
        {
            this.activity.scrollToPosition(this.activity.anthor.x, this.activity.anthor.y);
            this.activity.anthor = null;
        }
        else if ((paramInt8 != paramInt4) && (this.activity.point != null))
        {
            this.activity.scrollToPosition(this.activity.point.x, this.activity.point.y);
        }
    }
}
