/*
 * Routes list item clicks to openPost with the raw list position, header rows included. openPost
 * subtracts them.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class PostSearchItemClickListener implements AdapterView.OnItemClickListener {
    final PostSearchFragmentBinder fragment;

    PostSearchItemClickListener(PostSearchFragmentBinder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openPost(position);
    }
}
