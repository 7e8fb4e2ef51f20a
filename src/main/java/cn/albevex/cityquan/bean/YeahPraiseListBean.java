/*
 * Wraps a public list of YeahPraiseBean entries on top of BaseBean.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class YeahPraiseListBean extends BaseBean {
    public ArrayList<YeahPraiseBean> list;
}
