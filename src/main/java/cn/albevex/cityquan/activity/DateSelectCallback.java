/*
 * Handles a date chosen from a popup on the sale publish screen; only the string overload acts,
 * and it writes the date into both the begin and end fields.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.common.BasePopup;
import cn.albevex.cityquan.util.ToastUtil;

class DateSelectCallback implements BasePopup.PopupSelectionListener {

    final SaleInfoPublishActivity activity;
    
    DateSelectCallback(SaleInfoPublishActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSelected(SaleCategoryBean bean) {}

    @Override
    public void onSelected(PostForumsItemBean bean) {}

    @Override
    public void onSelected(String name) {
        // A null name means no date came back, so a toast reports the error and both fields keep
        // their old text.
        if (name == null) {
            ToastUtil.showToast("选择日期出错");
        } else {
            activity.beginTime.setText(name);
            activity.endTime.setText(name);
        }
    }

}
