/*
 * Image view that wraps its image, and its background when bordered, in RoundedDrawable, so that
 * drawable draws the corners, border, oval shape and scale type. The real scale type is kept in a
 * field and handed to the drawable, while ImageView itself gets FIT_XY for every type except
 * MATRIX. Each setter that changes a shape setting calls refreshDrawable and updateBackground.
 * applyCornerAndBorder then pushes all settings down, recursing into LayerDrawable layers.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.drawable.RoundedDrawable;

/**
 * 继承自ImageView的自定义控件。设置ScaleType时，
 * 除MATRIX外都固定为“FIT_XY”
 *
 */
public class ScalableImageView extends ImageView {

    /**
     * Order matters: the styleable's integer scale-type attribute indexes this array, so 3 selects
     * FIT_CENTER.
     */
    private static final ScaleType[] scaleTypes = {ScaleType.MATRIX, ScaleType.FIT_XY,
            ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER,
            ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE};

    private int resId;
    private Drawable drawable;
    private Drawable backgroundDrawable;
    private ScaleType scaleType;

    private float cornerRadius = 0;
    private float borderWidth = 0;
    private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
    private boolean oval = false;
    private boolean bordered = false;

    public ScalableImageView(final Context context) {
        super(context);
    }

    public ScalableImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ScalableImageView, defStyle, 0);
        // A missing attribute yields -1 and falls back to FIT_CENTER.
        int index = typedArray.getInt(0, -1);
        if (index >= 0)
            setScaleType(scaleTypes[index]);
        else
            setScaleType(ScaleType.FIT_CENTER);

        // Missing dimensions come back as -1 and are clamped to 0 below.
        this.cornerRadius = typedArray.getDimensionPixelSize(1, -1);
        this.borderWidth = typedArray.getDimensionPixelSize(2, -1);

        if (cornerRadius < 0)
            cornerRadius = 0;
        if (borderWidth < 0)
            borderWidth = 0;

        // The remaining attribute indices are 3 border color (black if absent), 4 bordered flag
        // and 5 oval flag.
        this.borderColors = typedArray.getColorStateList(3);
        if (borderColors == null)
            borderColors = ColorStateList.valueOf(Color.BLACK);

        bordered = typedArray.getBoolean(4, false);
        oval = typedArray.getBoolean(5, false);
        refreshDrawable();
        updateBackground(true);
        // The background is set on the view again after updateBackground may have wrapped it.
        super.setBackgroundDrawable(backgroundDrawable);
        typedArray.recycle();
    }

    public ScalableImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws on state change so a state-dependent border ColorStateList shows its new color.
        this.invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        // Returns the stored type, not the FIT_XY handed to ImageView.
        return scaleType;
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        assert scaleType != null;
        // Setting the same type again skips the refresh and redraw.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    // ImageView stretches the drawable to the view bounds, and the drawable
                    // receives the real type through applyCornerAndBorder.
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            refreshDrawable();
            updateBackground(false);
            this.invalidate();

        }
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        // Clearing resId lets a later setImageResource with the previous id reload instead of
        // being skipped by its equality check.
        resId = 0;
        this.drawable = RoundedDrawable.fromDrawable(drawable);
        refreshDrawable();
        super.setImageDrawable(this.drawable);
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        resId = 0;
        drawable = RoundedDrawable.fromBitmap(bm);
        refreshDrawable();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(final int resId) {
        // Repeated calls with the current id do nothing.
        if (this.resId != resId) {
            this.resId = resId;
            drawable = loadResourceDrawable();
            refreshDrawable();
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        // Lets ImageView load the URI, then sends its drawable through setImageDrawable to be
        // wrapped.
        setImageDrawable(getDrawable());
    }

    private Drawable loadResourceDrawable() {
        Drawable drawable = null;

        final Resources res = getResources();
        if (res != null) {
            if (resId != 0) {
                try {
                    drawable = res.getDrawable(resId);
                } catch (Exception e) {
                    Log.w("ScalableImageView", "Unable to find resource: " + resId, e);
                    // On failure resId is reset so a retry with the same id is not skipped.
                    resId = 0;
                }
            }
            drawable = RoundedDrawable.fromDrawable(drawable);
        }
        return drawable;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackground(Drawable background) {
        // Routes the newer API through setBackgroundDrawable so both paths wrap the background.
        setBackgroundDrawable(background);
    }

    private void refreshDrawable() {
        applyCornerAndBorder(drawable);
    }

    @SuppressWarnings("deprecation")
    private void updateBackground(final boolean wrap) {
        // Only bordered views touch the background. wrap is true when a new background arrives and
        // false when only settings change on the one already held.
        if (bordered) {
            if (wrap)
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
            applyCornerAndBorder(backgroundDrawable);
        }
    }

    private void applyCornerAndBorder(final Drawable drawable) {
        if (drawable != null) {
            // Drawables that are neither RoundedDrawable nor LayerDrawable are left unchanged.
            if (drawable instanceof RoundedDrawable) {
                ((RoundedDrawable) drawable).setScaleType(scaleType).setCornerRadius(cornerRadius)
                        .setBorderWidth(borderWidth).setBorderColor(borderColors).setOval(oval);
            } else if (drawable instanceof LayerDrawable) {
                final LayerDrawable layerDrawable = (LayerDrawable) drawable;
                final int layers = layerDrawable.getNumberOfLayers();
                for (int i = 0; i < layers; ++i)
                    applyCornerAndBorder(layerDrawable.getDrawable(i));
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public ScalableImageView setCornerRadius(final int resId) {
        if (cornerRadius != resId) {
            // The argument is stored directly as the radius in pixels, with no resource lookup;
            // the method returns this for chaining.
            this.cornerRadius = resId;
            refreshDrawable();
            updateBackground(false);
        }

        return this;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(final int resId) {
        // Resolves a dimension resource to pixels before delegating.
        setBorderWidth(getResources().getDimension(resId));
    }

    public void setBorderWidth(final float borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            refreshDrawable();
            updateBackground(false);
            this.invalidate();
        }
    }

    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    public void setBorderColor(final int resId) {
        // The int is passed to ColorStateList.valueOf as the color itself.
        setBorderColor(ColorStateList.valueOf(resId));
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public void setBorderColor(ColorStateList colors) {
        // A null argument never equals the current list, so it always resets the color to black.
        if (!borderColors.equals(colors)) {
            borderColors = (colors != null) ? colors : ColorStateList.valueOf(Color.BLACK);
            refreshDrawable();
            updateBackground(false);

            // Redraws only when the border has width, since a zero-width border shows no color.
            if (borderWidth > 0) {
                this.invalidate();
            }
        }
    }

    public void setOval(boolean oval) {
        // There is no equality check, so each call re-applies all settings and redraws.
        this.oval = oval;
        refreshDrawable();
        updateBackground(false);
        this.invalidate();
    }
}
