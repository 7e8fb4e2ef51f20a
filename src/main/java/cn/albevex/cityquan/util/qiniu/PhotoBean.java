/*
 * Serializable holder pairing a local path string with a key string, set and read through plain
 * accessors; both start as null.
 */
package cn.albevex.cityquan.util.qiniu;

import java.io.Serializable;

public class PhotoBean implements Serializable {

    private String localPath;
    private String key;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
