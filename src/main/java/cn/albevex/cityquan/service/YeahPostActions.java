/*
 * Holds the broadcast action strings, taken from AppConfig, for post progress and update events.
 */
package cn.albevex.cityquan.service;

import cn.albevex.cityquan.app.AppConfig;

/**
 *  上传大拇指 广播action
 */
public class YeahPostActions {

    //发布yeah
    public static final String ACTION_YEAH_POST = AppConfig.yeahpostBroadcastAction;
    public static final String ACTION_UPDATE = AppConfig.updateServiceAction;
}
