/*
 * Installs its own long-click listener at construction. A long press copies the whole shown text
 * and shows a toast only when StringUtils.copyToClipboard reports success.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

/**
 * TextView whose text a long press copies to the clipboard.
 */
public class CopyableTextView extends TextView {

    public CopyableTextView(Context context) {
        this(context, null);
    }

    public CopyableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (StringUtils.copyToClipboard(getContext(), getText().toString())) {
                    ToastUtil.showToast("已复制");
                }
                // Returning true consumes the long press, so the lifted finger does not also count
                // as a click.
                return true;
            }
        });
    }
}
