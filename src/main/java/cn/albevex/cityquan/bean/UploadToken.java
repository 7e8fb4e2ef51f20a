/*
 * Holds upload_api, http_post_file_key, path and url strings, plus an UploadInfoBean in args, all
 * as public fields.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class UploadToken implements Serializable {
    public String upload_api;
    public String http_post_file_key;
    public String path;
    public UploadInfoBean args;
    public String url;
    public UploadToken() {
    }

}
