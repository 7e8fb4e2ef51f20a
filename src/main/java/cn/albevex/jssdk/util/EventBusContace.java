/*
 * Holds the shared string constant SingleWebClose for use as an event name.
 */
package cn.albevex.jssdk.util;

public class EventBusContace {

    public static final String SingleWebClose = "sing_web_close";
}
