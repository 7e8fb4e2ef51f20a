/*
 * Serializable response holder with a status string, data holding a DNS server IP and server time,
 * and an error message with its code.
 */
package cn.albevex.httpext.bean;

import java.io.Serializable;

@Deprecated
public class CheckBean implements Serializable {

    public String status;

    public Data data;

    public static class Data implements Serializable{
        private String dns_server_ip;
        private long server_time;
    }

    public Errmsg errmsg;


    public static class Errmsg implements Serializable{
        public String msg;
        public String errno;
    }
}
