/*
 * Popup that takes all of its behaviour from BasePopupWindow and only names
 * R.layout.popwin_sale_publish, which must contain root_group and tip_button.
 */
package cn.albevex.cityquan.popup;

import android.content.Context;

import cn.albevex.cityquan.R;

/**
 * 发布拍卖品
 */
public class SalePublishPopup extends BasePopupWindow {

    public SalePublishPopup(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popwin_sale_publish;
    }
}
