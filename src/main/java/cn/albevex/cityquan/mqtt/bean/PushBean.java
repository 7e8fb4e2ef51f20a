/*
 * Gson target for a push JSON message: a type string and a list of PushDataBean items. Items are
 * Serializable so one can ride in a Bundle from the notification to the click receiver.
 */
package cn.albevex.cityquan.mqtt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PushBean implements Serializable {
    private String type;
    private ArrayList<PushDataBean> data;

    public ArrayList<PushDataBean> getData() {
        return data;
    }

    /**
     * Known item type strings; an item is shown and routed only when its type equals one of these
     * values exactly, case included.
     */
    public enum PushType {
        HOME("home"),
        CIRCLE("circle"),
        SUNYE_INDEX("sunye_index"),
        SUNYE_DETAIL("sunye_detail"),
        POST_LIST("post_list"),
        DETAIL("detail"),
        YEAH_HOT("yeah_hot"),
        YEAH_NEW("yeah_new"),
        YEAH_TOPICS("yeah_topics"),
        YEAH_TOPIC_DETAIL("yeah_topic_detail"),
        YEAH_DETAIL("yeah_detail"),
        /**
         * The web page case is matched by the string 'ad'.
         */
        WEB_DETAIL("ad");

        private String value;

        PushType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One push item; _k identifies it in the 'send' and 'read' reports and the push-track request,
     * tid and fid pick the target content, adurl the web page.
     */
    public static class PushDataBean implements Serializable {
        public String title;
        public String type;
        public String siteflag;
        public String adurl;
        public String fid;
        public String tid;
        public String _t;
        public String _k;
    }
}
