/*
 * Builds one log line per event. buildBaseLog fills the shared fields from the given AppConfig
 * plus device and network details looked up through DnsManager.appContext. The host or patch
 * variant then attaches its message and converts the record with toPipeString.
 */
package cn.albevex.httpext.test.util;

import cn.albevex.httpext.log.bean.LogBean;
import cn.albevex.httpext.test.AppConfig;
import cn.albevex.httpext.test.DnsManager;

public class LogBuilder {

    public static String buildHostLog(AppConfig appConfig,
                                      String code,
                                      String remoteaddr,
                                      String host) {

        LogBean log = buildBaseLog(appConfig, code);

        LogBean.Msg msg = new LogBean.Msg();
        msg.remoteaddr = remoteaddr;
        msg.host = host;
        log.msg = msg;

        return log.toPipeString();
    }

    public static LogBean buildBaseLog(AppConfig appConfig, String code) {
        LogBean log = new LogBean();
        // Whole seconds since the epoch, as a decimal string.
        log.time = System.currentTimeMillis() / 1000 + "";
        log.source = appConfig.source;
        log.version = cn.albevex.httpext.test.util.DeviceInfo.getAppVersion(DnsManager.appContext);
        log.deviceid = appConfig.deviceId;
        log.uid = appConfig.uid;
        log.channel = appConfig.channel;
        log.type = code;
        log.position = appConfig.position;
        log.environment = NetworkInfo2.getNetworkType(DnsManager.appContext);
        log.operator = NetworkInfo2.getOperator(DnsManager.appContext);

        log.sysInfo = DeviceInfo.getSysInfo(DnsManager.appContext);

        return log;
    }

    public static String buildPatchLog(AppConfig appConfig, String code, String patch) {

        LogBean log = buildBaseLog(appConfig, code);
        LogBean.Msg msg = new LogBean.Msg();

        msg.patch = patch;
        log.msg = msg;

        return log.toPipeString();
    }
}
