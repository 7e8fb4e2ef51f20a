/*
 * Home page listing split into store and unstore lists of HomePageBean, with total as an int that
 * defaults to 0 and updatenum kept as a string. The two lists are set independently and start
 * null, so callers check each before iterating.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class HomePageListBean extends BaseBean {
  private int total;
  private String updatenum;
  private List<HomePageBean> store;
  private List<HomePageBean> unstore;

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public String getUpdatenum() {
    return updatenum;
  }

  public void setUpdatenum(String updatenum) {
    this.updatenum = updatenum;
  }

  public List<HomePageBean> getStore() {
    return store;
  }

  public void setStore(List<HomePageBean> store) {
    this.store = store;
  }

  public List<HomePageBean> getUnstore() {
    return unstore;
  }

  public void setUnstore(List<HomePageBean> unstore) {
    this.unstore = unstore;
  }

}
