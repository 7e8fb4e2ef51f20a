/*
 * Serializable button extras: share URL, title, description and image, tip HTML, popup image, plus
 * uid, source and taskid.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class Ext implements Serializable {
    public String mshareUrl;

    public String mshareTitle;

    public String mshareDesc;

    public String mshareImage;

    public String tipsHtml;

    public String popImg;
    /**
     * js返回nativeinterface.getSourceAndUID()时的参数传递
     */
    public String uid;

    public String source;

    public String taskid;
}
