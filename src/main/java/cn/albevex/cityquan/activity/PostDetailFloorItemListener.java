/*
 * Loads the page tapped in the page list. It marks that row selected, clears the first/last
 * highlight and requests mode 3 with bounds pageNumbers[position]-1 to pageNumbers[position]; for
 * example page 4 gives bounds 3 to 4.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

class PostDetailFloorItemListener implements AdapterView.OnItemClickListener {
    final PostDetailActivity activity;

    PostDetailFloorItemListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pageAdapter.setSelectedIndex(position);
        activity.clearIndexHighlight();
        activity.requestPageWithDefaults(3, activity.pageNumbers.get(position) - 1,
                activity.pageNumbers.get(position));
    }
}
