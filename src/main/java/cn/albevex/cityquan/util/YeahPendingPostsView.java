/*
 * Base for screens that show an upload progress bar and a row of entries for finished post
 * attempts. register starts the post service when the store still holds queued posts, can rebuild
 * retryable entries saved by an earlier unregister, and listens for the service's status
 * broadcasts. unregister stops listening and saves the tracked posts in a static list for the next
 * register. Removals made by the click handlers are announced to every registered instance through
 * onPostRemoved.
 */
package cn.albevex.cityquan.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.bean.YeahPostBean;
import cn.albevex.cityquan.bean.YeahWriteBean;
import cn.albevex.cityquan.service.YeahPostActions;
import cn.albevex.cityquan.service.YeahPostService;
import cn.albevex.cityquan.prefs.YeahListStore;

import java.util.ArrayList;

public abstract class YeahPendingPostsView {

    /**
     * Views with a live receiver: register adds to it and unregister removes from it, and the
     * click handlers iterate it to broadcast removals.
     */
    static ArrayList<YeahPendingPostsView> instances = new ArrayList<>();
    /**
     * Shared across instances; unregister writes it from posts and register reads it when
     * shouldResend is true. Nothing here clears it, so later registers can rebuild the same
     * entries.
     */
    private static ArrayList<YeahWriteBean> pendingPosts;
    protected Context context;
    protected ViewGroup container;
    protected ProgressBar progressBar;
    protected PostStatusReceiver receiver;
    /**
     * Tracked posts that have a retry button, capped at three by addPendingPost.
     */
    protected ArrayList<YeahWriteBean> posts;

    public YeahPendingPostsView(Context context, ProgressBar progressBar, ViewGroup container) {
        this.context = context;
        this.progressBar = progressBar;
        this.container = container;
    }

    /**
     * Defaults to false, so entries saved by unregister are rebuilt only in subclasses that return
     * true.
     */
    protected boolean shouldResend() {
        return false;
    }

    /**
     * Hook run on every registered instance after an entry's view is removed; it does nothing by
     * default.
     */
    protected void onPostRemoved(YeahWriteBean post) {
    }

    public void register() {
        boolean shouldInitReceiver = false;
        ArrayList<YeahWriteBean> pendingRequests = YeahListStore.getInstance(context).getList();
        if (pendingRequests != null && pendingRequests.size() > 0) {
            // A receiver is created only when none exists yet, so repeated register calls do not
            // register twice.
            shouldInitReceiver = receiver == null;

            Intent postWebService = new Intent(AppConfig.yeahpostServiceAction);
            postWebService.setPackage(context.getPackageName());
            // Started without an extra, unlike a retry, which passes the post.
            context.startService(postWebService);
        }


        if (shouldResend()) {
            // Saved entries are rebuilt only while this object has no receiver, and every one of
            // them is rebuilt as a tracked entry with a retry button.
            if (receiver == null && pendingPosts != null && !pendingPosts.isEmpty()) {
                shouldInitReceiver = true;
                posts = new ArrayList<>();
                // A new list is used, so later edits to posts leave the shared saved list
                // unchanged.
                posts.addAll(pendingPosts);
                for (YeahWriteBean post : posts) {
                    addFailedView(post, true);
                }

            }
        }

        // With an empty store and nothing rebuilt, no receiver is registered and the view stays
        // out of instances.
        if (shouldInitReceiver) {
            IntentFilter filter = new IntentFilter(YeahPostActions.ACTION_YEAH_POST);
            receiver = new PostStatusReceiver();
            context.registerReceiver(receiver, filter);
            instances.add(this);
        }
    }

    public void unregister() {
        // receiver is set to null here, so a later register on this object can create a new one.
        instances.remove(this);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (posts != null && !posts.isEmpty()) {
            // The saved list is replaced only when there are posts; an empty or null posts list
            // leaves the earlier saved list in place.
            pendingPosts = new ArrayList<>();
            pendingPosts.addAll(posts);
        }
    }

