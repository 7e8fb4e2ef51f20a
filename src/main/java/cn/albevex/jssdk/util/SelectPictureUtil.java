/*
 * Lets a web page ask for a photo from the camera or the gallery and returns it to the page as
 * Base64. openPicturePlatform parses the request into bean and starts the chosen picker with
 * request code 6665 or 6666. The result intents are meant to reach fromCamera or fromAlbum on this
 * same instance, because bean and the camera's photoUri live in its fields. Both resize to
 * bean.width and call the page's receiveJS function with the data and 1, or with an empty string
 * and 0 on failure.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.albevex.jssdk.bean.SelectPictureBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPictureUtil {
    /**
     * Request codes passed to startActivityForResult for camera and gallery results.
     */
    public static final int SELECT_PICTURE_CAMERA_CODE = 6665;
    public static final int SELECT_PICTURE_ALBUM_CODE = 6666;
    protected Activity mActivity;
    protected WebView mWebView;
    /**
     * Content URI that openCamera creates for the capture. fromCamera falls back to it when the
     * result intent carries no data URI.
     */
    private Uri photoUri;
    public SelectPictureBean bean;

    public SelectPictureUtil(Activity mActivity, WebView mWebView) {
        this.mActivity = mActivity;
        this.mWebView = mWebView;
    }

    /**
     * Empty data does nothing; otherwise the request is parsed before openDialog reads bean.
     */
    public void openPicturePlatform(String data) {
        if (!TextUtils.isEmpty(data)) {
            resolveData(data);
            openDialog();
        }
    }

    private void openDialog() {
        if (bean != null && mActivity != null) {
            // Type 0 opens the camera and 1 the gallery. Type 2 shows a two-item chooser whose
            // first item opens the camera. Any other value opens nothing.
            switch (bean.type) {
                case 0:
                    openCamera();
                    break;
                case 1:
                    openAlbum();
                    break;
                case 2:
                    new AlertDialog.Builder(mActivity)
                            .setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == 0) {
                                        openCamera();
                                    } else {
                                        openAlbum();
                                    }
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                    break;
            }
        }
    }

    final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, SELECT_PICTURE_ALBUM_CODE);
    }

    final void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The timestamp only titles the new media entry; the insert creates the empty entry the
        // camera writes into.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String fileName = sdf.format(new Date());
        ContentValues values = new ContentValues();
        values.put("title", fileName);
        photoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        mActivity.startActivityForResult(intent, SELECT_PICTURE_CAMERA_CODE);
    }

    /**
     * A parse failure is logged and leaves bean as an earlier call set it. A width of 0, as when
     * the JSON omits it, becomes 960.
     */
    private void resolveData(String data) {
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(data, SelectPictureBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (bean != null) {
            if (bean.width == 0) {
                bean.width = 960;
            }
        }
    }

    /**
     * 相机选取照片要处理
     *
     * @param i Intent
     */
    public void fromCamera(Intent i) {
        if (mWebView != null) {
            Bitmap bitmap = null;
            Uri data;
            // Prefer a URI returned in the intent; otherwise read the entry openCamera created.
            if (i != null && i.getData() != null) {
                data = i.getData();
            } else {
                data = photoUri;
            }
            ContentResolver cr = mActivity.getContentResolver();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(cr, data);
                String realPath = ImageUtil.getRealFilePath(mActivity, data);
                int degree = 0;
                // Rotation uses the degree ImageUtil reads from the file, so it applies only when
                // a file path is found for the URI. With no path the image is sent unrotated.
                if (!TextUtils.isEmpty(realPath)) {
                    degree = ImageUtil.readPictureDegree(realPath);
                    bitmap = ImageUtil.rotaingImageView(degree, bitmap);
                }
                Bitmap bitmap1 = ImageUtil.getResizeImageLowWidth(bitmap, bean.width);
                String v = ImageUtil.bitmaptoBase64(bitmap1, 1);
                // The Base64 text is quoted as a JavaScript string literal, with 1 marking
                // success.
                String s = bean.receiveJS + "('" + v + "',1)";
                mWebView.loadUrl("javascript:" + s);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while loading, rotating, resizing or encoding reports an empty
                // string and 0.
                String s = bean.receiveJS + "('',0)";
                mWebView.loadUrl("javascript:" + s);
            }
        }
    }

    /**
     * 图库选取照片要处理
     */
    public void fromAlbum(Intent i) {
        Bitmap bitmap;
        if (mWebView != null) {
            // A cancelled pick, with no intent or no data URI, makes no JavaScript call at all.
            if (i != null) {
                if (i.getData() != null) {
                    Uri targetUri = i.getData();
                    ContentResolver pr = mActivity.getContentResolver();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(pr, targetUri);
                        Bitmap bitmap1 = ImageUtil.getResizeImageLowWidth(bitmap, bean.width);
                        String v = ImageUtil.bitmaptoBase64(bitmap1, 1);
                        String s = bean.receiveJS + "('" + v + "',1)";
                        mWebView.loadUrl("javascript:" + s);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String s = bean.receiveJS + "('',0)";
                        mWebView.loadUrl("javascript:" + s);
                    }
                }
            }
        }
    }

}
