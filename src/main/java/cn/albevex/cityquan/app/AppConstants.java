/*
 * Holds a fixed folder name, which MyApplication joins to the external files directory to form
 * DIR.
 */
package cn.albevex.cityquan.app;

public class AppConstants {
	// Folder name of the app's files on external storage.
	public static final String DIR_NAME = "cityquan";
}
