/*
 * Wheel listener that copies the sexOptions entry at the wheel's new index into selectedSex, which
 * GenderClickListener reads when saving.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.OnWheelChangedListener;
import cn.albevex.cityquan.view.WheelView;

class CityWheelListener implements OnWheelChangedListener {
    final EditinfoActivity activity;

    CityWheelListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }

    @Override
    public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
        activity.selectedSex = activity.sexOptions.get(paramInt2);
    }
}
