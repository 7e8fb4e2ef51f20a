/*
 * Arguments for BaseListener.openNewWeb; url and title start as empty strings rather than null.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * @Description: 打开新页面json
 */
public class OpenNewWebInforModel implements Serializable {

    public String url = "";//网址

    public String title = "";//标题名

    public int isBackToClose;//0无需传 ,1 后退时识别js字符串方法为： mama.closeActivity()可以销毁页面
}
