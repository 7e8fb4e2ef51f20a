/*
 * Mutable state for one row of the locate list. The constructor sets town, choose and type, while
 * road stays null until setRoad is called. choose marks the selected row, and callers can flip it
 * to move the selection.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

/**
 * A row of the locate screen. type: 0 hide location, 1 default city, 2 located address, 3 create
 * an address, 4 a written address. Passed back in the "locate_info" extra.
 */
public class LocateBean implements Serializable {
	private String town;
	private String road;
	private boolean choose;
	private int type;

	public LocateBean(String town, boolean choose, int type) {
		this.town = town;
		this.choose = choose;
		this.type = type;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
