/*
 * Keeps a search history for each type as one comma-joined string in the "search_keys"
 * preferences. addKey inserts a term or moves it to the front, getKeys splits the string back into
 * a list, and removeKey drops the whole history for a type.
 */
package cn.albevex.cityquan.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.albevex.cityquan.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchHistoryStore{
	private static SearchHistoryStore instance;
	private Context context;
	private SharedPreferences prefs;

	private SearchHistoryStore(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("search_keys", 0);
	}

	public static synchronized SearchHistoryStore getInstance(Context context) {
		if (instance == null)
			instance = new SearchHistoryStore(context);
		return instance;
	}
	
	// Keys are kept comma-separated per type, most recent first
	public void addKey(String key, String type) {
		String keys = getRaw(type);
		ArrayList<String> keyList = getKeys(type);
		// No term is stored twice; a term already first is left alone, and a new one is prepended
		// with no limit on history length.
		if(!keyList.contains(key)){
			Editor editor = prefs.edit();
			if (!StringUtils.isBlankOrNull(keys))
				editor.putString(type, key + "," + keys);
			else
				editor.putString(type, key);
			editor.apply();
		}else if(keyList.indexOf(key) > 0){
			keyList.remove(key);
			keyList.add(0, key);
			Editor editor = prefs.edit();
			editor.putString(type, TextUtils.join(",", keyList));
			editor.apply();
		}
	}

	private String getRaw(String type) {
		return prefs.getString(type, null);
	}

	public ArrayList<String> getKeys(String type) {
		String keyString = getRaw(type);
		if (StringUtils.isBlankOrNull(keyString))
			return new ArrayList<>();
		// A term containing a comma comes back as separate entries, because nothing escapes it
		// before joining.
		String[] keyArray = keyString.split(",");
		return new ArrayList<>(Arrays.asList(keyArray));
	}

	public void removeKey(String type) {
		Editor editor = prefs.edit();
		editor.remove(type).apply();
	}
}
