/*
 * Immutable message carrying at most the changed profile parts. A receiver checks each getter for
 * null and updates only what is set, so new InfoChangeEvent(null, null, newName) changes only the
 * name.
 */
package cn.albevex.cityquan.bean.event;

/**
 * Tells the mine screen what of the profile changed: new avatar bytes, locate text or name; the
 * others are null.
 */
public class InfoChangeEvent {
    private byte[] avatar;
    private String locate;
    private String name;

    public InfoChangeEvent(byte[] avatar, String locate, String name) {
        this.avatar = avatar;
        this.locate = locate;
        this.name = name;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public String getLocate() {
        return locate;
    }

    public String getName() {
        return name;
    }
}
