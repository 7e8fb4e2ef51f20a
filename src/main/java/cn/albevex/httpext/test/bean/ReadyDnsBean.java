/*
 * Serializable holder that pairs one domain string with its list of remote address and set_host
 * records.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadyDnsBean implements Serializable {

    public String originalDomin = "";
    /**
     * Starts empty rather than null, so callers can iterate it without a null check.
     */
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean implements Serializable{

        public String remote_add = "";
        public int set_host;
    }
}
