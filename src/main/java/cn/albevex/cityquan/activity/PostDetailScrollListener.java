/*
 * Keeps PostDetailActivity's current page in step with scrolling by mapping the last visible row
 * to a page number, using 20 posts per page offset by startPage.
 */
package cn.albevex.cityquan.activity;

import android.widget.AbsListView;

class PostDetailScrollListener implements AbsListView.OnScrollListener {
    final PostDetailActivity activity;

    PostDetailScrollListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            return; // 底部加载不处理
        }
        // Example: 1 header, firstVisibleItem 10 and visibleItemCount 8 give row 16. If
        // groupForPosition puts that row in post 45 and startPage is 2, the page is 45/20+2+1 = 5.
        int current = firstVisibleItem + visibleItemCount - activity.listView.getHeaderViewsCount() - 1;
        int pageIndex = activity.postAdapter.groupForPosition(current) / 20 + activity.startPage + 1;
        // goToPage is called only when the page actually changes, so repeated scroll callbacks
        // within one page do nothing.
        if (activity.pageIndex != pageIndex) {
            activity.goToPage(pageIndex);
        }
    }
}
