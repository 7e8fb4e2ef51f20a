/*
 * Wraps a public list of UploadToken entries.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;
import java.util.List;

public class UploadMultiToken implements Serializable {
    public List<UploadToken> list;

    public UploadMultiToken() {
    }

}
