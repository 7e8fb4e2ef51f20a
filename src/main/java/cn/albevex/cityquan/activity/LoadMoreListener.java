/*
 * When the list asks for more rows, advances the activity's page number and calls loadData, so the
 * page is raised before the load.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class LoadMoreListener implements XListView.OnAutoLoadListener {
    final YeahLovesActivity activity;

    LoadMoreListener(YeahLovesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoLoad() {
        ++activity.page;
        activity.loadData();
    }
}
