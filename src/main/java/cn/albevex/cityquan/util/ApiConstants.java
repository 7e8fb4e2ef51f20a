/*
 * Holds one static string constant, set when the class loads from AppConfig.androidChannelName.
 */
package cn.albevex.cityquan.util;

import cn.albevex.cityquan.app.AppConfig;

public class ApiConstants {
	public final static String baseUrl = AppConfig.androidChannelName;
}
