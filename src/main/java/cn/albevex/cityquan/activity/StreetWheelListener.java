/*
 * Wheel listener that records the sub-area wheel's new index in selectedSubAreaIndex, which
 * SubmitClickListener uses to pick the street.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.OnWheelChangedListener;
import cn.albevex.cityquan.view.WheelView;

class StreetWheelListener implements OnWheelChangedListener {

    final EditinfoActivity activity;

    StreetWheelListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }
    @Override
    public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
        activity.selectedSubAreaIndex = paramInt2;
    }
}
