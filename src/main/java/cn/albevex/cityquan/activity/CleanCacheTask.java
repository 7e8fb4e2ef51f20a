/*
 * Runnable posted by the settings child-click handler that clears the app cache, then refreshes
 * the cache row's description and the settings list.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.SettingListBean;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.ToastUtil;

class CleanCacheTask implements Runnable {
    final SettingChildClickListener parentListener;
    final SettingListBean bean;

    CleanCacheTask(SettingChildClickListener parentListener, SettingListBean bean) {
        this.parentListener = parentListener;
        this.bean = bean;
    }

    @Override
    public void run() {
        ToastUtil.showToast("清除完成");
        DensityUtil.clearCache(parentListener.activity);
        // Recomputed after the clear so the row shows the new size; notifyDataSetChanged below
        // redraws it.
        bean.setDepict(parentListener.activity.cacheSizeText());
        parentListener.activity.settingAdapter.notifyDataSetChanged();
    }
}
