/*
 * Starts a mosquitto process on a free local port and waits until it accepts connections. Only
 * then does it publish the broker address in a system property, which also makes later start calls
 * return at once. publish opens a short-lived client to that address, so start must have run
 * first.
 */
package cn.albevex.cityquan.system;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The push broker for the push tests: Debian's mosquitto on a free port of 127.0.0.1, started once
 * per test JVM and ended with it. The app finds it through the system property
 * "cityquan.push.broker" (MqttRegistry).
 */
final class Broker {

	private static final String PROPERTY = "cityquan.push.broker";

	static synchronized void start() throws Exception {
		// Once the property is set the broker is already running, and the synchronized check keeps
		// two callers from starting two processes.
		if (System.getProperty(PROPERTY) != null) {
			return;
		}
		int port;
		// Binding port 0 lets the OS pick a free port. The socket is closed again so that
		// mosquitto can bind that same port.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = socket.getLocalPort();
		}
		// The absolute path is used when it exists; otherwise the name is resolved from PATH.
		String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
		final Process broker = new ProcessBuilder(exe, "-p", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(new File("target/mosquitto.log")).start();
		// The shutdown hook ends the process together with the test JVM.
		Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
		// The loop polls with 200 ms connect attempts and 100 ms sleeps. It gives up after the
		// 52nd failed try (i = 51) or as soon as the process has exited.
		for (int i = 0; ; i++) {
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
				break;
			} catch (Exception e) {
				if (i > 50 || !broker.isAlive()) {
					throw new IllegalStateException("mosquitto did not start (see target/mosquitto.log)", e);
				}
				Thread.sleep(100);
			}
		}
		System.setProperty(PROPERTY, "tcp://127.0.0.1:" + port);
	}

	static void publish(String topic, String json) throws Exception {
		MqttClient client = new MqttClient(System.getProperty(PROPERTY), "push-test", new MemoryPersistence());
		client.connect();
		// The message is sent with QoS 1 and is not retained, so only subscribers already present
		// receive it.
		client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
		client.disconnect();
		client.close();
	}
}
