/*
 * Holds the packages to check and the JavaScript callback that receives the answer.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * @Description: 检测app唤醒
 */
public class AppInstallBean implements Serializable {

    public String jsmethod;//callback的方法名

    public String packages;//app包名和名称
}
