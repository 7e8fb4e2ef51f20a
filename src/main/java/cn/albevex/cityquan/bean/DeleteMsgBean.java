package cn.albevex.cityquan.bean;

/**
 * Reply to a delete or mark-read request; callers read nothing from it.
 */
public class DeleteMsgBean extends BaseBean {
}
