/*
 * Holds a list of MySaleItemBean entries plus three status codes. Each item is an inner class with
 * subject, tid, status, refuse and create_time strings. An item's equality and hash use only
 * subject, tid and create_time.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;
import java.util.List;

public class MySalesBean extends BaseBean {
	private List<MySaleItemBean> list;

	public List<MySaleItemBean> getList() {
		return list;
	}

	public void setList(List<MySaleItemBean> list) {
		this.list = list;
	}

	/**
	 * The codes are strings to match the String type of MySaleItemBean.status.
	 */
	public static final String STATUS_ING = "-1";
	public static final String STATUS_FAIL = "-2";
	public static final String STATUS_OK = "0";

	/**
	 * A non-static inner class, so creating one directly needs an enclosing MySalesBean instance.
	 */
	public class MySaleItemBean implements Serializable {
		public String subject;
		public String tid;
		public String status;
		public String refuse;
		public String create_time;

		/**
		 * Status and refuse are left out, so an item whose status changes still equals its earlier
		 * copy. A null field matches only null.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			MySaleItemBean bean = (MySaleItemBean) o;

			if (subject != null ? !subject.equals(bean.subject) : bean.subject != null)
				return false;
			if (tid != null ? !tid.equals(bean.tid) : bean.tid != null)
				return false;
			return !(create_time != null ? !create_time.equals(bean.create_time) : bean.create_time != null);

		}

		/**
		 * Combines the same three fields as equals with factor 31, and a null field adds 0.
		 */
		@Override
		public int hashCode() {
			int result = subject != null ? subject.hashCode() : 0;
			result = 31 * result + (tid != null ? tid.hashCode() : 0);
			result = 31 * result + (create_time != null ? create_time.hashCode() : 0);
			return result;
		}
	}
}
