/*
 * Opens the detail screen for a tapped list item, logging a different event depending on whether
 * the list is filtered by a category id.
 */
package cn.albevex.cityquan.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.albevex.cityquan.activity.YeahDetailActivity;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.widget.multicolumn.PLA_AdapterView;

class TopicItemClickListener implements PLA_AdapterView.OnItemClickListener {
  final YeahListFragment2 yeahListFragment;
  TopicItemClickListener(final YeahListFragment2 fragment) {
    this.yeahListFragment = fragment;
  }

  @Override
  public void onItemClick(PLA_AdapterView<?> adapterView, View view, int position, long id) {
    // Positions count header rows. For example, with one header, position 3 maps to bean index 2.
    // Taps on headers or footers give an index outside the list and are ignored.
    int index = position - this.yeahListFragment.listView.getHeaderViewsCount();
    if (index >= 0 && index < this.yeahListFragment.yeahBeans.size()) {
      if (TextUtils.isEmpty(this.yeahListFragment.categoryId)) {
        EventTracker.onEvent(this.yeahListFragment.getActivity(), "youye_item");
      } else {
        EventTracker.onEvent(this.yeahListFragment.getActivity(), "youye_topic_item_item");
      }
      YeahDetailActivity.startDetail(this.yeahListFragment.yeahBeans.get(index).getTid(),
          this.yeahListFragment.getActivity());
    }
  }
}
