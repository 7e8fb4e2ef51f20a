/*
 * Groups a YeahListBean, a YeahWriteBean and the int values status, mProgress, mAll and index. The
 * ints start at 0 and no method relates them to each other. yeahListBean is a public field, while
 * the rest are reached through accessors.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class YeahPostBean implements Serializable {
    public YeahListBean yeahListBean;
    private YeahWriteBean yeahWriteBean;
    private int status;
    /**
     * No check links mProgress to mAll; the setters accept any values, including an mProgress
     * above mAll.
     */
    private int mProgress, mAll, index;

    public YeahWriteBean getYeahWriteBean() {
        return yeahWriteBean;
    }

    public void setYeahWriteBean(YeahWriteBean yeahWriteBean) {
        this.yeahWriteBean = yeahWriteBean;
    }

    public int getmProgress() {
        return this.mProgress;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public int getmAll() {
        return this.mAll;
    }

    public void setmAll(int mAll) {
        this.mAll = mAll;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
