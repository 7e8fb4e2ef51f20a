/*
 * Serializable button description sent by the page and handed to BaseListener's
 * navRightButtonInfo, navRightButtonInfo1 and navBottomButtonInfo hooks.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * 加载web传过来的按钮信息
 */
public class ButtonInfor implements Serializable {

    /**
     * type: 1:文字  2:图片
     * subtype:1:短信 2:微信 3:新浪微博 4:腾讯微博 5:QQ空间 6:QQ好友圈 7:接口
     * <p>
     * text: show的文字
     * icon: button显示的图片
     * callBack: js的callback
     * waplink: waplink
     * jsmethod ：对应的js方法
     */

    public int type;

    public String subtype;

    public String text;

    public String icon;

    public String callBack;

    public String waplink;

    public String jsmethod;

    /**
     * Share and popup extras for this button, carried in Ext's fields.
     */
    public Ext ext;


}
