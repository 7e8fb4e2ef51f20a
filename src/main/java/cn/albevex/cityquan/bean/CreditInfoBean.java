/*
 * Both this class and the nested CoinFirst are Serializable, so the whole award can be put into an
 * Intent or Bundle. Any field of a non-serializable type would make that fail at runtime.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

/**
 * Credit award carried in credit_info; status 1 shows it. coin_first holds the texts of the
 * first-time dialog.
 */
public class CreditInfoBean implements Serializable {
	private int status;
	private String rulename;
	private String coin;
	/**
	 * status and coin_is_first are ints, so if a reply never fills them they stay 0, the int
	 * default.
	 */
	private int coin_is_first;
	private CoinFirst coin_first;

	public int getStatus() {
		return status;
	}

	public String getRulename() {
		return rulename;
	}

	public String getCoin() {
		return coin;
	}

	public int getCoin_is_first() {
		return coin_is_first;
	}

	public CoinFirst getCoin_first() {
		return coin_first;
	}

	public static class CoinFirst implements Serializable {
		private String tips;
		private String btn_url;

		public String getTips() {
			return tips;
		}

		public String getBtn_url() {
			return btn_url;
		}
	}
}
