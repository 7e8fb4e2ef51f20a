/*
 * Carries a circle's post-list result for one fid and site, with a CircleBean and an error count,
 * as public fields set once.
 */
package cn.albevex.cityquan.bean.event;

import cn.albevex.cityquan.bean.CircleBean;

public class CirclePostListEvent {

    public String fid;
    public String site;
    public CircleBean circleBean;
    public int errorNum;

    public CirclePostListEvent(String fid, String site, CircleBean circleBean, int errorNum) {
        this.fid = fid;
        this.site = site;
        this.circleBean = circleBean;
        this.errorNum = errorNum;
    }

}
