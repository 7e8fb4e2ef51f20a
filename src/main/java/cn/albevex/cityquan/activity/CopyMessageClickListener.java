/*
 * Copies one message's text to the system clipboard when its popup action is clicked, converting
 * emoji tags first, then shows a toast and closes the popup.
 */
package cn.albevex.cityquan.activity;

import android.text.ClipboardManager;
import android.view.View;

import cn.albevex.cityquan.bean.MessageDetailBean;
import cn.albevex.cityquan.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CopyMessageClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;
    final MessageDetailBean.MessageDetailBeanItem item;

    CopyMessageClickListener(MessageDetailActivity activity, MessageDetailBean.MessageDetailBeanItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        String content = item.getMessage();
        content = activity.convertEmojiTags(content);
        // Uses the legacy android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService("clipboard");
        cmb.setText(content);
        ToastUtil.showToast("已复制到剪贴板");
        // Closes the popup after copying so the menu does not stay open.
        activity.dismissPopup();
    }
}
