/*
 * Serializable response holder with a status, a list of string data entries, and an error message
 * with code.
 */
package cn.albevex.httpext.bean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class DnsBean implements Serializable {

    public String status;

    public List<String> data;

    public Errmsg errmsg;


    public static class Errmsg implements Serializable{
        public String msg;
        public String errno;
    }
}
