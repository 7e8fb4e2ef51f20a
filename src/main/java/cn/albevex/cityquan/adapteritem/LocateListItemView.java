/*
 * List row for a place choice that shows the town and road and marks the chosen place with an icon
 * and colour.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.LocateBean;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.StringUtils;

public class LocateListItemView extends AdapterItemView {
    TextView placeName;
    ImageView checkIcon;

    public LocateListItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData(Object object) {
        LocateBean day = (LocateBean) object;
        // When the road is blank, only the town is shown. When both parts are non-blank, the row
        // shows "town road", and when the town is blank it shows only the road. For example, town
        // A with road B gives "A B".
        if (StringUtils.isBlankOrNull(day.getRoad())) {
            placeName.setText(day.getTown());
        } else if (!StringUtils.isBlankOrNull(day.getTown())) {
            placeName.setText(day.getTown() + " " + day.getRoad());
        } else {
            placeName.setText(day.getRoad());
        }

        if (day.isChoose()) {
            this.checkIcon.setVisibility(View.VISIBLE);
            this.checkIcon.setImageResource(R.mipmap.place_icon1);
            this.placeName.setTextColor(this.context.getResources().getColor(R.color.common));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space reserved when the place is not
            // chosen.
            this.checkIcon.setVisibility(View.INVISIBLE);
            this.placeName.setTextColor(this.context.getResources().getColor(R.color.grey1));
        }


        // This runs after the choice colouring, so a place of type 3 always shows grey2, whether
        // or not it is chosen.
        if (day.getType() == 3) {
            this.placeName.setTextColor(this.context.getResources().getColor(R.color.grey2));
        }
    }
}
