/*
 * On long-press of a message row, reads the group and child positions stored as view tags, finds
 * that message in MessageDetailActivity and shows its popup menu.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.MessageDetailBean;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageDetailActivity activity;

    MessageItemLongClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows missing either tag are ignored, and a child position of -1 also shows nothing.
        if (view.getTag(R.id.group_pos) != null && view.getTag(R.id.child_pos) != null) {
            int groupPosition = (Integer) view.getTag(R.id.group_pos);
            int childPosition = (Integer) view.getTag(R.id.child_pos);
            if (childPosition != -1) {
                MessageDetailBean.MessageDetailBeanItem item = activity.messageBlocks.get(groupPosition).getInfo().get(childPosition);
                activity.showPopupWindow(view, item, groupPosition, childPosition);
            }
        }
        // Returns false, so the long click is not reported as consumed.
        return false;
    }
}
