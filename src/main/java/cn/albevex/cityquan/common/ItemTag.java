/*
 * Pairs a position index with an arbitrary value object.
 */
package cn.albevex.cityquan.common;

public class ItemTag {
	public int index;
	public Object value;
}