    protected void onPostSuccess(YeahListBean yeahListBean) {
        // Default success feedback shown over the container; subclasses can override it.
        RefreshResultPopup.create(context, container, "发布成功").show();
    }

    // Keeps at most three retryable posts in the list and in the container
    private void addPendingPost(YeahWriteBean post, boolean shouldTrack) {
        if (posts == null) {
            posts = new ArrayList<>();
        }
        if (shouldTrack) {
            // Example: with posts [a, b, c], a new tracked d drops a, giving [b, c, d]. The first
            // child view is removed only when the container holds exactly three children.
            if (posts.size() == 3) {
                posts.remove(0);
                if (container.getChildCount() == 3) {
                    container.removeViewAt(0);
                }
            }
            posts.add(post);
        }
        // Untracked posts still get a view but are kept out of posts, so unregister never saves
        // them.
        addFailedView(post, shouldTrack);
    }

    private void addFailedView(YeahWriteBean post, boolean shouldTrack) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; addView later appends it to the container.
        View failedView = layoutInflater.inflate(R.layout.layout_yeah_fail, null);
        // The post stored on the tag is how the cancel and retry handlers find which post to
        // remove.
        failedView.setTag(post);

        // Size in pixels of the square the thumbnail is decoded to.
        int dimension = ScreenUtils.getDimensionPx(context, R.dimen.w_cut36);

        TextView reupload = (TextView) failedView.findViewById(R.id.tv_reupload);
        // Only tracked entries get a working retry button; untracked ones hide it with GONE.
        if (shouldTrack) {
            reupload.setTag(post);
            reupload.setOnClickListener(new RetryClickListener(this, reupload, failedView));
        }
        int visibility = shouldTrack ? View.VISIBLE : View.GONE;
        reupload.setVisibility(visibility);
        ImageView thumb = (ImageView) failedView.findViewById(R.id.iv_thum);
        // The post must hold at least one image, and its first entry must be an UploadFileBean;
        // get(0) throws on an empty list.
        String filePath = ((UploadFileBean) post.getImgs().get(0)).getFilePath();
        Bitmap bitmap = BitmapUtil.decodeThumbnail(filePath, dimension, dimension, true);

        thumb.setImageBitmap(bitmap);

        ImageView cancel = (ImageView) failedView.findViewById(R.id.iv_cancel);
        // Every entry gets a cancel handler, and the flag decides whether that handler asks for
        // confirmation.
        cancel.setOnClickListener(new CancelClickListener(this, shouldTrack, failedView));
        container.addView(failedView);
    }

    private class PostStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Becomes true only for STATUS_SUCCESS, so any other terminal status adds an untracked
            // entry.
            boolean shouldTrack = false;
            // Broadcasts without the post extra are ignored.
            if (intent == null) {
                return;
            }
            YeahPostBean yeahPostBean = (YeahPostBean) intent.getSerializableExtra("yeahpost");
            if (yeahPostBean == null) {
                return;
            }
            if (yeahPostBean.getStatus() == YeahPostService.STATUS_PENDING) {
                // Progress below 100 keeps the bar visible; exactly 100 hides it, records an event
                // and calls onPostSuccess.
                if (yeahPostBean.getmProgress() != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(yeahPostBean.getmProgress());
                } else {
                    progressBar.setProgress(yeahPostBean.getmProgress());
                    progressBar.setVisibility(View.GONE);
                    EventTracker.onEvent(YeahPendingPostsView.this.context, "youye_edit_success");
                    onPostSuccess(yeahPostBean.yeahListBean);
                }
            } else if (yeahPostBean.getStatus() == YeahPostService.STATUS_SUCCESS
                    || yeahPostBean.getStatus() == YeahPostService.STATUS_FAILED) {

                // Either terminal status resets and hides the bar before an entry is added.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);

                if (yeahPostBean.getStatus() == YeahPostService.STATUS_SUCCESS) {
                    shouldTrack = true;
                }

                addPendingPost(yeahPostBean.getYeahWriteBean(), shouldTrack);
            }
        }
    }

}
