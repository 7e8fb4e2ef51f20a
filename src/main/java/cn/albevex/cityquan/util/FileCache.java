/*
 * Saves objects as Gson JSON files in the app's internal files directory and reads them back as
 * text, with helpers that build underscore-joined file names. A single instance is created lazily
 * from the first Context passed in. saveObject replaces the file's whole content, and readLine
 * returns only the first line, which holds the whole JSON when Gson writes it compactly as it does
 * by default.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class FileCache {

	private File cacheDir;
	private static FileCache instance = null;

	/**
	 * Neither lazy nor synchronized creation guards this; later calls ignore their context
	 * argument.
	 */
	public static FileCache getInstance(Context context) {
		if(instance == null) {
			instance = new FileCache(context);
		}
		return instance;
	}
	
	public static String normalizeKey(String key) {
		return key;
	}

	public static String buildKey(String category, String id) {
		// For example, buildKey("news", "12") gives news_12, and buildTripleKey("a", "1", "2")
		// gives a_1_2.
		return String.format("%s_%s", category, id);
	}

	public static String buildTripleKey(String cat, String id1, String id2) {
		return String.format("%s_%s_%s", cat, id1, id2);
	}
	
	/**
	 * For example, id 5 gives sale_5, and buildSaleReplyKey("5", "9") gives sale_reply_5_9.
	 */
	public static String buildSaleKey(String id) {
		return String.format("sale_%s", id);
	}
	public static String buildSaleReplyKey(String id, String tid) {
		return String.format("sale_reply_%s_%s", id, tid);
	}

	private FileCache(Context context){
		cacheDir = context.getFilesDir();
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		Log.d("FileCache", "cache dir: " + cacheDir.getAbsolutePath());
	}

	/**
	 * Returns null, not a File object, when nothing is stored under the key.
	 */
	public File getFile(String key) {
		File f = new File(cacheDir, key);
		if (!f.exists()) {
			Log.w("FileCache", "the file you wanted does not exists: " + f.getAbsolutePath());
			f = null;
		} else {
			Log.i("FileCache", "the file you wanted exists " + f.getAbsolutePath());
		}
		return f;
	}
	
	public void deleteFile(String key) {
		File f = new File(cacheDir, key);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * saveObject and readLine synchronize on the instance, so through this object a read never
	 * overlaps a write. getBytes uses the platform default charset, and failures are only logged.
	 */
	public synchronized void saveObject(String key, Object value) {
		String json = new Gson().toJson(value);
		FileOutputStream out;
		try {
			File file = new File(cacheDir, key);
			if (!file.exists()) {
				file.createNewFile();
			}

			out = new FileOutputStream(file);
			out.write(json.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized String readLine(String name) {
		// Returns an empty string for a missing file or a read error, and null for an empty file,
		// because readLine returns null at end of stream.
		String line = "";

		File f = getFile(name);
		if (null != f) {
			try {
				FileInputStream inputStream = new FileInputStream(f);
				InputStreamReader inputreader = new InputStreamReader(inputStream);
				BufferedReader buffreader = new BufferedReader(inputreader);

				line = buffreader.readLine();
				buffreader.close();
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return line;
	}
}
