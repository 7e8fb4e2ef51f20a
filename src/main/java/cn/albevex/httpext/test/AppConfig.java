/*
 * Holds caller-supplied identity fields copied into every log record, plus the fixed
 * external-storage file where DnsManager's state map is persisted.
 */
package cn.albevex.httpext.test;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    public String uid;
    public String source;
    public String channel;
    public String deviceId;
    public String position;
    
    public static String stateConfigPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "AppHome" + File.separator + "NetLog" + File.separator+ "StaticStateConfig.txt";
}
