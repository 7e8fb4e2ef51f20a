/*
 * Vertical LinearLayout that keeps its Context in a public field for subclasses. Its bindData does
 * nothing, so a subclass that doesn't override it shows its layout unfilled.
 */
package cn.albevex.cityquan.interfaces;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the list and grid item views: the adapter creates one, and calls bindData with the
 * row's item each time the view is shown for a row.
 */
public abstract class AdapterItemView extends LinearLayout {

    public Context context;

    public AdapterItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Fills the view from one item; subclasses cast it to their bean.
     */
    public void bindData(Object data) {
    }
}
