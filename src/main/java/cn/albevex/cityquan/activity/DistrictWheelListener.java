/*
 * Wheel listener that refills the sub-area wheel with the streets of the newly chosen district
 * when the district wheel moves, and resets the selection to the first street.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.StreetBean;
import cn.albevex.cityquan.view.OnWheelChangedListener;
import cn.albevex.cityquan.view.WheelView;

import java.util.ArrayList;

class DistrictWheelListener implements OnWheelChangedListener {

    final EditinfoActivity activity;

    DistrictWheelListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }
    @Override
    public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
        StreetBean localStreetBean = (StreetBean)activity.locateData.getData().get(paramInt2);
        ArrayList<String> localArrayList = localStreetBean.getLocate_jie();
        activity.setSubAreas(localArrayList);
        activity.selectedAreaIndex = paramInt2;
        // Resetting to 0 keeps the old street index from pointing past a shorter list. For
        // example, index 4 carried over to a district with 2 streets would otherwise fall into
        // SubmitClickListener's catch.
        activity.selectedSubAreaIndex = 0;
        activity.subAreaWheel.setCurrentItem(0);
    }
}
