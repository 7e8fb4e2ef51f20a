/*
 * Holds synchronized settings on top of BaseBean: five string values and two int values, each
 * behind a plain getter and setter. The class only stores these values and applies none of them
 * itself.
 */
package cn.albevex.cityquan.bean;

public class SynchronizeInitBean extends BaseBean {

    /**
     * The yes/no style fields are strings, so callers must compare text, and an absent value stays
     * null rather than false.
     */
    private String hide_qq; // 是否隐藏 qq
    /**
     * Time values are strings too, so comparing them or doing arithmetic on them needs parsing
     * first.
     */
    private String api_time; // 最后同步时间
    private String redpoit_stime; // redpoint开始显示时间
    private String qinniu_open_upload; // 是否开启 qiniu 上传
    private String upload_pic_url;// 上传接口
    /**
     * Unlike the string fields, open_ty and open_iresearch are ints, so an absent value reads as
     * 0.
     */
    private int open_ty;
    private int open_iresearch;

    public String getHide_qq() {
        return hide_qq;
    }

    public void setHide_qq(String hide_qq) {
        this.hide_qq = hide_qq;
    }

    public String getApi_time() {
        return api_time;
    }

    public void setApi_time(String api_time) {
        this.api_time = api_time;
    }

    public String getRedpoit_stime() {
        return redpoit_stime;
    }

    public void setRedpoit_stime(String redpoit_stime) {
        this.redpoit_stime = redpoit_stime;
    }

    public String getQinniu_open_upload() {
        return qinniu_open_upload;
    }

    public void setQinniu_open_upload(String qinniu_open_upload) {
        this.qinniu_open_upload = qinniu_open_upload;
    }

    public String getUpload_pic_url() {
        return upload_pic_url;
    }

    public void setUpload_pic_url(String upload_pic_url) {
        this.upload_pic_url = upload_pic_url;
    }

    public int getOpen_ty() {
        return open_ty;
    }

    public void setOpen_ty(int open_ty) {
        this.open_ty = open_ty;
    }

    public int getOpen_iresearch() {
        return open_iresearch;
    }

    public void setOpen_iresearch(int open_iresearch) {
        this.open_iresearch = open_iresearch;
    }

}
