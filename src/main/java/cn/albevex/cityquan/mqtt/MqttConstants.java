/*
 * Holds string constants only. PUSH_TOPIC and RED_POINT_TOPIC each serve as both a broker topic
 * prefix and a broadcast key, so changing one changes both uses.
 */
package cn.albevex.cityquan.mqtt;

/**
 * Names of the push path. The broker's topics: PUSH_TOPIC/&lt;device id&gt; for this device and
 * RED_POINT_TOPIC/&lt;uid&gt; for the logged-in user. PushService hands each message to PushReceiver
 * as a broadcast with action PUSH_TOPIC and the message's JSON in the extra RED_POINT_TOPIC; a
 * tapped push notification reaches PushClickReceiver with action YEAH_TOPIC.
 */
public class MqttConstants {

	public static final String PUSH_TOPIC = "cityquan.push";
	public static final String RED_POINT_TOPIC = "cityquan.redpoint";
	public static final String YEAH_TOPIC = "cityquan.push.open";
}
