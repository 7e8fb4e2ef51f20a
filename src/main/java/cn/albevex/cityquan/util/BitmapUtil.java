/*
 * Converts, samples, decodes and saves bitmaps. Sizing helpers turn dp into pixels, and
 * calculateInSampleSize, built on computeSampleRatio, picks a sample size that loadBitmapFromPath
 * uses to keep a decode near 800,000 pixels before it applies the EXIF rotation. decodeThumbnail
 * does its own bounds pass, then samples, scales and can center-crop. The save methods write a
 * JPEG or move a file into an app directory, then ask the media scanner to index the result;
 * saveToGallery calls writeJpegFile when it is given only a bitmap.
 */
package cn.albevex.cityquan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.jssdk.util.FileUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import junit.framework.Assert;

public class BitmapUtil {
	/**
	 * Holds the same action string as the platform document-picker intent, which first appeared in
	 * API level 19, the value of KITKAT_SDK_INT. Both fields are public and not final.
	 */
	public static String ACTION_OPEN_DOCUMENT = "android.intent.action.OPEN_DOCUMENT";
	public static int KITKAT_SDK_INT = 19;

	/**
	 * Returns the screen width in pixels minus dp converted to pixels. For example, 1080 px wide
	 * at density 3 with dp 16 gives 1080 - 48 = 1032.
	 */
	public static int getWidthMinusDp(Activity activity, int dp) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels - dpToPx(activity, (float) dp);
	}

	
	/**
	 * Scales by display density and adds 0.5 before the int cast, so positive values round to the
	 * nearest pixel: 15 dp at density 1.5 is 22.5, plus 0.5 truncates to 23.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Encodes to PNG in memory, where the quality argument has no effect. With recycle true the
	 * bitmap is recycled after compress, so the caller must not draw it again.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
		byte abyte0[];
		if (recycle) {
			bitmap.recycle();
		}
		abyte0 = bytearrayoutputstream.toByteArray();
		try {
			bytearrayoutputstream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return abyte0;
	}

	/**
	 * Encodes as JPEG at quality 90 and leaves the bitmap usable.
	 */
	public static byte[] toJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytearrayoutputstream);
		return bytearrayoutputstream.toByteArray();
	}
	
	/**
	 * Rounds computeSampleRatio's raw ratio up: to a power of two up to 8 (3 becomes 4, 5 becomes
	 * 8), or to a multiple of 8 above that (10 becomes (10+7)/8*8 = 16). Pass -1 to ignore either
	 * limit. options must already hold outWidth and outHeight from a bounds-only decode.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleRatio(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeSampleRatio(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest ratio that keeps w*h/ratio² within maxNumOfPixels: 4000x3000
		// with 800,000 gives ceil(sqrt(15)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest ratio that keeps both sides at least minSideLength. It is 128
		// when no side limit is given.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With only the pixel limit, the 4000x3000 case returns 4. With only a side limit,
		// upperBound is used.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * return null if failed
	 * */
	public static Bitmap decodeThumbnail(String filepath, int round_height,int round_width, boolean thumb) {
        // Throws an assertion error on an empty path or a non-positive size, rather than returning
        // null. With thumb the image is scaled to cover round_width x round_height and then
        // center-cropped to exactly that size; without it, the image is scaled to fit inside that
        // box and keeps its aspect ratio.
        Assert.assertTrue(null != filepath && !filepath.equals("") && round_height > 0 && round_width > 0);
        BitmapFactory.Options option  = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try {
            option.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in. The recycle
            // covers the case where a bitmap comes back anyway.
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filepath,option);     
            if (null != bitmap)
                bitmap.recycle();
            Log.d("SDK_Sample.Util", "extractThumbNail: round=" + round_width + "x" + round_height + ", crop=" + thumb);
            final double beY      = option.outHeight * 1.0 / round_height;
            final double beX      = option.outWidth  * 1.0 / round_width;
            Log.d("SDK_Sample.Util", "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // thumb takes the smaller ratio so both sides stay at least the box size, and fit
            // takes the larger one. For 4000x3000 into 200x200, beX is 20 and beY is 15, so the
            // sample is 15 with thumb and 20 without. The cast truncates, and anything below 1
            // becomes 1.
            option.inSampleSize   = (int) (thumb ? (beY < beX ? beY : beX) : (beY < beX ? beX : beY));
            if(option.inSampleSize <= 1)
                option.inSampleSize = 1;
            // keep the sampled pixel count under the limit
            while(option.outHeight * option.outWidth / option.inSampleSize > 2764800) {
                // Raises the sample by one until pixels divided by the sample size are 2764800 or
                // less. At 4000x3000 with 15 that is 800,000, so nothing changes.
                option.inSampleSize++;
            }
            int bitmap_height, bitmap_width;
            // Sets the target size before cropping. In the 4000x3000 thumb case beY is not above
            // beX, so height is 200 and width is 200*4000/3000 = 266. In fit mode beY < beX gives
            // width 200 and height 150.
            if (thumb) {
                if (beY > beX) {
                    bitmap_width  = round_width;
                    bitmap_height = (int) (1.0 * bitmap_width * option.outHeight / option.outWidth);
                } else {
                    bitmap_height = round_height;
                    bitmap_width  = (int) (1.0 * bitmap_height * option.outWidth / option.outHeight);
                }
            } else {
                if (beY < beX) {
                    bitmap_width  = round_width;
                    bitmap_height = (int) (1.0 * bitmap_width * option.outHeight / option.outWidth);
                } else {
                    bitmap_height = round_height;
                    bitmap_width  = (int) (1.0 * bitmap_height * option.outWidth / option.outHeight);
                }
            }
            option.inJustDecodeBounds = false;
            Log.i("SDK_Sample.Util", "bitmap required size=" + bitmap_width + "x" + bitmap_height + 
                    ", orig=" + option.outWidth + "x" + option.outHeight + ", sample=" + option.inSampleSize);
            final Bitmap rawBitmap = NBSBitmapFactoryInstrumentation.decodeFile(filepath, option);
            if (null == rawBitmap) {
                Log.e("SDK_Sample.Util", "bitmap decode failed");
                return null;
            }           
            Log.i("SDK_Sample.Util", "bitmap decoded size=" + rawBitmap.getWidth() + "x" + rawBitmap.getHeight());
            // Sampling only gets near the target, so the decoded bitmap is scaled to the exact
            // size. If createScaledBitmap returns null, the raw bitmap is kept.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(rawBitmap, bitmap_width, bitmap_height, true);
            if (null != scaledBitmap) {
                bitmap = scaledBitmap;
            } else {
                bitmap = rawBitmap;
            }
            if (thumb) {
                // Centers the crop: the 266x200 bitmap is cut from x = (266-200)>>1 = 33, y = 0 to
                // give 200x200.
                final Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, ((bitmap.getWidth() - round_width) >> 1), ((bitmap.getHeight() - round_height) >> 1), round_width, round_height);
                if (null != croppedBitmap) {
                    Log.i("SDK_Sample.Util", "bitmap croped size=" + croppedBitmap.getWidth() + "x" + croppedBitmap.getHeight());
                    bitmap = croppedBitmap;
                }
            }
            // Frees the intermediate bitmaps that are not returned. The identity checks keep the
            // result alive even when it is the same object as the scaled or raw bitmap.
            if (scaledBitmap != bitmap && null != scaledBitmap) {
                scaledBitmap.recycle();
            }
            if (rawBitmap != bitmap && null != rawBitmap) {
                rawBitmap.recycle();
            }
        } catch(OutOfMemoryError ex) {
            bitmap = null;
            Log.e("SDK_Sample.Util", "decode bitmap failed: " + ex.getMessage());
        }
        return bitmap;
    }
	/**
	 * Decodes a file, sampled to stay near 800,000 pixels, then rotates it by its EXIF angle;
	 * 4000x3000 gets sample 4 and decodes to 1000x750. Any exception, including a failed cursor
	 * lookup, returns null.
	 */
	public static Bitmap loadBitmapFromPath(Context context,String imgPath){
    	Bitmap bm = null;
    	try {
    		File f = new File(imgPath);
        	Uri uri = Uri.fromFile(f);
        	Cursor cursor = null;
        	String path = null;
        	// The uri comes from Uri.fromFile. Only a uri containing content: is resolved through
        	// the media DATA column, and that branch requires context to be an Activity.
        	if (uri.toString().contains("content:")) {
        		String[] proj = { MediaColumns.DATA };
        		cursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
        		int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
        		cursor.moveToFirst();
        		path = cursor.getString(column_index);
        		cursor.close();
        	} else {
        		path = uri.getPath();
        	}
        	
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			// Bounds-only pass: the decode result is ignored and only outWidth and outHeight are
			// read.
			NBSBitmapFactoryInstrumentation.decodeFile(path, options);

			final int REQUIRED_SIZE = 800* 1000;
			options.inSampleSize = calculateInSampleSize(options, -1,
					REQUIRED_SIZE);

			options.inJustDecodeBounds = false;

			bm = NBSBitmapFactoryInstrumentation.decodeFile(path, options);

			int angle = ImageUtils.readExifRotation(path);
			if(angle != 0){
				bm = ImageUtils.rotateBitmap(bm, angle);
			}
			Log.d("", "");
		} catch (Exception e) {
			e.printStackTrace();
			bm = null;
		}
    	return bm;
    }
	
	/**
	 * Compresses at quality 100, writes DIR + ImgName + .jpg, then broadcasts a media-scan request
	 * for that file. The name is appended straight to DIR, so DIR must end with a separator. Any
	 * exception, including a failed write, returns false.
	 */
	public static boolean saveJpegToDir(Context context,Bitmap imgBitmap,String ImgName) {
        boolean success = false;
        try {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
           
			File f = new File(MyApplication.DIR);
            if (!f.exists()) {
                f.mkdirs();
            }

            String imgPath = MyApplication.DIR+ImgName+".jpg";

            FileOutputStream outputStream = new FileOutputStream(imgPath);
            outputStream.write(bytearrayoutputstream.toByteArray());
            outputStream.close();

            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(new File(imgPath));
            intent.setData(uri);
            context.sendBroadcast(intent);

            success = true;
        } catch (Exception e) {
           
        }

        return success;
	}
	
	/**
	 * Moves f, or writes bitmap when f is null, into download/appDirName on external storage under
	 * a millisecond-timestamp name. It then registers the file with MediaStore and requests a
	 * media scan. Returns the new file, or null when both arguments are null or the move and copy
	 * both fail.
	 */
	public static File saveToGallery(Context context,File f, Bitmap bitmap){
		File file = null;
		if(f == null && bitmap == null){
			return file;
		}
		String extName = ".jpg";
		File dir = new File(Environment.getExternalStorageDirectory(), "download/"+AppConfig.appDirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Keeps the source extension from its last dot: photo.PNG keeps .PNG, a.b.jpeg keeps
		// .jpeg, and a name with no dot gets .jpg.
		if(f != null){
			String fName = f.getName();
			int idx = fName.lastIndexOf(".");
			if (idx != -1) {
				extName = fName.substring(idx);
			}
		}
		String filename = System.currentTimeMillis() + extName;
		file = new File(dir, filename);
		if (f == null) {
			writeJpegFile(bitmap, file.getAbsolutePath());
		}else{
			// When a source file is given it is moved rather than copied. If renameTo fails, the
			// file is copied and the source removed; null is returned when that also fails.
			if (!f.renameTo(file)) {
				if (!FileUtils.copyFile(f.getPath(), file.getPath())) {
					file.delete();
					return null;
				}
				f.delete();
			}
		}
		// A FileNotFoundException here is only printed; the file is still scanned and returned.
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), filename, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		context.sendBroadcast(intent);
		
		return file;
	}
	
	/**
	 * Writes a quality-100 JPEG. Errors are only printed and nothing is reported to the caller.
	 */
	public static void writeJpegFile(Bitmap bitmap, String filepath) {
		try {
			File file = new File(filepath);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
