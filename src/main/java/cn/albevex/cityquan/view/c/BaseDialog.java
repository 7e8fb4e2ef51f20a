/*
 * Dialog base that keeps its own copy of the cancel-on-outside-touch flag, so a click listener on
 * a full-screen outside view can honor it.
 */
package cn.albevex.cityquan.view.c;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog
{

    /**
     * Package-visible for OutsideClickListener, and kept in step only through the override below.
     */
    boolean canceledOnTouchOutside;

    public BaseDialog(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel)
    {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }

    /**
     * Call after the content view is set, or findViewById returns null and setting the listener
     * throws.
     */
    public void bindOutsideCancel(boolean touchOutside, int viewId)
    {
        setCanceledOnTouchOutside(touchOutside);
        findViewById(viewId).setOnClickListener(new OutsideClickListener(this));
    }
}
