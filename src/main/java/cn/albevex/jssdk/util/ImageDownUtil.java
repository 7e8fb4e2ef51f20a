/*
 * Saves images requested by a web page and reports the outcome to the page and to the user.
 * saveImage parses ImageDownBean JSON and picks a route by type. For type "1" the bean data is
 * handed to ImageUtil.loadImageAndSaveToSD, and anything else is treated as a Base64 data URI.
 * Both routes end in downSuccess, which shows a toast, asks the media scanner to index the saved
 * path and calls the page's callback with 1 or 0. The static saveImageToSD does the same save
 * without any page callback.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import cn.albevex.jssdk.bean.ImageDownBean;

import com.google.gson.Gson;

import java.io.File;

/**
 * 保存图片工具类回调
 */
public class ImageDownUtil {

    private WebView mWebView;
    private Context context;

    public ImageDownUtil(Context context, WebView webView) {
        this.mWebView = webView;
        this.context = context;

    }

    /**
     * 保存图片
     */
    public void saveImage(String data) {
        if (!StringUtil.isNull(data)) {
            Gson gson = new Gson();
            ImageDownBean result = gson.fromJson(data, ImageDownBean.class);
            if (result != null && result.getData() != null) {
                ImageDownBean.DataBean bean = result.getData();
                // Any other type value, including null, takes the Base64 route.
                if ("1".equals(bean.getType())) {
                    saveImgToSD(bean);//将图片保存在本地
                } else {
                    saveImageByBase64(bean);//将Base64类型的图片保存在本地

                }
            }
        }
    }

    /**
     * 将Base64类型的图片保存在本地
     */
    public void saveImageByBase64(final ImageDownBean.DataBean bean) {
        final String callback = bean.getCallback();
        byte[] photoBase64 = null;
        boolean isGif = false;
        try {
            String data = bean.getData();
            // For "data:image/gif;base64,<payload>", base64[0] is the header and base64[1] the
            // encoded bytes, and only the part after the first comma is decoded.
            String[] base64 = data.split(",");//删除包含base64的头部分
            if (base64.length > 1) {
                photoBase64 = Base64.decode(base64[1], 0);
                // The GIF flag comes only from the header text, matched regardless of case.
                isGif = base64[0] != null && base64[0].toLowerCase().contains("gif");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a decode error, or when data has no comma, photoBase64 stays null and isGif stays
        // false, and those values are still passed to ImageUtil.
        ImageUtil.savePhotoToSDCardByte(photoBase64, isGif, new ImageUtil.LoadImageAndSaveInterface() {
            @Override
            public void success(boolean isSuccess, String message) {
                downSuccess(isSuccess, callback, message);
            }
        });
    }

    /***
     * 保存Image的方法
     */
    public static void saveImageToSD(final Context context, String fileName) {
        ImageUtil.loadImageAndSaveToSD(context, fileName, new ImageUtil.LoadImageAndSaveInterface() {
            @Override
            public void success(boolean isSuccess, String message) {
                if (isSuccess) {
                    Toast.makeText(context, "已保存至相册", Toast.LENGTH_LONG).show();

                    // message is used as the saved file's path, and the scan broadcast makes the
                    // new file visible to gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(message))));
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /**
     * 保存图片
     */
    public void saveImgToSD(final ImageDownBean.DataBean bean) {
        final String callback = bean.getCallback();
        ImageUtil.loadImageAndSaveToSD(context, bean.getData(), new ImageUtil.LoadImageAndSaveInterface() {
            @Override
            public void success(boolean isSuccess, String message) {
                downSuccess(isSuccess, callback, message);
            }
        });
    }

    /**
     * Shared completion step for both save routes. callback is the page's function name, so with
     * callback "onSaved" a success loads javascript:onSaved(1) and a failure loads
     * javascript:onSaved(0).
     */
    final void downSuccess(boolean isSuccess, String callback, String message) {

        if (isSuccess) {
            Toast.makeText(context, "已保存至" + message, Toast.LENGTH_LONG).show();
            // The scan request needs a path, so it is skipped when message is null, but the toast
            // and the callback still run.
            if (message != null) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(message))));
            }
            mWebView.loadUrl("javascript:" + callback + "(1)");
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            mWebView.loadUrl("javascript:" + callback + "(0)");
        }
    }


}
