/*
 * Helpers for image bitmaps: JPEG encoding, downsampled decoding that corrects EXIF orientation,
 * and cropping to a centred square. decodeAndRotate reads the image bounds first, picks a sample
 * size, decodes, then rotates by the angle from readExifRotation through rotateBitmap. Most
 * failures are swallowed and show up as a null return.
 */
package cn.albevex.cityquan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/***
	 * Bitmap to bytes array
	 * 
	 * @param bmp
	 * @return
	 */
	public static byte[] bitmapToJpegBytes(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality is fixed at 80 and the whole encoding is held in memory; bmp must be non-null.
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return baos.toByteArray();
	}

	/***
	 * 压缩图片尺寸并纠正Exif中定位的图片旋转角度。
	 * 
	 * @param filePath
	 *            	图片文件绝对路径
	 * @return 返回压缩后的图片对象，出错返回空。
	 */
	public static Bitmap decodeAndRotate(String filePath) {
		Bitmap result = null;
		try {
			// 试探性的读图，检查图片尺寸
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and loads
			// no pixels, so its return value is ignored here.
			options.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

			// 根据图片尺寸读取数据
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, -1, 960 * 240);
			// This must be cleared before the second decode, or no pixels would be loaded.
			options.inJustDecodeBounds = false;
			result = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

			// 读取旋转角并放好
			int angle = readExifRotation(filePath);
			// If the decode returned null, rotateBitmap throws on getWidth and the catch leaves
			// result null.
			result = rotateBitmap(angle, result);
		} catch (Exception e) {
			// If rotation fails after a good decode, result still holds the unrotated bitmap.
			e.printStackTrace();
		}
		return result;
	}

	/***
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// The matrix gives a new bitmap sized to the rotated bounds, so 90 or 270 swaps the sides
		// (400x300 becomes 300x400); filter=true smooths the resampling.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Maps the EXIF orientation tag to degrees: 90, 180 or 270, else 0. The 0 covers mirrored
	 * orientations, a missing tag and files that cannot be read.
	 */
	public static int readExifRotation(String imagePath) {
		int rotation = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(imagePath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				rotation = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotation;
	}

	/***
	 * 裁剪图片到正方形
	 * 
	 * @param srcbitmap
	 *            原始图片Bitamp对象
	 * @param sidelength
	 *            裁剪得到的正方形边长
	 * @return 返回裁剪的图片对象
	 */
	public static Bitmap cropCenterSquare(Bitmap srcbitmap, int sidelength) {

		Bitmap result = null;
		// A null source or a side of zero or less returns null at once.
		if (srcbitmap == null || sidelength <= 0) {
			return result;
		}
		int orign_width = srcbitmap.getWidth();
		int orign_height = srcbitmap.getHeight();

		// 抽稀并求出宽高
		int lsidelength = Math.min(orign_width, orign_height);
		int lcroplength = Math.max(orign_width, orign_height);
		// The shorter side is scaled to sidelength and the longer side in proportion. Example:
		// 400x300 with side 100 gives 100*400/300 = 133 (integer division), so the scaled size is
		// 133x100. A square source gives sidelength by sidelength.
		int lscaledlength = sidelength * lcroplength / lsidelength;
		int lscalewidth = orign_width > orign_height ? lscaledlength : sidelength;
		int lscaleheight = orign_width > orign_height ? sidelength : lscaledlength;

		// 抽稀图片
		Bitmap scalebitmap = null;
		try {
			scalebitmap = Bitmap.createScaledBitmap(srcbitmap, lscalewidth, lscaleheight, true);
		} catch (Exception e) {
			// A scaling failure also returns null rather than throwing.
			return result;
		}
		// The crop offsets centre the square; for the 133x100 example, x = 16 and y = 0.
		int x = (lscalewidth - sidelength) / 2;
		int y = (lscaleheight - sidelength) / 2;

		// 裁剪图片
		try {
			result = Bitmap.createBitmap(scalebitmap, x, y, sidelength, sidelength);
			// The intermediate is recycled only when it is neither the source nor the returned
			// bitmap, because either create call may hand back an existing object.
			if (scalebitmap != srcbitmap && scalebitmap != result) {
				scalebitmap.recycle();
			}
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

}
