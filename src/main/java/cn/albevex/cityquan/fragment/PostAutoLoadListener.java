/*
 * On auto-load, the post list moves to the next page and requests it. loadPosts then uses the last
 * loaded post as the cursor.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class PostAutoLoadListener implements XListView.OnAutoLoadListener {
    final PostListFragment2 fragment;

    PostAutoLoadListener(PostListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoLoad() {
        fragment.page++;
        fragment.loadPosts();
    }
}
