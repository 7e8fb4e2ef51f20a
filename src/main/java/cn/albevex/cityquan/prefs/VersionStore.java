package cn.albevex.cityquan.prefs;

/**
 * The app version whose guide was last shown; 0 before the first start.
 */
public interface VersionStore {

	int getSavedVersion();

	void saveVersion(int versionCode);
}
