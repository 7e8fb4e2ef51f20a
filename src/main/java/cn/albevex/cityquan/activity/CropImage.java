/*
 * Image crop screen. It loads the image named by the key_path extra, scales it to the screen width
 * and centres it. The user can then drag with one finger, pinch to scale and rotate in quarter
 * turns. imageMatrix is the transform on display. savedMatrix is a snapshot taken when a gesture
 * starts, and each move re-applies the total offset or scale to it. rotation tracks the quarter
 * turns so that hit-testing and centring match what is drawn. On OK the result is either a
 * background save, run by CropImageSaveRunnable, or the JPEG bytes of a fixed square cut from a
 * capture of the whole window. The crop is therefore measured in screen pixels, not in bitmap
 * pixels.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.util.BitmapUtils;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;

/**
 * 图片裁剪
 */
public class CropImage extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private ImageView imageView;
    private View rotateButton;

    private Bitmap bitmap;
    private int screenWidth;
    private int screenHeight;
    /**
     * Bounds of the drawable at load time, which is the unrotated bitmap size. Hit-testing uses
     * it.
     */
    private Rect imageRect;

    /**
     * Both stay 0 until measureOffsets runs at crop time, so centring done before then ignores the
     * bars.
     */
    private int statusBarHeight = 0;
    private int titleBarHeight = 0;
    /**
     * rotateCount counts rotate presses; rotation is that count mod 4, so a fifth press gives 1
     * quarter turn.
     */
    private int rotateCount = 0;
    private int rotation = 0;
    private boolean cropEnabled = true;
    DisplayMetrics metrics;
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    /**
     * Touch modes: NONE, DRAG for one finger, and DRAG + DRAG (2) for pinch scaling.
     */
    final static int NONE = 0;
    final static int DRAG = 1;

    int touchMode = NONE;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger went down; the pinch scale is the current spacing
     * divided by this.
     */
    float oldDistance = 1f;
    /**
     * Smallest scale limitZoom allows during a pinch; it is set in fitToScreen.
     */
    float minScale;
    String imagePath;
    Boolean saveToFile = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        initViews();

        // A missing key_path extra, an empty path or an image that cannot be decoded each end the
        // screen.
        if (!getIntent().hasExtra("key_path")) {
            finish();
        } else {
            saveToFile = getIntent().getBooleanExtra("key_save", false);
            imagePath = getIntent().getStringExtra("key_path");
            if (!TextUtils.isEmpty(imagePath)) {
                bitmap = BitmapUtils.decodeAndRotate(imagePath);
                if (bitmap != null) {
                    imageView.setDrawingCacheEnabled(false);
                    imageView.setImageBitmap(bitmap);
                    // setImageBitmap sets the drawable bounds to the bitmap size, and imageRect
                    // keeps them for hit-testing.
                    imageRect = imageView.getDrawable().getBounds();
                    // Scaling comes before centring because translateToCenter measures the already
                    // scaled rectangle.
                    fitToScreen();
                    centerImage();
                    imageView.setImageMatrix(imageMatrix);
                } else {
                    ToastUtil.showToast("操作错误请重新选择图片");
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_scale_out);
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.imageView);
        rotateButton = findViewById(R.id.rotate_btn);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        imageView.setOnTouchListener(this);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The two sizes are swapped so screenWidth is always the shorter side; the crop square in
        // getCroppedBitmap assumes that.
        if (screenWidth > screenHeight) {
            final int tmp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = tmp;
        }

        imageView.setImageMatrix(imageMatrix);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;

            case R.id.ok_btn:
                if (bitmap == null) {
                    ToastUtil.showToast("操作错误请重新选择图片");
                    finish();
                }
                // When saving, the path is built from a timestamp inside MyApplication.DIR and the
                // runnable is given the same timestamp. Otherwise the crop is done now and
                // returned as "key_btye" with RESULT_OK.
                if (saveToFile) {
                    String timestamp = TimeUtils.currentTimestamp(this);
                    imagePath = MyApplication.DIR + File.separator + timestamp + ".jpge";
                    new Thread(new CropImageSaveRunnable(this, timestamp)).start();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("key_btye", BitmapUtils.bitmapToJpegBytes(getCroppedBitmap()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.rotate_btn:
                // The image turns -90 degrees about the view centre. savedMatrix turns about the
                // origin so later gestures start from a rotated snapshot.
                rotation = (++rotateCount) % 4;
                imageMatrix.postRotate(-90, imageView.getWidth() / 2, imageView.getHeight() / 2);
                savedMatrix.postRotate(-90);
                imageView.setImageMatrix(imageMatrix);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        NBSEventTrace.onTouchEvent(view, motionEvent);
        ImageView imageView = (ImageView) view;
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the first finger lands inside the image as it is
                // currently drawn.
                savedMatrix.set(imageMatrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                if (isTouchOnImage(motionEvent.getX(), motionEvent.getY())) {
                    touchMode = DRAG;
                } else {
                    touchMode = NONE;
                }
                break;
            // Lifting any finger ends the gesture, so a remaining finger does nothing until a new
            // down event.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch mode needs the fingers more than 10 px apart and the first pointer on the
                // image. The snapshot and midpoint are fixed here.
                oldDistance = spacing(motionEvent);
                boolean samePoint = isTouchOnImage(motionEvent.getX(), motionEvent.getY());
                if (oldDistance > 10f && samePoint) {// 手指指有的点位于图片上，才开启多点缩放
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, motionEvent);
                    touchMode = DRAG + DRAG;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Starting from the snapshot each time applies the total offset since the down
                    // event instead of adding up step deltas.
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);
                } else if (touchMode == DRAG + DRAG) {
                    // For example, fingers that started 100 px apart and are now 200 px apart give
                    // a scale of 2, applied about the fixed midpoint.
                    final float newDis = spacing(motionEvent);
                    if (newDis > 10) {
                        imageMatrix.set(savedMatrix);
                        final float scale = newDis / oldDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(imageMatrix);
        limitZoom();
        return true;
    }

    /**
     * Distance between pointers 0 and 1, for example (0,0) and (30,40) give 50. It is only called
     * when two pointers are down.
     */
    private float spacing(MotionEvent event) {
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the midpoint of pointers 0 and 1 in the given point, with no new object allocated.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        final float x = event.getX(0) + event.getX(1);
        final float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 手指是否点在图片上
     */
    private boolean isTouchOnImage(float x, float y) {
        // Unrotated, the scale sits in m[0]; after a quarter turn it moves to m[1], so the larger
        // absolute value gives it either way. m[2] and m[5] are where the bitmap origin lands on
        // screen.
        final float[] m = new float[9];
        imageMatrix.getValues(m);
        final float scale = Math.max(Math.abs(m[0]), Math.abs(m[1]));

        RectF rectF = null;
        // Each case builds the on-screen rectangle from that origin for its turn. At 1 (-90
        // degrees), bitmap width runs upward from the origin and height runs to the right.
        switch (rotation) {
            case 0:
                rectF = new RectF(m[2], m[5], m[2] + imageRect.width() * scale, m[5] + imageRect.height() * scale);
                break;
            case 1:
                rectF = new RectF(m[2], m[5] - imageRect.width() * scale, m[2] + imageRect.height() * scale, m[5]);
                break;
            case 2:
                rectF = new RectF(m[2] - imageRect.width() * scale, m[5] - imageRect.height() * scale, m[2], m[5]);
                break;
            case 3:
                rectF = new RectF(m[2] - imageRect.height() * scale, m[5], m[2], m[5] + imageRect.width() * scale);
                break;
        }

        // rectF stays null only for a rotation outside 0 to 3, which the mod 4 prevents; the
        // method then returns false.
        return rectF != null && rectF.contains(x, y);
    }

    private void fitToScreen() {

        // minScale is half the smaller of screen width over bitmap width and over bitmap height.
        // For example, a 1080 px screen with a 2160 x 1080 bitmap gives min(0.25, 0.5) = 0.25.
        minScale = Math.min((float) metrics.widthPixels / bitmap.getWidth() / 2,
                (metrics.widthPixels) / (float) bitmap.getHeight() / 2);
        int imageWidthbig = ScreenUtils.getScreenWidth(this);
        // Fits the width while keeping the aspect ratio. For example, a 1080 px screen and a 2000
        // x 1500 bitmap give 1080 x 810, about 0.54 on both axes.
        int imageHeightbig = (imageWidthbig * bitmap.getHeight()) / bitmap.getWidth();
        float scaleW = (float) imageWidthbig / (float) bitmap.getWidth();
        float scaleH = (float) imageHeightbig / (float) bitmap.getHeight();
        imageMatrix.postScale(scaleW, scaleH);
    }

    private void limitZoom() {
        final float[] m = new float[9];
        imageMatrix.getValues(m);
        final float scale = Math.max(Math.abs(m[0]), Math.abs(m[1]));

        // Limits apply only while pinching. Below minScale the matrix is reset to a plain scale
        // and recentred; above 10 it reverts to the gesture-start snapshot.
        if (touchMode == DRAG + DRAG) {
            if (scale < minScale) {
                imageMatrix.setScale(minScale, minScale);
                centerImage();
            }
            if (scale > 10) {
                imageMatrix.set(savedMatrix);
            }
        }
    }

    private void centerImage() {
        translateToCenter(true, true);
    }

    protected void translateToCenter(boolean horizontal, boolean vertical) {
        float dx = 0, dy = 0;
        Matrix currentMatrix = new Matrix();
        currentMatrix.set(imageMatrix);
        // The bitmap bounds are mapped through the current matrix to get the rectangle as
        // displayed.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentMatrix.mapRect(rect);
        final float height = rect.height();
        final float width = rect.width();

        if (vertical) {
            // 图片小于屏幕大小，则居中显示
            if (height < screenHeight) {
                // For example, an image 800 tall on a 1920 screen with no status bar gets a target
                // top of (1920 - 800) / 2 = 560, so dy = 560 - rect.top.
                final float screenCenterY = (screenHeight - height - statusBarHeight) / 2;
                dy = screenCenterY - rect.top;
            } else if (rect.top > 0) {
                // 图片大于屏幕，但顶部出现空隙，则往上移
                dy = -rect.top;
            } else if (rect.bottom < screenHeight) {
                // 同上
                dy = imageView.getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            // 图片小于屏幕大小，则居中显示
            if (width < screenWidth) {
                final float screenCenterX = (screenWidth - width) / 2;
                dx = screenCenterX - rect.left;
            } else if (rect.left > 0) {
                // 图片大于屏幕，但左侧出现空隙
                dx = -rect.left;
            } else if (rect.right > screenWidth) {
                // 同上
                dx = (screenWidth - width) / 2 - rect.left;
            }
        }
        imageMatrix.postTranslate(dx, dy);
        // setScale in limitZoom discards rotation, so the stored quarter turns are re-applied
        // about the view centre after translating.
        if (rotation % 4 != 0) {
            imageMatrix.postRotate(-90 * (rotation % 4), imageView.getWidth() / 2, imageView.getHeight() / 2);
        }

    }

    final Bitmap getCroppedBitmap() {
        measureOffsets();
        bitmap = captureScreen();
        // Cuts a square of side screenWidth - 11 starting at x = 6. For example, 1080 x 1920 with
        // a 72 px status bar and no title bar gives y = (840 + 72) / 2 + 1 = 457 and side 1069.
        bitmap = Bitmap.createBitmap(bitmap, 6, (screenHeight - screenWidth + statusBarHeight + titleBarHeight) / 2 + 1, screenWidth - 5 - 5 - 1, screenWidth - 5 - 5 - 1);
        return bitmap;
    }

    private void measureOffsets() {
        final Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is the status bar height. The title bar is the content view's
        // top minus that.
        statusBarHeight = frame.top;
        titleBarHeight = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - statusBarHeight;
    }

    private Bitmap captureScreen() {
        // The decor view's drawing cache captures everything drawn in the window, including the
        // overlay around the image.
        final View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

	@Override
	protected void onDestroy() {
		// By this point the field may hold the cropped bitmap rather than the decoded original,
		// since getCroppedBitmap reassigns it.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}
}
