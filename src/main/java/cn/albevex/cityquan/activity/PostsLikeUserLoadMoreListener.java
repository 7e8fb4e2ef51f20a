/*
 * Auto-load hook that increments the activity's pageNumber before loadPraiseUsers runs, so a value
 * of 1 becomes 2 first.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class PostsLikeUserLoadMoreListener implements XListView.OnAutoLoadListener {

    final PostsLikeUserActivity activity;

    PostsLikeUserLoadMoreListener(PostsLikeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoLoad() {
        activity.pageNumber++;
        activity.loadPraiseUsers();
    }
}
