/*
 * Saves images a page asks for and prepares picked photos for it. Both save paths name their
 * target through newImageFile and report through LoadImageAndSaveInterface. The photo helpers
 * resolve a Uri to a file path, read and apply EXIF rotation, scale down by width and encode to
 * Base64.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import cn.albevex.cityquan.util.BitmapUtils;
import cn.albevex.cityquan.util.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具: saving pictures the page hands over (base64 or url) to the sd card, and turning a
 * picked photo into the base64 text the page receives.
 */
public class ImageUtil {

    /**
     * 保存结果: on success message is the saved file's path, otherwise what went wrong.
     */
    public interface LoadImageAndSaveInterface {
        void success(boolean isSuccess, String message);
    }

    /**
     * Only builds the File and creates no directory. Two saves in the same millisecond with the
     * same extension get the same name.
     */
    private static File newImageFile(boolean isGif) {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "MAMA" + File.separator);
        return new File(dir, System.currentTimeMillis() + (isGif ? ".gif" : ".jpg"));
    }

    /**
     * 保存图片字节到SD卡
     */
    public static void savePhotoToSDCardByte(byte[] photo, boolean isGif, LoadImageAndSaveInterface callback) {
        // A null array reports failure at once on the caller's thread. Unlike
        // loadImageAndSaveToSD, this method calls back synchronously.
        if (photo == null) {
            callback.success(false, "图片数据错误");
            return;
        }
        File file = newImageFile(isGif);
        // The boolean returned by FileUtils.writeFile alone decides whether the callback gets the
        // path or the failure text.
        if (FileUtils.writeFile(file, new ByteArrayInputStream(photo), false)) {
            callback.success(true, file.getAbsolutePath());
        } else {
            callback.success(false, "保存失败");
        }
    }

    /**
     * 下载网络图片并保存到SD卡; the callback runs on the main thread.
     */
    public static void loadImageAndSaveToSD(Context context, final String url, final LoadImageAndSaveInterface callback) {
        // The Handler is bound to the main looper, so the callback runs on the UI thread whichever
        // thread started the save.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                // The extension comes from the url alone: a url ending in .gif in any case saves
                // as .gif, and any other url, or a null one, saves as .jpg.
                File file = newImageFile(url != null && url.toLowerCase().endsWith(".gif"));
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream stream = connection.getInputStream();
                    saved = FileUtils.writeFile(file, stream, false);
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final boolean isSuccess = saved;
                final String message = saved ? file.getAbsolutePath() : "保存失败";
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(isSuccess, message);
                    }
                });
            }
        }).start();
    }

    /**
     * Uri对应的文件路径, null when there is none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path, like a file Uri, and both return
        // getPath directly.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if ("content".equals(scheme)) {
            // Content Uris are resolved through the MediaStore DATA column. Any other scheme, an
            // empty cursor, or a result without that column yields null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 读取图片的旋转角度: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        return BitmapUtils.readExifRotation(path);
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按宽度等比缩小: a bitmap wider than width is scaled down to it, others are kept.
     */
    public static Bitmap getResizeImageLowWidth(Bitmap bitmap, int width) {
        // Example: a 2000x1500 bitmap with width 1000 gives height 1500*1000/2000 = 750.
        // Multiplying before dividing keeps the ratio, and the integer division rounds down.
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 图片转base64, on one line: format 1 is JPEG, any other PNG.
     */
    public static String bitmaptoBase64(Bitmap bitmap, int format) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is passed for both formats; PNG ignores it. NO_WRAP keeps the Base64 text
        // free of line breaks.
        bitmap.compress(format == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dpToPx(context, dpValue);
    }
}
