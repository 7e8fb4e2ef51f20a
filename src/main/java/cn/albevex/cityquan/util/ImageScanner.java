/*
 * Reads JPEG and PNG entries from the device's external image store into an ImageBean, newest
 * modification first, holding every item plus the set of album names. groupByBucket runs that
 * query on the caller's thread and splits the items by album. scanImagesAsync hands the Handler to
 * an ImageScanTask that runs on a new thread. queryImages shows an error toast and returns null
 * when the resolver yields no cursor.
 */
package cn.albevex.cityquan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.bean.ImageBean.ImageBeanItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 图片扫描
 */
public class ImageScanner {

	/**
	 * Returns at once. Each call starts its own thread, so repeated calls scan in parallel.
	 */
	public static void scanImagesAsync(final Context context, final Handler handler) {
		new Thread(new ImageScanTask(handler, context)).start();
	}

	/**
	 * Builds one list per album name, plus an "all photos" entry holding the full list; images
	 * with no album name share one list, and an album named like the all-photos string replaces
	 * that entry.
	 */
	public static Map<String, List<ImageBeanItem>> groupByBucket(Context context) {
		ImageBean imageBean = queryImages(context);
		List<ImageBeanItem> img_lists = imageBean.getList();
		Set<String> bucket_set = imageBean.getBucket_set();
		Map<String, List<ImageBeanItem>> map = new HashMap<String, List<ImageBeanItem>>();
		// The all-photos entry is the same list object held by the ImageBean, not a copy.
		map.put(context.getString(R.string.all_photos), img_lists);
		// Each album costs a full pass over every image, so the work grows with albums times
		// images.
		for (String bucket : bucket_set) {
			List<ImageBeanItem> list = new ArrayList<ImageBeanItem>();
			for (ImageBeanItem item : img_lists) {
				// This null-safe comparison groups images with no album name under the null key,
				// which HashMap accepts.
				if (bucket == null ? item.getBucket_name() == null : bucket.equals(item.getBucket_name())) {
					list.add(item);
				}
			}
			map.put(bucket, list);
		}

		return map;
	}

	public static ImageBean queryImages(Context context) {

		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// Three OR'd MIME-type placeholders, bound in order to mSelectionArgs, so any other type
		// is left out.
		String mSeletion = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] mSelectionArgs = { "image/jpg", "image/jpeg", "image/png" };

		ContentResolver mContentResolver = context.getContentResolver();

		// A null projection fetches every column. Sorting by DATE_MODIFIED descending puts the
		// newest images first, both in the full list and in each album list built from it.
		Cursor cursor = mContentResolver.query(mImageUri, null, mSeletion, mSelectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");

		if (cursor == null) {
			ToastUtil.showToastResource(R.string.get_photo_error);
		} else {
			ImageBean imageBean = null;
			List<ImageBeanItem> img_lists = new ArrayList<ImageBeanItem>();
			Set<String> bucket_set = new HashSet<String>();
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				String bucket_name = cursor.getString(cursor.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME));
				String thumb_magic = cursor.getString(cursor.getColumnIndex(ImageColumns.MINI_THUMB_MAGIC));

				ImageBeanItem item = new ImageBeanItem();
				item.setBucket_name(bucket_name);
				item.setThumb_magic(thumb_magic);
				item.setPath(path);

				// The set keeps one entry per album name, including null for images with none.
				bucket_set.add(bucket_name);
				img_lists.add(item);
			}
			cursor.close();
			imageBean = new ImageBean();
			imageBean.setBucket_set(bucket_set);
			imageBean.setList(img_lists);

			return imageBean;
		}

		return null;

	}
}
