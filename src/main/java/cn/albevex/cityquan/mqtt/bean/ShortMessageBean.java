/*
 * Holds one short message (author, author id, text, dateline, newpl) as filled from JSON. Equality
 * and hash code use the first four fields only, so two messages differing only in newpl count as
 * equal.
 */
package cn.albevex.cityquan.mqtt.bean;

import java.io.Serializable;

public class ShortMessageBean implements Serializable {
    private String author;
    private String authorid;
    private String msg;
    private String dateline;
    private int newpl;

    public String getAuthor() {
        return author;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShortMessageBean that = (ShortMessageBean) o;

        // Each of the four fields must be null on both sides or equal as strings.
        return !(author != null ? !author.equals(that.author) : that.author != null) && !(authorid != null ? !authorid.equals(that.authorid) : that.authorid != null) && !(msg != null ? !msg.equals(that.msg) : that.msg != null) && !(dateline != null ? !dateline.equals(that.dateline) : that.dateline != null);

    }

    @Override
    public int hashCode() {
        // 31-multiplier hash over the same four fields with null counted as 0, which keeps it
        // consistent with equals.
        int result = author != null ? author.hashCode() : 0;
        result = 31 * result + (authorid != null ? authorid.hashCode() : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (dateline != null ? dateline.hashCode() : 0);
        return result;
    }
}
