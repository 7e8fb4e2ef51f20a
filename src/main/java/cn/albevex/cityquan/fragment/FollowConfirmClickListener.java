/*
 * Saves the circles ticked in the header as the logged-out follow list and switches the feed over
 * to them. Checked fids are joined with commas and the trailing comma is dropped: fids 3 and 7
 * give "3,7," and then "3,7".
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.CheckBox;

import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.data.FollowCircleStore;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FollowConfirmClickListener implements View.OnClickListener {
    final CircleFollowFragment fragment;

    FollowConfirmClickListener(CircleFollowFragment circleFollowFragment) {
        this.fragment = circleFollowFragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.track(this.fragment.getActivity(), "home_guanzhu_finish");
        StringBuffer fids = new StringBuffer("");
        for (CheckBox cb : this.fragment.checkBoxes) {
            if (cb.isChecked()) {
                fids.append(((CircleBean) cb.getTag()).getFid()).append(",");
            }
        }
        // With nothing ticked, nothing is saved and the header stays in place.
        if (fids.length() != 0 && fids.lastIndexOf(",") == fids.length() - 1) {
            // Saved before reloadFirstPage so that the new request reads these fids.
            FollowCircleStore.setLogoutFollowFids(this.fragment.getActivity(), fids.substring(0, fids.length() - 1));
            this.fragment.listView.removeHeaderView(this.fragment.headerView);
            this.fragment.circleAdded = true;
            EventBusHelper.postEvent10And14();
            this.fragment.reloadFirstPage();
        }
    }
}
