/*
 * Serializable holder for a token response: top-level status, notice, code and message fields,
 * plus a nested Result with the code and its timing values.
 */
package cn.albevex.cityquan.util.web;

import java.io.Serializable;

public class GetTokenResponse implements Serializable {

	public int status;
	public String notice;
	public int code;
	public Result result;
	public String msg;

	public static class Result implements Serializable {
		public int cache_time;
		public int expires_in;
		public String code;
		public int current_time;
	}

}
