/*
 * Process-wide singleton that works out app directories lazily: the internal files folder, a named
 * folder on external storage, a download folder and a faces folder under internal storage. The
 * internal, external and faces paths are each worked out once and cached in fields.
 */
package cn.albevex.cityquan.storage;

import android.content.Context;
import android.os.Environment;

import cn.albevex.cityquan.app.AppConstants;

import java.io.File;

/**
 * 文件存储控制类
 */
public class FileStorage {

	private Context context;
	private static FileStorage instance;

	private File internalDir;
	private File externalDir;
	private File facesDir;

	private FileStorage(Context context) {
		this.context = context;
	}

	public static synchronized FileStorage getInstance(Context context) {
		if (instance == null) {
			// The first caller's context is kept for the life of the singleton; contexts passed in
			// later calls are ignored.
			instance = new FileStorage(context);
		}
		return instance;
	}

	// 获取内部资料和缓存
	public File getInternalDir() {
		if (internalDir == null) {
			internalDir = context.getFilesDir();
		}
		return internalDir;
	}

	// 获取外部sd卡目录
	public File getExternalDir() {
		if (externalDir == null) {
			externalDir = new File(Environment.getExternalStorageDirectory(), AppConstants.DIR_NAME);
		}
		return externalDir;
	}

	// 获取下载路径
	public File getDownloadDir() {
		File root = getExternalDir();
		// When the external folder does not exist, downloads go under internal storage instead.
		// The download folder is created if missing and returned whether or not mkdirs succeeds.
		if (!root.exists()) {
			root = getInternalDir();
		}
		File downloadDir = new File(root, "download");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		return downloadDir;
	}

	// 获取表情存储位置
	public File getFacesDir() {
		if (facesDir == null) {
			// Only the path is built here; nothing in this class creates the faces folder.
			facesDir = new File(getInternalDir(), "faces");
		}
		return facesDir;
	}
}
