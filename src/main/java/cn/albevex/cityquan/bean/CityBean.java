/*
 * Serializable city record with id, name, parent, status, an upload flag and a site URL.
 * getFirstLetter sorts a city into a bucket by the first character of id, and compareTo orders
 * cities by that bucket alone, so cities that share a letter compare as equal. It also derives a
 * display name and an activity-list URL from name and id.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class CityBean implements Serializable, Comparable {
  private String id;
  private String name;
  private String parent;
  private String status;
  private String qiniu_open_upload;
  private String site_web_url;


  public CityBean() {}

  public CityBean(String id, String name, String parent, String status, String qiniu_open_upload, String site_web_url) {
    this.id = id;
    this.name = name;
    this.parent = parent;
    this.status = status;
    this.qiniu_open_upload = qiniu_open_upload;
    this.site_web_url=site_web_url;
  }

  /**
   * Reads the first character of id, so id must be non-null and non-empty. For example, "bj" gives
   * "B", while "1" or "中" give "#" because they fall outside A-Z after upper-casing.
   */
  public String getFirstLetter() {
    // 取id的首字母,不在A-Z之间时直接返回#。
    String firstLetter = id.substring(0, 1).toUpperCase();
    return firstLetter.compareTo("A") < 0 || firstLetter.compareTo("Z") > 0 ? "#"
        : firstLetter;
  }

  /**
   * @return the id
   */
  public String getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the parent
   */
  public String getParent() {
    return parent;
  }

  /**
   * @param parent the parent to set
   */
  public void setParent(String parent) {
    this.parent = parent;
  }

  /**
   * @return the status
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status the status to set
   */
  public void setStatus(String status) {
    this.status = status;
  }

  public String getCityName() {
    // Appends the character 市 to name; a null name yields the text "null市".
    return name + "市";
  }

  /**
   * 获取活动列表的链接地址
   */
  public String getHuoDongUrl() {
    // Puts id into the path unchanged through String.format, with no URL encoding.
    return String.format("http://hd.citycircle.example/%s/wap?isapp=1", id);
  }

  @Override
  public int compareTo(Object another) {
    // Raw Comparable that casts its argument to CityBean, so comparing against another type throws
    // ClassCastException. "#" sorts before "A" because '#' has a lower char value.
    return this.getFirstLetter().compareTo(((CityBean) another).getFirstLetter());
  }

  public String getQiniu_open_upload() {
    return qiniu_open_upload;
  }

  public void setQiniu_open_upload(String qiniu_open_upload) {
    this.qiniu_open_upload = qiniu_open_upload;
  }

  public String getSite_web_url() {
    return site_web_url;
  }

  public void setSite_web_url(String site_web_url) {
    this.site_web_url = site_web_url;
  }
}
