/*
 * Wraps a public list of MineCollectItemBean entries on top of BaseBean's fields.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class MineCollectListBean extends BaseBean {

    public MineCollectListBean() {

    }

    public ArrayList<MineCollectItemBean> list;

}
