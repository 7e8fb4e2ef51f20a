/*
 * Persists a list of YeahWriteBean objects as one Gson JSON string in the "yeah_keys" preferences.
 * The list is loaded lazily into memory, and add and saveList update it before writing the whole
 * list back with commit.
 */
package cn.albevex.cityquan.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.cityquan.bean.YeahWriteBean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class YeahListStore {
	private static YeahListStore instance;
	private Context context;
	private SharedPreferences prefs;
	private Gson gson;
	private ArrayList<YeahWriteBean> yeahList;

	private YeahListStore(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("yeah_keys", 0);
		gson = new Gson();
	}

	public static synchronized YeahListStore getInstance(Context context) {
		if (instance == null)
			instance = new YeahListStore(context);
		return instance;
	}

	public ArrayList<YeahWriteBean> getList() {
		if (yeahList != null) {
			// The cached list itself is returned, so caller edits change it but reach storage only
			// after a later add or saveList.
			return yeahList;
		} else {
			String json = prefs.getString("key_yeah_list", null);
			if(json == null)
				yeahList = new ArrayList<>();
			else
				yeahList = gson.fromJson(json, new YeahListTypeToken().getType());
			return yeahList;
		}
	}
	
	public void add(YeahWriteBean yeahWriteBean) {
		yeahList = getList();
		yeahList.add(yeahWriteBean);
		prefs.edit().putString("key_yeah_list", gson.toJson(yeahList)).commit();
	}
	
	public void saveList(ArrayList<YeahWriteBean> yeahList) {
		this.yeahList = yeahList;
		// The caller's list becomes the cache, so later changes the caller makes to it show up in
		// getList.
		prefs.edit().putString("key_yeah_list", gson.toJson(this.yeahList)).commit();
	}
}
