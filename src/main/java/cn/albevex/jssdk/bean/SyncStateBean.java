/*
 * Carries a source tag naming which page state the JavaScript wants synced.
 */
package cn.albevex.jssdk.bean;

/**
 * @Description: 各种状态bean, 用于js的同步登录/ 成为mama妈妈
 */
public class SyncStateBean {

    public String source;

    public static final String WELFARESIGN = "welfareSign";//妈妈福利签到,mama://back 刷新页面
}
