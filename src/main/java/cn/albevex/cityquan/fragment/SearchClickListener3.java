/*
 * Click handler for the search view on the circle-mine screen. It traces the click and then calls
 * the fragment's openSearch.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SearchClickListener3 implements View.OnClickListener {
    final CircleMineFragment2 fragment;

    SearchClickListener3(CircleMineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.openSearch();
    }
}
