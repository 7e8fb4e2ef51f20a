/*
 * Opens the detail screen for a tapped post in PostListFragment2's list and marks it read, using
 * the fragment's list, posts and site fields.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.bean.CirclePostBean;
import cn.albevex.cityquan.data.ReadTracker;
import cn.albevex.cityquan.util.EventTracker;

class PostItemClickListener3 implements AdapterView.OnItemClickListener {
  final PostListFragment2 fragment;

  PostItemClickListener3(PostListFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Taps are ignored while the fragment is loading, and header rows are subtracted: with 2
    // headers, position 5 opens posts[3]. An index equal to posts.size() is the row just after the
    // last post and is skipped.
    if (!fragment.isLoading) {
      EventTracker.track(fragment.getActivity(), "");
      if (position >= fragment.listView.getHeaderViewsCount()) {
          int index = position - fragment.listView.getHeaderViewsCount();
        if (index >= 0 && index != fragment.posts.size()) {
          CirclePostBean post = fragment.posts.get(index);
          PostDetailActivity.start(fragment.getActivity(), post.getTid(), fragment.site);
          ReadTracker.getInstance().markTidRead(post.getTid());

          View info = view.findViewById(R.id.tv_title);
          if (info != null) {
            info.setSelected(true);
          }
        }
      }
    }
  }
}
