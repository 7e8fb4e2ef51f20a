/*
 * Receives the category picked in a popup for the sale publish screen. Of the three onSelected
 * overloads, only the SaleCategoryBean one acts; the string and forum overloads do nothing.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.common.BasePopup;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.ToastUtil;

class SaleInfoPublishCategoryCallback implements BasePopup.PopupSelectionListener {
    final SaleInfoPublishActivity activity;

    SaleInfoPublishCategoryCallback(SaleInfoPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String name) {

    }

    @Override
    public void onSelected(SaleCategoryBean item) {
        EventTracker.onEvent(activity, "sunye_baoliao_xzflwc");
        // The event is logged even when the pick is null. A null item only shows a toast and keeps
        // the previous category.
        if (item == null) {
            ToastUtil.showToast("选择分类出错");
            return;
        }

        activity.category = item;
        activity.categoryText.setText(activity.category.getName());
    }

    @Override
    public void onSelected(PostForumsItemBean item) {

    }
}
