package cn.albevex.httpext.log.codes;

/**
 * Values are sent as the log type string; code15 is not defined.
 */
public class LogCodes {

    public static String code1 = "1";//request

    public static String code2 = "2";//response

    public static String code3 = "3";//http--IOException

    public static String code4 = "4";//网络检测相关日志

    public static String code5 = "5";//dns解析失败

    public static String code6 = "6";//补丁包--生效

    public static String code7 = "7";//补丁包--失败

    public static String code8 = "8";

    public static String code9 = "9";//常规日志（排除 1,2,3,4,5 的其他日志）

    public static String code10 = "10";//安全日志

    public static String code11 = "11";//crash相关日志

    public static String code12 = "12";//A/B组测试相关的日志

    public static String code13 = "13";//安装包信息

    public static String code14 = "14";//StrictMode上报耗时

    /**
     * Follows code14 directly.
     */
    public static String code16 = "16";//补丁包下载成功
}
