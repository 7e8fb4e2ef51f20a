/*
 * Drag-refresh switch passed to BaseListener.isOpenDragRefresh; isOpen appears both at top level
 * and inside data.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * 设置回退是否刷新数据
 */
public class IsRefresWebBean implements Serializable {


    /**
     * code : 0
     * data : {"isOpen":1}
     * isOpen : 0
     */

    public int code;

    public DataBean data;

    public int isOpen;

    public static class DataBean implements Serializable {

        public int isOpen;
    }
}
