/*
 * Immutable message: type picks the kind of change, tid names the post and message carries the new
 * count as text. Type 4098 with "15" means the post now has 15 praises.
 */
package cn.albevex.cityquan.bean.event;

/**
 * Change to yeah post tid made on its detail screen: 4097 deleted, 4098 praise count, 4099 reply
 * count; message holds the new count.
 */
public class YeahListEvent {
    private int type;
    private String tid;
    private String message;

    public YeahListEvent(int type, String tid, String message) {
        this.type = type;
        this.tid = tid;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public String getMessage() {
        return message;
    }
}
