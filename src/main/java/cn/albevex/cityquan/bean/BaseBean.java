/*
 * Serializable base for response beans, carrying an optional credit_info object that every
 * subclass inherits with its getter and setter.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
  private CreditInfoBean credit_info;

  public CreditInfoBean getCredit_info() {
    return credit_info;
  }

  public void setCredit_info(CreditInfoBean credit_info) {
    this.credit_info = credit_info;
  }
}
