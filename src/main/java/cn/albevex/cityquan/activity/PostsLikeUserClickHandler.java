/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls close on the
 * PostsLikeUserActivity_ it was given.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostsLikeUserClickHandler implements View.OnClickListener {

    final PostsLikeUserActivity_ activity;

    PostsLikeUserClickHandler(PostsLikeUserActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.close();
    }
}
