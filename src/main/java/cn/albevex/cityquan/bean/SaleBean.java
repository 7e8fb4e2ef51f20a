/*
 * Read-only sale record whose equality and hash rest on tid alone. This means two copies of the
 * same sale, for example from two loaded pages, match in a set or a contains check.
 */
package cn.albevex.cityquan.bean;

/**
 * A sale of the sale list; status "0" is expired. Equal sales share a tid.
 */
public class SaleBean {
	private String tid;
	private String subject;
	private String cover_aid;
	private String price;
	private String cid;
	private String endtime;
	private String replies;
	private String rated;
	private String address;
	private String distance;
	private String status;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		SaleBean bean = (SaleBean) o;

		// Two beans with null tid count as equal. All other fields are ignored, so a sale with the
		// same tid but a changed status is still the same sale.
		return tid != null ? tid.equals(bean.tid) : bean.tid == null;
	}

	@Override
	public int hashCode() {
		// This hashes the same single field as equals, with null hashed to 0, so equal sales
		// always share a hash.
		return tid != null ? tid.hashCode() : 0;
	}

	public String getTid() {
		return tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getCover_aid() {
		return cover_aid;
	}

	public String getPrice() {
		return price;
	}

	public String getCid() {
		return cid;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getReplies() {
		return replies;
	}

	public String getRated() {
		return rated;
	}

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}

	public String getStatus() {
		return status;
	}
}
