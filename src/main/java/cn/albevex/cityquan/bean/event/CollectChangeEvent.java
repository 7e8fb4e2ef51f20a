/*
 * Reports that item mTid, of type mType, became collected or uncollected; fields are public and
 * constructor-set.
 */
package cn.albevex.cityquan.bean.event;

public class CollectChangeEvent {

    public int mType;
    public boolean mCollect;
    public String mTid;

    public CollectChangeEvent(int mType, boolean mCollect, String mTid) {
        this.mType = mType;
        this.mCollect = mCollect;
        this.mTid = mTid;
    }
}
