/*
 * Pairs one locate_qu string with a list of locate_jie strings, both behind plain accessors. The
 * class neither implements Serializable nor extends BaseBean.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class StreetBean {
	private String locate_qu;// 区
	private ArrayList<String> locate_jie;// 街道

	public String getLocate_qu() {
		return locate_qu;
	}

	public void setLocate_qu(String locate_qu) {
		this.locate_qu = locate_qu;
	}

	public ArrayList<String> getLocate_jie() {
		return locate_jie;
	}

	public void setLocate_jie(ArrayList<String> locate_jie) {
		this.locate_jie = locate_jie;
	}

}
