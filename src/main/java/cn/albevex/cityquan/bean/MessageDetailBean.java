/*
 * Detail of a message thread, stored as a list of MessageBlock groups, each pairing a dateline_dp
 * label with the MessageDetailBeanItem messages under it. Readers walk list and then each block's
 * info, so both levels may be null and need checking. Items carry IDs, text, counters, times,
 * sender and icon, all as strings.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class MessageDetailBean extends BaseBean {
  /**
   * Null until setList is called; no empty default is created.
   */
  private List<MessageBlock> list;

  public List<MessageBlock> getList() {
    return list;
  }

  public void setList(List<MessageBlock> list) {
    this.list = list;
  }

  /**
   * Static nested group; dateline_dp is the block's own label, separate from each item's dateline
   * and dateline_tf.
   */
  public static class MessageBlock {
    private String dateline_dp;
    private List<MessageDetailBeanItem> info;

    public String getDateline_dp() {
      return dateline_dp;
    }

    public void setDateline_dp(String dateline_dp) {
      this.dateline_dp = dateline_dp;
    }

    public List<MessageDetailBeanItem> getInfo() {
      return info;
    }

    public void setInfo(List<MessageDetailBeanItem> info) {
      this.info = info;
    }
  }

  /**
   * Static nested message entry. pmtype is compared as a string, for example
   * "2".equals(item.getPmtype()).
   */
  public static class MessageDetailBeanItem {
    private String plid;
    private String pmid;
    private String pmtype;//pmtype=2 群邀请(好友点击可以跳转到邀请界面) pmtype=4群kick(好友点击生成跟他聊天窗口)',

    public String getPmtype() {
      return pmtype;
    }

    public void setPmtype(String pmtype) {
      this.pmtype = pmtype;
    }

    public String getPmid() {
      return pmid;
    }

    public void setPmid(String pmid) {
      this.pmid = pmid;
    }

    public String getPlid() {
      return plid;
    }

    public void setPlid(String plid) {
      this.plid = plid;
    }

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public String getPmnum() {
      return pmnum;
    }

    public void setPmnum(String pmnum) {
      this.pmnum = pmnum;
    }

    public String getDateline() {
      return dateline;
    }

    public void setDateline(String dateline) {
      this.dateline = dateline;
    }

    public String getDateline_tf() {
      return dateline_tf;
    }

    public void setDateline_tf(String dateline_tf) {
      this.dateline_tf = dateline_tf;
    }

    public String getAuthorid() {
      return authorid;
    }

    public void setAuthorid(String authorid) {
      this.authorid = authorid;
    }

    public String getAuthor() {
      return author;
    }

    public void setAuthor(String author) {
      this.author = author;
    }

    /**
     * Declared below the accessors that use them; Java field order has no effect on those getters
     * and setters.
     */
    private String message;
    private String pmnum;
    private String dateline;
    private String dateline_tf;
    private String authorid;
    private String author;
    private String icon;

    public String getIcon() {
      return icon;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    @Override
    public String toString() {
      return "MessageDetailBean [plid=" + plid + ", message=" + message + ", pmnum=" + pmnum
          + ", dateline=" + dateline + ", dateline_tf=" + dateline_tf + ", authorid=" + authorid
          + ", author=" + author + ", icon=" + icon + "]";
    }

  }
}
