/*
 * Wraps a list of StreetBean entries under the name data rather than list, and does not extend
 * BaseBean.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class StreetDataBean {
	
	private ArrayList<StreetBean> data;

	public ArrayList<StreetBean> getData() {
		return data;
	}

	public void setData(ArrayList<StreetBean> data) {
		this.data = data;
	}
	

}
