/*
 * Handles taps on push and red-point notifications, whose PendingIntents broadcast action
 * YEAH_TOPIC back here. A push item (extra 'PUSH_DATA') is reported as read, tracked, and mapped
 * by its type string to a screen; otherwise a red-point bean (extra 'RED_POINT') opens one tab of
 * the message page. The open helpers start the home screen, or its tab 2 for yeah pages, first
 * when the app is in the background, and then start the target page.
 */
package cn.albevex.cityquan.mqtt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albevex.cityquan.activity.CirclePostsListActivity;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.MineMessageActivity_;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.activity.SaleDetailActivity_;
import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.activity.YeahDetailActivity_;
import cn.albevex.cityquan.activity.YeahListActivity;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.mqtt.MqttConstants;
import cn.albevex.cityquan.mqtt.MqttRegistry;
import cn.albevex.cityquan.mqtt.bean.PushBean;
import cn.albevex.cityquan.mqtt.bean.RedPointBean;
import cn.albevex.cityquan.util.EventTracker;

public class PushClickReceiver extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive and used by the helpers below; it refers only to the
     * context of the broadcast being handled.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
		String action = intent.getAction();

        if (MqttConstants.YEAH_TOPIC.equals(action)) {
            Bundle bundle = intent.getExtras();
            // Holds the PushDataBean put by PushReceiver.showPushNotification; for a red-point tap
            // it is null and the 'RED_POINT' extra is used instead.
            PushBean.PushDataBean pushData = (PushBean.PushDataBean) bundle.get("PUSH_DATA");
            RedPointBean redPointData = (RedPointBean) intent.getSerializableExtra("RED_POINT");

            // Push data wins when both extras are present; a push item without a type and a
            // red-point bean without msg both do nothing.
            if (pushData != null && pushData.type != null) {
                handlePushData(pushData);
            } else if (redPointData != null && redPointData.getMsg() != null) {
                handleRedPoint(redPointData);
            }
        }
    }

    private void handlePushData(PushBean.PushDataBean pushData) {
        // Reports the item's _k with 'read', the counterpart of the 'send' report made when the
        // notification was posted.
        MqttRegistry.startBackgroundTask(pushData._k, "read");
        EventTracker.trackEvent(context, "push_push_click");
        // Types are compared as exact strings; YEAH_HOT and YEAH_TOPICS both land on yeah home
        // page 0, and an unknown type only reports and tracks without opening a screen.
        if (PushBean.PushType.HOME.getValue().equals(pushData.type)) {   //首页
            HomeActivity_.startHome(context);
        } else if (PushBean.PushType.CIRCLE.getValue().equals(pushData.type)) {    //社区首页
            HomeActivity_.startHomeTab(context, 1);
        } else if (PushBean.PushType.SUNYE_INDEX.getValue().equals(pushData.type)) {    //晒业首页
            HomeActivity_.startHomeTab(context, 2);
        } else if (PushBean.PushType.SUNYE_DETAIL.getValue().equals(pushData.type)) {    //晒业详细页
            openSaleDetail(pushData.tid);
        } else if (PushBean.PushType.POST_LIST.getValue().equals(pushData.type)) {    //版块列表
            // A push carries no title, so the list is opened with a null title.
            openCirclePosts(pushData.fid, null);
        } else if (PushBean.PushType.DETAIL.getValue().equals(pushData.type)) {    //圈子或新闻详细页
            openPostDetail(pushData.tid, pushData.siteflag);
        } else if (PushBean.PushType.YEAH_HOT.getValue().equals(pushData.type)) {    //爽约热门
            HomeActivity_.startYeahHome(context, 0);
        } else if (PushBean.PushType.YEAH_NEW.getValue().equals(pushData.type)) {    //爽约最新
            HomeActivity_.startYeahHome(context, 1);
        } else if (PushBean.PushType.YEAH_TOPICS.getValue().equals(pushData.type)) {    //爽约更多话题
            HomeActivity_.startYeahHome(context, 0);
        } else if (PushBean.PushType.YEAH_TOPIC_DETAIL.getValue().equals(pushData.type)) {    //爽约某一话题
            openYeahList(pushData.fid);
        } else if (PushBean.PushType.YEAH_DETAIL.getValue().equals(pushData.type)) {    //爽约详细页
            openYeahDetail(pushData.tid);
        } else if (PushBean.PushType.WEB_DETAIL.getValue().equals(pushData.type)) {    //内嵌H5DETAIL页
            openWebView(pushData.adurl);
        }
    }

    private void handleRedPoint(RedPointBean redPointData) {
        EventTracker.trackEvent(context, "push_remind_click");
        if (redPointData.getMsg() != null && !redPointData.getMsg().isEmpty()) {
            // Only the first message decides the page: type 1 opens page 0, type 2 page 1, type 11
            // page 2, and any other type opens nothing.
            RedPointBean.Message item = redPointData.getMsg().get(0);
            switch (item.getType()) {
                case 1:
                    openMessagePage(0);
                    break;
                case 2:
                    openMessagePage(1);
                    break;
                case 11:
                    openMessagePage(2);
                    break;
            }
        }
    }

    /**
     * 打开消息页面
     *
     * @param initPage 初始位置（参考MineMessageActivity）
     */
    private void openMessagePage(int initPage) {
        // Home is started before the target page only when the app is in the background; in the
        // foreground just the target page starts.
        if (MyApplication.isInBackground()) {
            HomeActivity_.startHome(context);
        }
        Intent intent = new Intent(context, MineMessageActivity_.class);
        intent.putExtra("init_page", initPage);
        // The context comes from a broadcast receiver, not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开圈子或新闻详情
     *
     * @param tid 文章id
     * @param siteflag 是否新闻
     */
    private void openPostDetail(String tid, String siteflag) {
        if (MyApplication.isInBackground()) {
            HomeActivity_.startHome(context);
        }
        PostDetailActivity.startWithFlags(context, tid, siteflag, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 打开晒业详情
     *
     * @param tid 文章id
     */
    private void openSaleDetail(String tid) {
        if (MyApplication.isInBackground()) {
            HomeActivity_.startHome(context);
        }
        Intent intent = new Intent(context, SaleDetailActivity_.class);
        intent.putExtra("tid", tid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开版块列表
     *
     * @param fid 板块id
     */
    private void openCirclePosts(String fid, String title) {
        if (MyApplication.isInBackground()) {
            HomeActivity_.startHome(context);
        }
        CirclePostsListActivity.launchNewTask(context, fid, title);
    }

    /**
     * 打开爽约详情页
     *
     * @param tid 话题id
     */
    private void openYeahDetail(String tid) {
        if (MyApplication.isInBackground()) {
            // Yeah pages start home on tab 2 instead of the default home screen.
            HomeActivity_.startHomeTab(context, 2);
        }
        Intent intent = new Intent(context, YeahDetailActivity_.class);
        intent.putExtra("tid", tid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开爽约话题列表
     */
    private void openYeahList(String topicId) {
        if (MyApplication.isInBackground()) {
            HomeActivity_.startHomeTab(context, 2);
        }
        YeahListActivity.startNewTask(context, topicId);
    }

    /**
     * 打开H5页面
     *
     * @param url 地址
     */
    private void openWebView(String url) {
        if (MyApplication.isInBackground()) {
            HomeActivity_.startHome(context);
        }
        WebViewActivity.startWithoutTitle(context, url);
    }
}
