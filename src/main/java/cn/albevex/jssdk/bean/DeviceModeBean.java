/*
 * Response shape pairing a numeric code with a nested DeviceInfo of device, user, channel and IMEI
 * identifiers.
 */
package cn.albevex.jssdk.bean;

/**
 * @Description: 获取设备唯一标示
 */
public class DeviceModeBean {
    public int code;

    public DeviceInfo data;

    public static class DeviceInfo{
        public String deviceID;
        public String uid;
        public String channel;
        public String imei;
    }

}
