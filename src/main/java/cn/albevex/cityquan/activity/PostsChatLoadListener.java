/*
 * XListView auto-load callback for PostsChatActivity; onAutoLoad takes no action when triggered.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class PostsChatLoadListener implements XListView.OnAutoLoadListener {
    final PostsChatActivity activity;

    PostsChatLoadListener(PostsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoLoad() {

    }
}
