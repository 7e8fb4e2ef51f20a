/*
 * Key names and prefixes for entries stored through Preferences.
 */
package cn.albevex.jssdk.preferences;

/**
 * @Description: 设置本地化key
 */
public class SharePreKey {

    public static final String REMINDID = "remindId_";
}
