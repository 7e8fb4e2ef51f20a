/*
 * Serializable response model with a code, a message and a data object holding a server time and a
 * DNS server IP.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;

public class EnvironmentBean implements Serializable {

    public int code = -1;
    public String msg = "";
    public DataBean data = new DataBean();

    public static class DataBean implements Serializable {

        public int server_time ;
        /**
         * The address stays at this default unless parsing supplies one.
         */
        public String dns_server_ip = "203.0.113.1";
    }
}
