/*
 * Handles a date chosen from a popup on the sale publish screen by writing it into the end-time
 * field only, so the begin time is left as it is.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.common.BasePopup;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.ToastUtil;

class DateSelectRefreshCallback implements BasePopup.PopupSelectionListener {

    final SaleInfoPublishActivity activity;

    DateSelectRefreshCallback(SaleInfoPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(SaleCategoryBean bean) {}

    @Override
    public void onSelected(PostForumsItemBean bean) {}

    @Override
    public void onSelected(String name) {
        // The event is recorded before the null check, so it is counted even when the selection
        // fails.
        EventTracker.onEvent(activity, "sunye_baoliao_jzsjwc");
        // A null name gets an error toast and leaves the end field unchanged.
        if (name == null) {
            ToastUtil.showToast("选择日期出错");
        } else {
            activity.endTime.setText(name);
        }
    }

}
