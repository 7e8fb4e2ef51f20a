/*
 * Plain holder for the status and opt strings, read and written through getters and setters. Both
 * are null until set.
 */
package cn.albevex.jssdk.bean;

/**
 * The page's answer to a back press: status "1" means the page handled it; otherwise opt "1"
 * goes back in the web view and "2" closes it.
 */
public class GoBackCallBackBean {
    private String status;
    private String opt;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
