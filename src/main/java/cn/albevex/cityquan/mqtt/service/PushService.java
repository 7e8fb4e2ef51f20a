package cn.albevex.cityquan.mqtt.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import cn.albevex.cityquan.mqtt.MqttConstants;
import cn.albevex.cityquan.mqtt.MqttRegistry;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.NetworkInfoUtil;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * The push client: one MQTT connection to the broker (MqttRegistry.getBrokerUrl), subscribed to
 * this device's topic and, while a user is logged in, to the user's (see MqttConstants). Each
 * message goes to PushReceiver as its broadcast. A lost connection is tried again after a minute
 * while there is a network; ConnectivityReceiver connects when the network comes back and closes
 * the connection when it goes. The network work runs on the service's own thread.
 */
public class PushService extends Service {

	private static final long RECONNECT_DELAY = 60 * 1000;

	/** The running service; null while none runs. */
	private static PushService running;

	volatile MqttConnection connection;
	private ConnectivityReceiver connectivityReceiver;
	private HandlerThread worker;
	private Handler handler;
	private final Runnable reconnect = new Runnable() {
		@Override
		public void run() {
			connect();
		}
	};

	/**
	 * Makes the running push client connect anew, so that it subscribes to the topics of the user
	 * logged in now (or of none).
	 */
	public static void refresh(Context context) {
		if (running != null) {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("refresh");
			context.startService(intent);
		}
	}

	static void logNetworkState(PushService service, String message) {
		Log.i("push", message);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
		worker = new HandlerThread("push");
		worker.start();
		handler = new Handler(worker.getLooper());
		connectivityReceiver = new ConnectivityReceiver(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "refresh".equals(intent.getAction()) && connection != null) {
			connection.close();
			connection = null;
		}
		connect();
		return START_STICKY;
	}

	/**
	 * Opens the connection unless one is open or opening; an open one answers the registration at
	 * once.
	 */
	void connect() {
		if (connection != null) {
			if (connection.subscribed) {
				MqttRegistry.setRegistered(true);
			}
			return;
		}
		final MqttConnection newConnection = new MqttConnection();
		connection = newConnection;
		handler.post(new Runnable() {
			@Override
			public void run() {
				newConnection.open();
			}
		});
	}

	/**
	 * Drops a pending reconnect.
	 */
	void cleanup() {
		handler.removeCallbacks(reconnect);
	}

	@Override
	public void onDestroy() {
		running = null;
		unregisterReceiver(connectivityReceiver);
		cleanup();
		if (connection != null) {
			connection.close();
			connection = null;
		}
		MqttRegistry.setRegistered(false);
		worker.quitSafely();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	class MqttConnection implements MqttCallback {

		private MqttClient client;
		volatile boolean subscribed;

		/**
		 * Connects and subscribes; on the service's thread.
		 */
		void open() {
			String[] topics;
			if (UserSession.getInstance(PushService.this).hasUid()) {
				topics = new String[] {MqttConstants.PUSH_TOPIC + "/" + MqttRegistry.getDeviceId(),
						MqttConstants.RED_POINT_TOPIC + "/" + UserSession.getInstance(PushService.this).getUid()};
			} else {
				topics = new String[] {MqttConstants.PUSH_TOPIC + "/" + MqttRegistry.getDeviceId()};
			}
			try {
				client = new MqttClient(MqttRegistry.getBrokerUrl(), "cq" + MqttRegistry.getDeviceId(), new MemoryPersistence());
				client.setCallback(this);
				MqttConnectOptions options = new MqttConnectOptions();
				options.setCleanSession(true);
				options.setKeepAliveInterval(5 * 60);
				client.connect(options);
				client.subscribe(topics, new int[topics.length]);
				Log.i("push", "subscribed to " + java.util.Arrays.toString(topics));
				subscribed = true;
				MqttRegistry.setRegistered(true);
			} catch (MqttException e) {
				Log.w("push", "push connection failed", e);
				MqttRegistry.setRegistered(false);
				connectionLost(e);
			}
		}

		/**
		 * Disconnects, on the service's thread.
		 */
		void close() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (client != null) {
							if (client.isConnected()) {
								client.disconnect();
							}
							client.close();
						}
					} catch (MqttException e) {
						Log.w("push", "push disconnect failed", e);
					}
				}
			});
		}

		@Override
		public void connectionLost(Throwable cause) {
			if (connection != this) {
				return;
			}
			connection = null;
			close();
			if (NetworkInfoUtil.isNetworkAvailable(PushService.this)) {
				handler.postDelayed(reconnect, RECONNECT_DELAY);
			}
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) {
			Log.i("push", "message on " + topic);
			Intent intent = new Intent(MqttConstants.PUSH_TOPIC);
			intent.setPackage(getPackageName());
			intent.putExtra(MqttConstants.RED_POINT_TOPIC, new String(message.getPayload(), StandardCharsets.UTF_8));
			sendBroadcast(intent);
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
		}
	}
}
