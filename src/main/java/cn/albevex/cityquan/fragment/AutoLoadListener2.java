/*
 * When the topic list auto-loads, raises the fragment's page and requests it; showTopics lowers
 * the page again if that request fails.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class AutoLoadListener2 implements XListView.OnAutoLoadListener {
    final YeahTopicFragment fragment;

    AutoLoadListener2(YeahTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoLoad() {
        fragment.page++;
        fragment.loadTopics();
    }
}
