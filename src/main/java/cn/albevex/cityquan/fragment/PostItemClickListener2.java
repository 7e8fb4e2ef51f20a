/*
 * Passes list taps to the post fragment with the raw adapter position. onPostClick subtracts the
 * header views before indexing posts.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class PostItemClickListener2 implements AdapterView.OnItemClickListener{
    final PostListFragmentWrapper fragment;

    PostItemClickListener2(PostListFragmentWrapper fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.onPostClick(i);
    }
}
