/*
 * Storage contract shaped like SharedPreferences, which PreferenceStore uses for its external
 * copy. It offers reads with defaults, a full map of entries used for migration, and an Editor
 * whose put methods chain.
 */
package com.ta.utdid2.store;

import java.util.Map;

public interface KeyValueStore {
	
	public String getString(String key, String defValue);
	
	public long getLong(String key, long defValue);
	
	public Map<String, ?> getAll();
	
	public Editor edit();
	
	/**
	 * PreferenceStore treats false here as a cue to run its own full commit.
	 */
	public boolean commit();
	
	public interface Editor {
		
		public Editor putString(String key, String value);
		
		public Editor putInt(String key, int value);
		
		public Editor putLong(String key, long value);
		
		public Editor putFloat(String key, float value);
		
		public Editor putBoolean(String key, boolean value);
		
		public Editor remove(String key);
		
		public Editor clear();
		
		public boolean commit();
	}
	
	public interface ChangeListener {
		public void onChanged(KeyValueStore storage, String key);
	}
}
