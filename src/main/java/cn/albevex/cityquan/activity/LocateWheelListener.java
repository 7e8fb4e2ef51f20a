/*
 * Keeps currentChoice in step with the wheel. The new wheel index picks the city at that position,
 * so the index must lie within cities.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.OnWheelChangedListener;
import cn.albevex.cityquan.view.WheelView;

class LocateWheelListener implements OnWheelChangedListener {
    final LocateWriteActivity activity;

    LocateWheelListener(LocateWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.currentChoice = activity.cities.get(newValue);
    }
}
