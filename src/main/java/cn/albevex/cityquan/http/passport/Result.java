/*
 * Result of parsing a response, as filled by ApiRequest.parseResponse: status 1 success, 0 error,
 * -1 unreadable or unknown. Array data goes to list with success true; object data goes to data
 * with success false.
 */
package cn.albevex.cityquan.http.passport;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Response Result class, parse android volley response well need this</p> 
 */
public class Result<T> {

	/**
	 * 1 on success, 0 on an error reply, -1 when the body was unknown or failed to parse;
	 * deliverResponse branches on it.
	 */
	private int status;
	private ErrorMsg errorMsg;
	/**
	 * Keeps the raw body text for unknown replies; no getter reads it back.
	 */
	private UnknownBody unknownBody;
	private List<T> list;
	private T data;
	/**
	 * Tells which field holds the payload: true for list, false for data.
	 */
	private boolean success;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(ErrorMsg errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setUnknownBody(UnknownBody unknownBody) {
		this.unknownBody = unknownBody;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public static class UnknownBody implements Serializable {
		private String mMsg;

		public UnknownBody(String msg) {
			mMsg = msg;
		}

	}

	public static class ErrorMsg implements Serializable {

		private int errno;
		private String msg;

		private static final long serialVersionUID = 7183771210791009353L;

		public ErrorMsg(String msg) {
			this.msg = msg;
		}

		public ErrorMsg(int errno, String msg) {
			this.errno = errno;
			this.msg = msg;
		}

		public int getErrno() {
			return errno;
		}

		public String getMsg() {
			return msg;
		}

		@Override
		public String toString() {
			// For errno 5 and msg "x" this gives "error no=5, msg=x"; the one-argument constructor
			// leaves errno at 0.
			return "error no=" + getErrno() + ", msg=" + getMsg();
		}
	}

}
