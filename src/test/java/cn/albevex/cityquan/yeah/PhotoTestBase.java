/*
 * Supplies pictures for the photo picker tests. pictures() writes real JPEG files to the app's
 * cache directory, records their paths in FakeMediaStore's static list and registers that provider
 * under the media store authority, so the picker's image query returns one row per file. pick()
 * takes the picker request a screen has just made and builds the picker from that intent. It waits
 * until the grid lists every picture plus one extra cell, ticks pictures, submits, and feeds the
 * picker's result back to the caller. pictures() must run before pick(), because both the provider
 * rows and the grid count come from the same static list.
 */
package cn.albevex.cityquan.yeah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.SelectPhotoActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Puts pictures in the device's image store and picks them in the app's photo picker. */
abstract class PhotoTestBase extends YeahTestBase {

	/** The device's image store: the rows the picker's query reads, newest first. */
	public static class FakeMediaStore extends ContentProvider {
		/**
		 * Shared by every provider instance and by pick(). pictures() clears it first, so each
		 * call replaces the previous set instead of adding to it.
		 */
		static final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MINI_THUMB_MAGIC,
					MediaStore.Images.Media.MIME_TYPE});
			// Ids start at 1 and rows keep list order. Projection, selection and sort order are
			// ignored, and every row gets the same bucket, thumbnail value and mime type, so the
			// picker sees the files in exactly the order pictures() was given them.
			for (int i = 0; i < paths.size(); i++) c.addRow(new Object[] {i + 1, paths.get(i), "Camera", "0", "image/jpeg"});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** JPEG pictures of these sizes ({w, h}) on the device, in its image store. */
	static List<File> pictures(int[]... sizes) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FakeMediaStore.paths.clear();
		List<File> files = new ArrayList<>();
		for (int[] size : sizes) {
			// The name comes from the size, so {64, 48} gives IMG_64x48.jpg. Two pictures of the
			// same size share one file, and the later write replaces it while both paths stay in
			// the list.
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + size[0] + "x" + size[1] + ".jpg");
			// A blank RGB image is encoded as real JPEG data, so code that decodes the file gets a
			// bitmap of exactly the requested width and height.
			ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB), "jpg", f);
			files.add(f);
			FakeMediaStore.paths.add(f.getPath());
		}
		Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
		return files;
	}

	/**
	 * Answers the caller's open request for the picker: ticks the first n pictures, submits, and
	 * hands the picker's result back to the caller.
	 */
	static void pick(Activity caller, int n) {
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, request.intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		// The +1 is the grid's cell at position 0, which is not a picture; that is why the ticking
		// loop starts at 1.
		runUntil("the device's pictures", () -> grid.getAdapter().getCount() == FakeMediaStore.paths.size() + 1);
		for (int i = 1; i <= n; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.pic).performClick();
		}
		picker.findViewById(R.id.tv_submit).performClick();
		// Robolectric does not pass results between activities by itself. The picker's result code
		// and intent are therefore handed to the caller together with the original request intent.
		shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}
}
