/*
 * Offers a cancel-attention dialog when a mine-type row in the circle list is long-pressed. Its
 * button is a CancelAttentionClickListener holding this listener and the pressed circle.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.MixedCircleListAdapter;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.view.c.PopupButtonDialog;

class CircleLongClickListener implements AdapterView.OnItemLongClickListener {
    final CircleMineFragment fragment;

    CircleLongClickListener(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        boolean result = false;
        Adapter adapter = parent.getAdapter();
        // The position is used without header adjustment because it is looked up in the parent's
        // own adapter. Only rows whose view type is TYPE_MINE get a dialog.
        int type = adapter.getItemViewType(position);
        if (type == MixedCircleListAdapter.TYPE_MINE) {
            CircleBean circle = (CircleBean) adapter.getItem(position);
            // Circles with youye "1" get no dialog, just as the click path hands them to the
            // action listener instead of opening them.
            if (circle != null && !"1".equals(circle.getYouye())) {
                PopupButtonDialog dlg = new PopupButtonDialog(fragment.getActivity());
                dlg.setCancelText("返回");
                dlg.setButton2(R.string.cancel_attention, new CancelAttentionClickListener(this, circle));
                dlg.show();
                result = true;
            }
        }
        // True consumes the long press so no item click follows. False leaves other rows to
        // default handling.
        return result;
    }
}
