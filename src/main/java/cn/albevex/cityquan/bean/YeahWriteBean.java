package cn.albevex.cityquan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Post draft queued for upload; status holds WAIT_UPLOAD or FAIL_UPLOAD, and identity rests on id
 * alone (the time a failed post was kept for a retry).
 */
public class YeahWriteBean implements Serializable {


    /**
     * 等待／正在上传
     */
    public static final int WAIT_UPLOAD = 0;

    /**
     * 上传失败
     */
    public static final int FAIL_UPLOAD = 1;

    private String cid;

    private long id;

    private String message;

    private String town;

    private String road;

    private int status;

    private ArrayList<UploadFileBean> qinius;
    private ArrayList<UploadFileBean> imgs;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<UploadFileBean> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<UploadFileBean> imgs) {
        this.imgs = imgs;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ArrayList<UploadFileBean> getQinius() {
        return qinius;
    }

    public void setQinius(ArrayList<UploadFileBean> qinius) {
        this.qinius = qinius;
    }

    /**
     * Two beans with the same id are equal whatever their other fields, so a set or list lookup
     * treats them as one draft.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        YeahWriteBean that = (YeahWriteBean) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, so only id is hashed.
        return Long.hashCode(id);
    }
}
