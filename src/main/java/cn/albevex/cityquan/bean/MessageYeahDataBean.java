/*
 * Holds an ArrayList of MessageYeahBean entries plus a public unread_num int that defaults to 0.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class MessageYeahDataBean extends BaseBean {
  public int unread_num;
  private ArrayList<MessageYeahBean> list;

  public ArrayList<MessageYeahBean> getList() {
    return list;
  }

  public void setList(ArrayList<MessageYeahBean> list) {
    this.list = list;
  }
}
