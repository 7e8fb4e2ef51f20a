package cn.albevex.cityquan.bean;

/**
 * Reply to a report; callers read nothing from it.
 */
public class ReportBean extends BaseBean {
}
