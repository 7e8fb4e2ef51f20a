/*
 * Callback interface for objects that can reload their content on request.
 */
package cn.albevex.cityquan.util;

public interface Refreshable {

	public void refresh();
}
