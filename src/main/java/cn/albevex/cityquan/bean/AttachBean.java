/*
 * Serializable holder for one attachment's three string values (a default, a big and a small
 * variant), each read and written through a plain getter and setter pair.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class AttachBean implements Serializable {
    /**
     * Stays null until setAttachment is called; nothing here falls back to the big or small
     * variant.
     */
    private String attachment;
    private String attachment_big;
    private String attachment_small;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachment_big() {
        return attachment_big;
    }

    public void setAttachment_big(String attachment_big) {
        this.attachment_big = attachment_big;
    }

    public String getAttachment_small() {
        return attachment_small;
    }

    public void setAttachment_small(String attachment_small) {
        this.attachment_small = attachment_small;
    }
}
