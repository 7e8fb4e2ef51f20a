/*
 * Holds one tag name, exposed read-only through getName.
 */
package cn.albevex.cityquan.view;

public class TagBean {
	private String name;

	public String getName() {
		return name;
	}
}
