/*
 * Tests push messaging over MQTT through Broker. A logged-in start starts the broker, sets the
 * session for user 1001, sets up the splash, runs the services it started and waits until
 * MqttRegistry reports registration. Tests then publish JSON to the red-point or per-device push
 * topic and wait for counts, the home dot or a notification. Taps on a push are sent as broadcasts
 * to PushClickReceiver, and the last started screen is checked. The services field tracks started
 * services so the @After method can destroy them all.
 */
package cn.albevex.cityquan.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.MineMessageActivity_;
import cn.albevex.cityquan.activity.PostDetailActivity_;
import cn.albevex.cityquan.activity.SaleDetailActivity_;
import cn.albevex.cityquan.activity.SplashActivity;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.mqtt.MqttConstants;
import cn.albevex.cityquan.mqtt.MqttRegistry;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.mqtt.bean.PushBean;
import cn.albevex.cityquan.mqtt.receiver.PushClickReceiver;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.view.TipImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class PushTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Collects the services each test starts; stopPush destroys them all so none outlives its
	 * test.
	 */
	private final Services services = new Services();

	@After
	public void stopPush() {
		services.destroyAll();
	}

	@Test
	public void aLoggedInStartRegistersAndSubscribes() throws Exception {
		loggedInStart();
		// The red-point topic ends in the session uid; an entry of type 2 sets the tip count, here
		// 4.
		Broker.publish(MqttConstants.RED_POINT_TOPIC + "/1001", "{\"type\":1,\"data\":[{\"type\":2,\"count\":4}]}");
		runUntil("the user's red point", () -> PushCountManager.getInstance(app).getTipCount() == 4);
	}

	@Test
	public void aPushForTheDeviceShowsANotificationWithItsTitle() throws Exception {
		loggedInStart();
		NotificationManager manager = pushForTheDevice();
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The notification's text is the push's title.
		assertEquals("周末市集开张", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		runUntil("the push track report", () -> !StubServer.requests("/push/track").isEmpty());
		// The push's _k value is sent back as the _k parameter of the track request.
		assertEquals("k-321", StubServer.requests("/push/track").get(0).param("_k"));
	}

	@Test
	public void aPushNotificationIsSilentButVibratesWhenTheSettingsSaySo() throws Exception {
		// Set before the start: voice 0 and shake 1 give a channel without sound that still
		// vibrates.
		PrivateSettings.getInstance(app).putString("setting_msg_voice", "0");
		PrivateSettings.getInstance(app).putString("setting_msg_shake", "1");
		loggedInStart();
		NotificationManager manager = pushForTheDevice();
		NotificationChannel channel = manager.getNotificationChannel(shadowOf(manager).getAllNotifications().get(0).getChannelId());
		assertNull(channel.getSound());
		assertTrue(channel.shouldVibrate());
	}

	@Test
	public void aRedPointSetsTheHomeDotAndTheMessageCentreCounts() throws Exception {
		loggedInStart();
		HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
		TipImageView dot = (TipImageView) home.findViewById(R.id.iv_message);
		// An entry of type 1 sets the message count, here 3, which turns on the home dot.
		Broker.publish(MqttConstants.RED_POINT_TOPIC + "/1001", "{\"type\":1,\"data\":[{\"type\":1,\"count\":3}]}");
		runUntil("the home dot", dot::isTipOn);

		MineMessageActivity_ centre = Robolectric.buildActivity(MineMessageActivity_.class).setup().get();
		assertEquals(3, PushCountManager.getInstance(app).getMsgCount());
		// "read all" of the message tab is on while it has unread messages
		assertTrue(centre.findViewById(R.id.tv_right).isEnabled());
	}

	@Test
	public void openingAPostPushOpensThePostAndASalePushTheSale() {
		// Push type "detail" opens a post and "sunye_detail" opens a sale, each with the push's
		// tid.
		Intent post = open("detail", "321");
		assertEquals(PostDetailActivity_.class.getName(), post.getComponent().getClassName());
		assertEquals("321", post.getStringExtra("tid"));

		Intent sale = open("sunye_detail", "55");
		assertEquals(SaleDetailActivity_.class.getName(), sale.getComponent().getClassName());
		assertEquals("55", sale.getStringExtra("tid"));
	}

	@Test
	public void aConnectivityChangeToasts() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// With no active network, the connectivity broadcast must show the network-not-available
		// toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.network_not_available),
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	/** Publishes a push for this device and answers the notification manager once it shows. */
	private NotificationManager pushForTheDevice() throws Exception {
		// The push topic ends in this device's id, so only this device receives it.
		Broker.publish(MqttConstants.PUSH_TOPIC + "/" + AppSettingsProvider.getInstance(app).getDeviceId(),
				"{\"type\":0,\"data\":[{\"title\":\"周末市集开张\",\"type\":\"detail\",\"tid\":\"321\",\"_k\":\"k-321\"}]}");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		runUntil("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
		return manager;
	}

	/** A logged-in user starts the app: the splash starts the push registration, which subscribes. */
	private void loggedInStart() throws Exception {
		Broker.start();
		UserSession.getInstance(app).setUid("1001");
		UserSession.getInstance(app).setHash("hash1001");
		Robolectric.buildActivity(SplashActivity.class).setup();
		services.runStarted();
		runUntil("the push registration", MqttRegistry::isRegistered);
	}

	/**
	 * Sends what tapping the notification of a push of this type sends; answers the screen opened
	 * last (home may open first, below it).
	 */
	private Intent open(String type, String tid) {
		// Builds the data a push notification carries, with _k derived from the tid, e.g. "k-321".
		PushBean.PushDataBean push = new PushBean.PushDataBean();
		push.type = type;
		push.tid = tid;
		push._k = "k-" + tid;
		// The action is YEAH_TOPIC, and the data goes under the PUSH_DATA extra.
		app.sendBroadcast(new Intent(app, PushClickReceiver.class).setAction(MqttConstants.YEAH_TOPIC).putExtra("PUSH_DATA", push));
		shadowOf(Looper.getMainLooper()).idle();
		Intent last = null;
		// Drains every started intent and keeps the last, since home may be started before the
		// target screen.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
			last = next;
		}
		return last;
	}
}
