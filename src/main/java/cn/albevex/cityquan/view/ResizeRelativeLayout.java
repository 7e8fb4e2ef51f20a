/*
 * Relative layout that infers soft keyboard visibility from its own size. Each size change posts a
 * ResizeLayoutRunnable for this layout, and isKeyboardShown compares its height with the root
 * view's.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化时判断软键盘状态。
 */
public class ResizeRelativeLayout extends RelativeLayout {
    KeyboardStateListener keyboardListener;

    public interface KeyboardStateListener {

        /**
         * 输入法状态改变
         */
        void onKeyboardStateChanged(boolean shown);

    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyBordStateListener(KeyboardStateListener l) {
        this.keyboardListener = l;
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the work until after the current layout pass.
        post(new ResizeLayoutRunnable(this));
    }

    /**
     * 判断键盘是否显示
     */
    public boolean isKeyboardShown() {

        int bottomDis = getRootView().getHeight() - getHeight();
        // More than 200 px of root height not covered by this layout counts as keyboard shown;
        // e.g. root 1920 and layout 1100 give 820, so true.
        return bottomDis > 200;
    }

}
