/*
 * Mutable entry shared by the category wheel and the sale filter. cid and name identify it,
 * selected marks the checked entry, and filterType tells the two kinds apart. It is Serializable,
 * so it can be kept inside a DraftSaleBean or put into an Intent or Bundle.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

/**
 * A sale category, or a sort entry of the filter. filterType 0 is a category, 1 a sort entry;
 * address_request "1" makes an address required when publishing.
 */
public class SaleCategoryBean implements Serializable {
	private String cid;
	private String name;
	private String address_request;
	private boolean selected;
	/**
	 * An int that starts at 0, so an entry counts as a category until setFilterType(1) is called.
	 */
	private int filterType;

	/**
	 * The wheel adapter shows toString().
	 */
	@Override
	public String toString() {
		return name;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * address_request has no setter, so it keeps the value received.
	 */
	public String getAddress_request() {
		return address_request;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}
}
