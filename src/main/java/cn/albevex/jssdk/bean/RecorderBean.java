/*
 * Tells the host to start or stop recording and which JavaScript function gets the result.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * 录音的bean
 */
public class RecorderBean implements Serializable {

    public int status;//1 开始录音, 2,停止录音
    /**
     * receiveJS: js中回执函数的名字 ,当为status:1 时,回执函数传{audioId:'录音ID'}
     * 当录音为status: 2 回执函数传{audioId:'录音ID',path:'录音路径'}
     */
    public String receiveJS;
}
