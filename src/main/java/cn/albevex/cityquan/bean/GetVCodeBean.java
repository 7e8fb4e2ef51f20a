/*
 * Verification-code response made of a phone_type string and a nested SmsInfo object, both null
 * until set, alongside inherited credit_info.
 */
package cn.albevex.cityquan.bean;

public class GetVCodeBean extends BaseBean {
  private String phone_type;
  private SmsInfo sms_info;

  public String getPhone_type() {
    return phone_type;
  }

  public void setPhone_type(String phone_type) {
    this.phone_type = phone_type;
  }

  public SmsInfo getSms_info() {
    return sms_info;
  }

  public void setSms_info(SmsInfo sms_info) {
    this.sms_info = sms_info;
  }



  /**
   * Static nested class, so it can be created without a GetVCodeBean instance. It groups letter,
   * phone_upstream_address, message and sms_code as plain strings with no validation.
   */
  public static class SmsInfo {
    private String letter;
    private String phone_upstream_address;
    private String message;
    /**
     * Held as text, so leading zeros in a code are kept, as in "0123".
     */
    private String sms_code;

    public String getSms_code() {
      return sms_code;
    }

    public void setSms_code(String sms_code) {
      this.sms_code = sms_code;
    }

    public String getLetter() {
      return letter;
    }

    public void setLetter(String letter) {
      this.letter = letter;
    }

    public String getPhone_upstream_address() {
      return phone_upstream_address;
    }

    public void setPhone_upstream_address(String phone_upstream_address) {
      this.phone_upstream_address = phone_upstream_address;
    }

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }
  }
}
