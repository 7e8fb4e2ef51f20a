/*
 * Carries an attention_status string plus, through BaseBean, any credit_info returned with it.
 */
package cn.albevex.cityquan.bean;

public class AttentionBean extends BaseBean{
	private String attention_status;

	public String getAttention_status() {
		return attention_status;
	}

	public void setAttention_status(String attention_status) {
		this.attention_status = attention_status;
	}
}
