/*
 * Receives MQTT payloads broadcast with action PUSH_TOPIC and turns them into notifications. The
 * JSON's integer type picks the path: 0 is a push list whose items are each acknowledged over
 * HTTP, passed to PushCountManager and queued; 1 is a red-point update, acknowledged and shown as
 * one notification per message type. Queued push items are shown one at a time: a Timer task posts
 * to PushHandler, which shows the head of pendingPushes and schedules the next task two minutes
 * later. The Timer and current task are static and shared by every instance, and cancelTimers
 * stops the chain.
 */
package cn.albevex.cityquan.mqtt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.TimeoutStringRequest;
import cn.albevex.cityquan.mqtt.MqttConstants;
import cn.albevex.cityquan.mqtt.MqttRegistry;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.mqtt.bean.PushBean;
import cn.albevex.cityquan.mqtt.bean.RedPointBean;
import cn.albevex.cityquan.mqtt.bean.ShortMessageBean;
import cn.albevex.cityquan.mqtt.support.NotificationHelper;
import cn.albevex.cityquan.mqtt.support.PushJsonParser;
import cn.albevex.cityquan.util.StringUtils;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Created with the receiver, so it is bound to the looper of the thread that constructs the
	 * receiver; Timer tasks run on the Timer's own thread and hand each step to this looper.
	 */
	private PushHandler handler = new PushHandler();
    /**
     * Push items waiting to be shown, head first; held per receiver instance, unlike the static
     * timer.
     */
    private ArrayList<PushBean.PushDataBean> pendingPushes = new ArrayList<PushBean.PushDataBean>();
    private Context context;
    private String appName;
    private static Timer timer;
    private static DelayedPushTask delayedTask;

    /**
     * Cancels the Timer and its pending task and clears both; with timer null, PushHandler shows
     * nothing more even if a message is already queued.
     */
    public static void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (delayedTask != null) {
            delayedTask.cancel();
            delayedTask = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.appName = this.context.getResources().getString(R.string.app_name);

        String action = intent.getAction();

        if (MqttConstants.PUSH_TOPIC.equals(action)) {
            if (intent.hasExtra(MqttConstants.RED_POINT_TOPIC)) {
                String redPointJson = intent.getStringExtra(MqttConstants.RED_POINT_TOPIC);
                //是单纯推送还是提示
                int type = PushJsonParser.parseType(redPointJson);
                // parseType gives -1 for JSON it cannot read, and any type other than 0 or 1 is
                // ignored.
                if (type == 0) {
                    handlePushJson(redPointJson);
                } else if (1 == type) {
                    handleRedPointJson(redPointJson);
                }
            } else {
                Log.i("mqtt", "[接收下来的信息为空]");
            }
        }
    }

    private void handlePushJson(String json) {
        PushBean pushBean = PushJsonParser.parsePush(json);


        if (pushBean != null && pushBean.getData() != null) {
            ArrayList<PushBean.PushDataBean> beans = pushBean.getData();
            for (PushBean.PushDataBean bean : beans) {
                // Every parsed item is acknowledged by its _k before PushCountManager sees the
                // list, so the acknowledgement does not depend on that step.
                fetchPushInfo(bean._k);
            }

            PushCountManager pushCountManager = PushCountManager.getInstance(context);
            pushCountManager.filterNewPushes(beans, json);
            // The emptiness check is on the same list after filterNewPushes has had it; whatever
            // items remain are queued and the first is shown at once (delay 0).
            if (!beans.isEmpty()) {
                this.pendingPushes.addAll(beans);
                timer = new Timer();
                delayedTask = new DelayedPushTask();
                timer.schedule(delayedTask, 0);
            }
        }
    }

    private void handleRedPointJson(String json) {
        // null selects the red-point callback URL rather than a per-item push-track URL.
        fetchPushInfo(null);

        PushCountManager pushCountManager = PushCountManager.getInstance(context);
        RedPointBean bean = pushCountManager.loadRedPoint(json);
        showRedPointNotifications(bean);
    }

    private void showRedPointNotifications(RedPointBean bean) {
        if (bean != null) {
            Intent intent = new Intent(context, PushClickReceiver.class);
            intent.setAction(MqttConstants.YEAH_TOPIC);
            intent.putExtra("RED_POINT", bean);

            // One notification per message with a fixed id per type (32, 33, 34), so a newer
            // message of a type replaces the older one; all share one intent holding the whole
            // bean.
            if (bean.getMsg() != null && bean.getMsg().size() > 0) {
                for (RedPointBean.Message message : bean.getMsg()) {
                    ShortMessageBean msgItem = message.getMqtt();
                    switch (((RedPointBean.Message) message).getType()) {
                        case 1: {
                            NotificationHelper.notifyOrAlert(context, 32, appName, msgItem.getMsg(), intent);
                        }
                        break;
                        // 发送者为空时以应用名为标题
                        case 2: {
                            String title = StringUtils.isBlankOrNull(msgItem.getAuthor()) ? appName : msgItem.getAuthor();
                            NotificationHelper.notifyOrAlert(context, 33, title, msgItem.getMsg(), intent);
                        }
                        break;
                        case 11: {
                           NotificationHelper.notifyOrAlert(context, 34, appName, message.getMqtt().getMsg(), intent);
                        }
                        break;
                    }

                }
            }
        }
    }

    private void showPushNotification(PushBean.PushDataBean bean) {
        // Items whose type matches no PushType are dropped here without a notification or a 'send'
        // report.
        if (bean != null && isKnownPushType(bean.type)) {
            MqttRegistry.startBackgroundTask(bean._k, "send");
            Intent intent = new Intent(this.context, PushClickReceiver.class);
            intent.setAction(MqttConstants.YEAH_TOPIC);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PUSH_DATA", bean);
            intent.putExtras(bundle);
            // The id is the current time in ms modulo 100,000,000 (0 to 99,999,999); it is also
            // the PendingIntent request code, so pushes posted at different milliseconds keep
            // their own PUSH_DATA extras instead of FLAG_UPDATE_CURRENT overwriting them.
            NotificationHelper.notifyIfEnabled(context, (int) (System.currentTimeMillis() % 100000000), appName, bean.title, intent);
        }
    }

    /**
     * One-shot task that only posts itself to PushHandler as msg.obj, so the handler can tell
     * whether it is the current delayedTask.
     */
    private class DelayedPushTask extends TimerTask {
        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage(0, this));
        }
    }

    /**
     * Sends a GET to the sync-point URL for index and position; the response is only logged and no
     * error listener is set.
     */
    public static void reportSyncPoint(Context context, int index, int position) {
        String url = MqttRegistry.buildSyncPointUrl(index, position);
        TimeoutStringRequest request = new TimeoutStringRequest(
                Request.Method.GET,
                url,
                new SyncPointListener(),
                null);
        RequestManager.getInstance(context).addToRequestQueue(request, System.currentTimeMillis());
    }

    /**
     * Linear scan of the PushType values; a null or unknown type gives false.
     */
    private boolean isKnownPushType(String type) {
        boolean result = false;
        if (type != null) {
            PushBean.PushType[] pushTypes = PushBean.PushType.values();
            for (PushBean.PushType context1 : pushTypes) {
                if (type.equals(context1.getValue())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private class PushHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            // Stops once cancelTimers has cleared timer or the queue is empty.
            if (timer != null && pendingPushes.size() > 0) {
                showPushNotification(pendingPushes.get(0));
                pendingPushes.remove(0);

                // Cancelling the task that already ran only marks it done; a message from a stale
                // task leaves the current one alone.
                if (delayedTask != null && delayedTask == msg.obj) {
                    delayedTask.cancel();
                }
                if (pendingPushes.size() > 0) {
                    delayedTask = new DelayedPushTask();
                    // Next item after 120,000 ms: three queued items are shown at 0, 2 and 4
                    // minutes.
                    timer.schedule(delayedTask, 1000 * 60 * 2);
                }
            }
		}
	}

	private void fetchPushInfo(String clientId) {
        String url;
        // null selects the red-point callback URL, a push _k the push-track URL for that item;
        // either way the response is only logged by PushResponseListener.
        if (clientId == null) {
            url = MqttRegistry.buildPointCallbackUrl();
        } else {
            url = MqttRegistry.buildPushTrackUrl(clientId);
        }
        TimeoutStringRequest request = new TimeoutStringRequest(
                Request.Method.GET,
				url,
                new PushResponseListener(this),
                null);
        RequestManager.getInstance(context).addToRequestQueue(request, System.currentTimeMillis());
	}

}
