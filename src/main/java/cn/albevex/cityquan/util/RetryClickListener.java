/*
 * Retry button on a pending-post entry. It starts the post service again with the post stored on
 * the button's tag. It then removes the entry and its post from the owner and notifies every
 * registered view through onPostRemoved.
 */
package cn.albevex.cityquan.util;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.YeahWriteBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RetryClickListener implements View.OnClickListener {

    final YeahPendingPostsView owner;
    final TextView retryButton;
    final View failedView;

    RetryClickListener(YeahPendingPostsView owner, TextView retryButton, View view) {
        this.owner = owner;
        this.retryButton = retryButton;
        this.failedView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent postWebService = new Intent(AppConfig.yeahpostServiceAction);
        // Setting the package keeps the action intent inside this app.
        postWebService.setPackage(owner.context.getPackageName());
        // The button's tag holds the same post as the entry's tag, since addFailedView sets both.
        postWebService.putExtra("yeahpost", (YeahWriteBean) retryButton.getTag());
        owner.context.startService(postWebService);
        owner.container.removeView(failedView);
        YeahWriteBean post = (YeahWriteBean) failedView.getTag();
        // Removing the post here keeps unregister from saving an entry that is being resent.
        owner.posts.remove(post);

        for (YeahPendingPostsView instance : YeahPendingPostsView.instances) {
            instance.onPostRemoved(post);
        }
    }

}
