/*
 * Abstract ImageSpan base that only forwards a context and bitmap to the platform ImageSpan
 * constructor.
 */
package cn.albevex.cityquan.view.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

public abstract class AbstractImageSpan extends ImageSpan
{

    public AbstractImageSpan(Context context, Bitmap b)
    {
        super(context, b);
    }
}
