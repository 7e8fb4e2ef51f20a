/*
 * Opens the sale list for the shown sale's category. It builds a SaleCategoryBean from the
 * detail's cid and cname and passes it to SaleListActivity.launch, after logging the click.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailCategoryClickListener implements View.OnClickListener {
    final SaleDetailActivity activity;

    SaleDetailCategoryClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(activity, "sunye_item_flbq");
        // Clicks are ignored until the detail has loaded, because the category comes only from the
        // detail.
        if (activity.detail != null){
            SaleCategoryBean categoryBean = new SaleCategoryBean();
            categoryBean.setCid(activity.detail.getCid());
            categoryBean.setName(activity.detail.getCname());
            SaleListActivity.launch(activity, categoryBean);
        }
    }
}
