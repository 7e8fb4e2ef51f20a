/*
 * Holds one collected item as public string fields, an AttachBean list and a checked flag. Two
 * items count as equal when site and tid match, and equals and hashCode use only those two fields,
 * so the bean can key a HashSet or HashMap.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MineCollectItemBean implements Serializable {

    /**
     * Starts false on every new instance, and no method in this class reads or changes it.
     */
    public boolean checked = false;

    public String cid;
    public String site;
    public String tid;
    public String status;
    public String authorid;
    public String avatar;

    public String user_avatar;

    public ArrayList<AttachBean> attach;
    public String subject;
    public String pic;
    public String create_time;
    public String dateline;
    public String username;
    public String cover_aid;


    public String last_time;
    public String title;
    public String tuid;
    public String author;


    /**
     * Compares only site and tid. A null site matches only a null site, but tid is read directly,
     * so this object's tid must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MineCollectItemBean bean = (MineCollectItemBean) o;

        return !(site != null ? !site.equals(bean.site) : bean.site != null) && tid.equals(bean.tid);

    }

    /**
     * Mixes the same two fields as equals. With a null site the result is just tid.hashCode(),
     * because 31 * 0 + h = h.
     */
    @Override
    public int hashCode() {
        int result = site != null ? site.hashCode() : 0;
        result = 31 * result + tid.hashCode();
        return result;
    }
}
