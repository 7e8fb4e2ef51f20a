/*
 * Handles taps on settings rows according to the row type. A type 1 row opens the activity whose
 * class name is stored in the row value, and a type 0 row with the cache key schedules a cache
 * clear. Some rows also log a tracking event.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import cn.albevex.cityquan.bean.SettingListBean;
import cn.albevex.cityquan.util.EventTracker;

class SettingChildClickListener implements ExpandableListView.OnChildClickListener {

    final SettingActivity activity;

    SettingChildClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        SettingListBean bean = (SettingListBean) activity.settingAdapter.getChild(groupPosition, childPosition);
        if (bean.getType() == 1) {
            Class<?> target = null;
            try {
                // An unknown class name only prints a stack trace and leaves target null, so no
                // activity is started.
                target = Class.forName(bean.getValue());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (target != null) {
                Intent intent = new Intent(activity, target);
                activity.startActivity(intent);
            }
            if (bean.getKey().equalsIgnoreCase("key_about")) {//关于须知
                EventTracker.onEvent(activity, "me_about");
            }
        } else if (bean.getType() == 0) {
            if (bean.getKey().equalsIgnoreCase("key_clean_cache")) {
                EventTracker.onEvent(activity, "me_cache");
                // A new Handler runs the clear one second later on this thread's looper, so this
                // thread must have a looper.
                new Handler().postDelayed(new CleanCacheTask(this, bean), 1000);
            }
        }
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
