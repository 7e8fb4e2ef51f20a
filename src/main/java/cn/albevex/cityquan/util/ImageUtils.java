/*
 * Captures photos through the camera app and prepares images for upload. capturePhoto creates a
 * time-named JPEG target under MyApplication.DIR, records its path and Uri in static fields and
 * starts the capture activity with request code 2000. compressImage decodes a file at a sample
 * size chosen by calculateSampleSize and rotates it by the EXIF angle from readExifRotation via
 * rotateBitmap. It then writes a new JPEG and records the decoded size in static fields. These
 * static fields are shared process-wide, so a later capture or compression overwrites them.
 */
package cn.albevex.cityquan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.albevex.cityquan.app.MyApplication;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ImageUtils {

    /**
     * Absolute path of the file the most recent capturePhoto call asked the camera to write.
     */
    public static String imagePath = "";
    /**
     * Pixel size of the last bitmap compressImage wrote, after sampling and rotation.
     */
    public static int imageWidth = 0;
    public static int imageHeight = 0;
    public static Uri imageUri;

    public static File capturePhoto(Activity activity) {
        File avatar = null;
        // Without mounted external storage no intent is started and null is returned after a
        // toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
                try{
                    String name = createTimeName();
                    File dir = new File(MyApplication.DIR);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String action = MediaStore.ACTION_IMAGE_CAPTURE;
                    // On Meizu devices at API level 17 or later the secure capture action is used
                    // instead of the normal one.
                    if (ScreenUtils.isMeizu() && Build.VERSION.SDK_INT >= 17) {
                        action = MediaStore.ACTION_IMAGE_CAPTURE_SECURE;
                    }
                    Intent intent = new Intent(action);
                    avatar = new File(dir, name + ".jpeg");
                    imageUri = Uri.fromFile(avatar);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    imagePath = avatar.getAbsolutePath();
                    // The result arrives at the activity's onActivityResult with request code
                    // 2000; the photo itself is written to imageUri.
                    activity.startActivityForResult(intent, 2000);
                }catch(ActivityNotFoundException ex){
                    ToastUtil.showToast("没有找到储存目录");
                }
        }else{
            ToastUtil.showToast("没有储存卡");
        }
        return avatar;
    }

    /**
     * 获取时间标记
     */
    public static String createTimeName() {
        long time = new Date().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));//put the milliseconds
        // Fields are concatenated without zero padding, so lengths vary and distinct times can
        // give the same text: month 1 day 12 and month 11 day 2 both produce 112.
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1)
                + calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.HOUR_OF_DAY)
                + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND);
    }

    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int initialSize;
        if (maxNumOfPixels == -1) {
            initialSize = 1;
        } else {
            // Smallest factor whose square brings the pixel count under the cap: a 4000 by 3000
            // image with cap 800000 gives ceil(sqrt(15)) = 4.
            initialSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        }

        int lowerBound;
        if (minSideLength == -1) {
            lowerBound = 128;
        } else {
            lowerBound = (int) Math.min(Math.floor(w / minSideLength),
                    Math.floor(h / minSideLength));
        }

        // With minSideLength of -1 the fixed bound of 128 never wins unless both limits are -1;
        // only a given minSideLength can replace the pixel-based size, and only when it is at
        // least as large.
        if (lowerBound >= initialSize) {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                return 1;
            } else if (minSideLength != -1) {
                return lowerBound;
            }
        }
        return initialSize;
    }

    public static int calculateSampleSize(BitmapFactory.Options options,
                                          int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Sizes up to 8 are rounded up to a power of two (3 becomes 4, 5 becomes 8); larger ones
        // are rounded up to a multiple of 8 (10 becomes 16).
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

    /**
     * Pixel cap passed as maxNumOfPixels by compressImage, so decoded images keep roughly 800000
     * pixels or fewer.
     */
    public static final int MAX_SIZE = 800000;

    /**
     * Decodes at a reduced sample size, applies the EXIF rotation and writes a JPEG at quality 95
     * under MyApplication.DIR. It returns null when decoding or writing fails.
     */
    public static File compressImage(String srcPath) {
        File scal = null;
        try {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 防止OOM发生
            opts.inJustDecodeBounds = true;

            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, which
            // computeSampleSize reads next.
            NBSBitmapFactoryInstrumentation.decodeFile(srcPath, opts);
            // 根据图片大小计算出缩放比例
            opts.inSampleSize = calculateSampleSize(opts, -1, MAX_SIZE);
            // 这次再真正地生成一个有像素的，经过缩放了的bitmap
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcPath, opts);
            // 判断图片是否有旋转
            int rotation = readExifRotation(srcPath);
            if (rotation != 0) {
                // 旋转图片
                bitmap = rotateBitmap(bitmap, rotation);
            }

            File avatarlDir = new File(MyApplication.DIR);
            if (!avatarlDir.exists()) {
                avatarlDir.mkdir();
            }
            scal = new File(MyApplication.DIR
                    + UUID.randomUUID().toString().replaceAll("-", "") + ".jpeg");
            FileOutputStream out = new FileOutputStream(scal);
            // A null bitmap, from an unreadable or non-image source, makes the method return null.
            if (bitmap == null) {
                return null;
            } else {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    out.flush();
                    out.close();
                } else {
                    // When JPEG encoding reports failure the method returns null.
                    scal = null;
                    out.close();
                }
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            scal = null;
        } catch (IOException e) {
            e.printStackTrace();
            scal = null;
        }
        return scal;
    }

    /**
     * 旋转Bitmap, 生成一个新的Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap origBitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = null;
        try {
            // Filtering smooths the rotated pixels; at 90 or 270 degrees width and height swap.
            rotatedBitmap = Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.getWidth(),
                    origBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError err) {
        }
        // On OutOfMemoryError the unrotated original is returned, so the caller still gets a
        // usable bitmap.
        if (rotatedBitmap == null) {
            rotatedBitmap = origBitmap;
        }
        // The original is recycled only when a distinct bitmap was created, so the returned bitmap
        // is never a recycled one.
        if (origBitmap != rotatedBitmap) {
            // 避免Java Heap残留, 及时清理
            origBitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to angles; normal, flipped and transposed
            // orientations and a failed read all yield 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

}
