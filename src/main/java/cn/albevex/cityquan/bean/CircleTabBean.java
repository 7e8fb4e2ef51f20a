/*
 * Serializable tab entry for a circle or category list, holding a name, icon strings, a
 * description, type and fup. Every field is a plain string with no validation or default, so any
 * of them may be null. type tells the two kinds of tab apart using the values noted on it.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class CircleTabBean implements Serializable {
	
	private String name;
	private String city_icon;
	private String description;
	private String icon_sample;
	//圈子（leimu）和分类（fenlei）标签
	private String type;
	/**
	 * Set and read independently of type; nothing in this class ties the two together.
	 */
	private String fup;


	public void setFup(String fup) {
		this.fup = fup;
	}

	public String getFup() {
		return fup;
	}

	public void setType(String type) {

		this.type = type;
	}

	public String getType() {
		return type;
	}


	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCity_icon() {
		return city_icon;
	}
	public void setCity_icon(String city_icon) {
		this.city_icon = city_icon;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIcon_sample() {
		return icon_sample;
	}
	public void setIcon_sample(String icon_sample) {
		this.icon_sample = icon_sample;
	}
}
