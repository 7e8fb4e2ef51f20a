/*
 * Serializable response model: a result code, a message, and a list of named entries, each holding
 * remote address records with a set_host integer.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DnsBean2 implements Serializable {

    /**
     * Starts at -1, so an object that was never filled in does not read as a result.
     */
    public int code = -1;
    public String msg = "";
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {

        public String name = "";
        public List<ListBean> list = new ArrayList<>();

        public static class ListBean implements Serializable {

            public String remote_add = "";
            public int set_host;
        }
    }
}
