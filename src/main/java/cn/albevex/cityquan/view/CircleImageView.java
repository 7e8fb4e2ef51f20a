/*
 * Network image view that draws its bitmap clipped to a circle, with an optional ring and outer
 * border stroked around it. Each image setter turns the drawable into a Bitmap and calls
 * updateShader, which rebuilds paints, radii and bounds from the current view size. updateShader
 * then calls updateMatrix to centre-crop the bitmap, and onDraw only paints circles with the
 * prepared paints. If updateShader is reached before init has run, mReady and mSetupPending hold
 * that setup back until init replays it.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

public class CircleImageView extends HttpImageView {

    /**
     * Only centre crop is accepted: setScaleType rejects any other type and getScaleType always
     * reports this one.
     */
    private static final ImageView.ScaleType FORCED_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Stroke width in pixels of the outermost circle; 0 means onDraw skips it.
     */
    private int borderWidth = 0;
    private int borderColor = Color.BLACK;

    // 圆环
    private int ringWidth;

    private int ringColor;

    /**
     * Covers the whole view; the border radius is derived from it.
     */
    private final RectF mRingBounds = new RectF();

    /**
     * Area inside the border; the ring radius is derived from it.
     */
    private final RectF mBorderBounds = new RectF();

    /**
     * Area inside both border and ring, into which the bitmap is scaled.
     */
    private final RectF mImageBounds = new RectF();

    private BitmapShader mShader;
    private int mImageWidth;
    private int mImageHeight;

    private float mImageRadius;
    private float mBorderRadius;
    private float mRingRadius;

    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mImagePaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    private final Paint mRingPaint = new Paint();

    /**
     * mReady is set by init; mSetupPending records an updateShader call made before that, so init
     * can run it once.
     */
    private boolean mReady;
    private boolean mSetupPending;

    private Bitmap mBitmap;

    private ColorFilter filter;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Styled attributes are read by index: 0 border width, 1 border colour, 2 ring width, 3 ring
     * colour (white by default). The typed array is recycled before init.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleImageView, defStyle, 0);
        this.borderWidth = a.getDimensionPixelSize(0, 0);
        this.borderColor = a.getColor(1, Color.BLACK);

        this.ringWidth = a.getDimensionPixelSize(2, 0);
        this.ringColor = a.getColor(3, Color.WHITE);

        a.recycle();

        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Calls super directly, because the overridden setScaleType only validates and never
        // applies the type.
        super.setScaleType(FORCED_SCALE_TYPE);
        mReady = true;

        if (mSetupPending) {
            updateShader();
            mSetupPending = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return FORCED_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Passing centre crop is a no-op, since init has already applied it.
        if (scaleType != FORCED_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException(
                    "adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a drawable present, three concentric circles are painted, the image first so that
        // ring and border stroke over its edge.
        if (getDrawable() == null) {
            return;
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mImageRadius,
                mImagePaint);
        if (ringWidth != 0) { // 仅在圆环宽度不为0时绘制圆环
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRingRadius,
                    mRingPaint);
        }
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBorderRadius,
                    mBorderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and bounds depend on the view size, so they are rebuilt whenever it changes.
        updateShader();
    }

    /**
     * Return the color drawn around the circle-shaped drawable.
     *
     * @return The color drawn around the circle-shaped drawable
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Set a color to be drawn around the circle-shaped drawable
     *
     * @param borderColor The color to be drawn around the circle-shaped drawable
     */
    public void setBorderColor(int borderColor) {
        // Only the paint colour changes, so a redraw suffices. Width changes go through
        // updateShader instead, because they move every radius.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        mBorderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Sets the size of the border around the circle-shaped drawable
     *
     * @param borderWidth The size of the border around the circle-shaped drawable
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = getBitmapFromDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mBitmap = getBitmapFromDrawable(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mBitmap = getBitmapFromDrawable(getDrawable());
        updateShader();
    }

    /**
     * Set a colour to be drawn over the drawable
     *
     * @param cf The color to be drawn over the drawable
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        // Identity check: passing the same filter instance skips the redraw. The filter goes on
        // the image paint, which is what onDraw uses, rather than to super.
        if (cf == this.filter) {
            return;
        }

        this.filter = cf;
        mImagePaint.setColorFilter(this.filter);
        invalidate();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. A ColorDrawable is painted into a 2x2 bitmap,
     * which the clamping shader stretches over the circle. Anything else is rendered at its
     * intrinsic size. On OutOfMemoryError the result is null, which makes updateShader return
     * early.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        if (!mReady) {
            mSetupPending = true;
            return;
        }

        // Without a bitmap no shader can be built, so the previous paints, radii and matrix stay
        // as they were.
        if (mBitmap == null) {
            return;
        }

        mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        mImagePaint.setAntiAlias(true);
        mImagePaint.setShader(mShader);
        // 边框画笔设置
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStrokeWidth(borderWidth);
        // 圆环画笔设置
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setAntiAlias(true);// 抗锯齿
        mRingPaint.setColor(ringColor);
        mRingPaint.setStrokeWidth(ringWidth);

        mImageHeight = mBitmap.getHeight();
        mImageWidth = mBitmap.getWidth();
        // 绑定总布局区域
        mRingBounds.set(0, 0, getWidth(), getHeight());

        // Strokes are centred on their radius, so the circles just abut. In a 100x100 view with
        // border 4 and ring 6, the border radius is 96 / 2 = 48 (stroke 46 to 50), the border
        // bounds span 92 so the ring radius is (92 - 6) / 2 = 43 (stroke 40 to 46), and the image
        // bounds 10..90 give an image radius of 40.
        mBorderRadius = Math.min(
                (mRingBounds.height() - borderWidth) / 2.0f,
                (mRingBounds.width() - borderWidth) / 2.0f);

        // 边框内的区域
        mBorderBounds.set(borderWidth, borderWidth, mRingBounds.width()
                - borderWidth, mRingBounds.height() - borderWidth);

        mRingRadius = Math.min(
                (mBorderBounds.height() - ringWidth) / 2.0f,
                (mBorderBounds.width() - ringWidth) / 2.0f);

        mImageBounds.set(borderWidth + ringWidth, borderWidth + ringWidth,
                getWidth() - ringWidth - borderWidth,
                getHeight() - ringWidth - borderWidth);

        mImageRadius = Math.min(mImageBounds.height() / 2.0f,
                mImageBounds.width() / 2.0f);

        updateMatrix();
        invalidate();
    }

    /**
     * Centre crop: scales by whichever side must fill the image bounds and centres the overflow of
     * the other. A 200x100 bitmap in 80x80 bounds has 200 * 80 > 80 * 100, so scale = 80 / 100 =
     * 0.8, the scaled width is 160 and dx = (80 - 160) / 2 = -40.
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        mShaderMatrix.set(null);

        if (mImageWidth * mImageBounds.height() > mImageBounds.width()
                * mImageHeight) {
            scale = mImageBounds.height() / (float) mImageHeight;
            dx = (mImageBounds.width() - mImageWidth * scale) * 0.5f;
        } else {
            scale = mImageBounds.width() / (float) mImageWidth;
            dy = (mImageBounds.height() - mImageHeight * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        // 图片绘制在边框和圆环之内，所以需要偏移
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth + ringWidth,
                (int) (dy + 0.5f) + borderWidth + ringWidth);
        // Binds the mapping to the shader, which mImagePaint already holds, so the next invalidate
        // draws with it.
        mShader.setLocalMatrix(mShaderMatrix);
    }
}
