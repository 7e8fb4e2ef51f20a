/*
 * Popup that takes all of its behaviour from BasePopupWindow and only names
 * R.layout.sale_tip_popup_window, which must contain root_group and tip_button.
 */
package cn.albevex.cityquan.popup;

import android.content.Context;

import cn.albevex.cityquan.R;

/**
 * 竞拍的注意事项
 */
public class SaleTipPopup extends BasePopupWindow {

    public SaleTipPopup(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sale_tip_popup_window;
    }
}
