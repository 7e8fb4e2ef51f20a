/*
 * LoginChecker action callback that runs PostDetailActivity.onLikeClick whenever LoginChecker
 * invokes the action.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.util.LoginChecker;

class PostDetailReloadListener implements LoginChecker.ActionCallback {
    final PostDetailActivity activity;

    PostDetailReloadListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.onLikeClick();
    }
}
