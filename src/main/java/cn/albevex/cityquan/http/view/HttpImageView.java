/*
 * Loads the URL's image through the Volley ImageLoader in loadImageIfNecessary, which is called
 * from setImageUrl and again on every layout. It skips work when the view has no size yet or the
 * same URL is already requested. On a new URL it cancels the old container and shows the default
 * image until the new one arrives. onDetachedFromWindow drops the container and bitmap so the next
 * layout requests again. onDraw clips to a rounded rectangle or circle when a radius applies.
 */
package cn.albevex.cityquan.http.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * ImageView that shows the image at a URL, loaded through a Volley ImageLoader once the view has
 * a size (like Volley's NetworkImageView). A default image shows while loading, an error image on
 * failure, and the corners can be rounded.
 */
public class HttpImageView extends ImageView {

    /**
     * onLoadStart gets the time the request was sent (ms since the epoch), onLoadSuccess the time
     * the image took to arrive (ms).
     */
    public interface ImageLoadListener {
        void onLoadStart(long startTime);

        void onLoadSuccess(long duration);
    }

    private String url;
    private ImageLoader imageLoader;
    private ImageLoader.ImageContainer imageContainer;
    private int defaultImageId;
    private int errorImageId;
    // 0: the request is sized to the view.
    private int maxWidth;
    private float cornerRadius;
    private boolean circle;
    private ImageLoadListener imageLoadListener;
    // Set once an empty URL has shown the default image; a bitmap set after that stays.
    private boolean emptyUrlShown;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public HttpImageView(Context context) {
        super(context);
    }

    public HttpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HttpImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty or null url shows the default image.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        setImageUrl(url, imageLoader, 0);
    }

    /**
     * The image is decoded no wider than maxWidth px.
     */
    public void setImageUrl(String url, ImageLoader imageLoader, int maxWidth) {
        this.url = url;
        this.imageLoader = imageLoader;
        this.maxWidth = maxWidth;
        // Cleared on every new URL so an empty URL shows the default image again, once.
        emptyUrlShown = false;
        loadImageIfNecessary(false);
    }

    /**
     * With circle set, the image is clipped to a circle, as for an avatar.
     */
    public void setImageUrl(String url, ImageLoader imageLoader, boolean circle) {
        this.circle = circle;
        // Only this overload writes circle, so the value stays for later calls of the other
        // overloads.
        setImageUrl(url, imageLoader, 0);
    }

    public void setDefaultImage(int resId) {
        defaultImageId = resId;
    }

    public void setErrorImageResId(int resId) {
        errorImageId = resId;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // Redraws right away because the radius is read only in onDraw.
        invalidate();
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        imageLoadListener = listener;
    }

    private void setDefaultImageOrNull() {
        if (defaultImageId != 0) {
            setImageResource(defaultImageId);
        } else {
            setImageBitmap(null);
        }
    }

    /**
     * Starts the request once the view has a size, unless the same URL is already shown or on
     * its way. isInLayoutPass defers an image found in the cache until after the layout.
     */
    void loadImageIfNecessary(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params, neither dimension counts as wrap-content.
        boolean wrapWidth = lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean wrapHeight = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean wrapFully = wrapWidth && wrapHeight;
        // Without a size, wait for the layout, unless the view wraps its content.
        if (width == 0 && height == 0 && !wrapFully) {
            return;
        }
        if (TextUtils.isEmpty(url) || imageLoader == null) {
            // Clearing to an empty URL cancels any request still running, so a late answer can't
            // overwrite the default image.
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            // Repeated layouts with an empty URL leave alone any bitmap set on the view after the
            // first default.
            if (!emptyUrlShown) {
                setDefaultImageOrNull();
            }
            emptyUrlShown = true;
            return;
        }
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // The same URL already shown or still loading needs no new request; this is what lets
            // every onLayout call through cheaply.
            if (imageContainer.getRequestUrl().equals(url)) {
                return;
            }
            imageContainer.cancelRequest();
            // A different URL replaces the old request, and the old image gives way to the default
            // until the new one arrives.
            setDefaultImageOrNull();
        }
        // With maxWidth 300, the request is 300 by 0, and 0 leaves that side to Volley's aspect
        // ratio. A 200 by 150 view with maxWidth 0 and no wrap-content asks for 200 by 150. A
        // wrap-content side asks for 0.
        int requestWidth = maxWidth > 0 ? maxWidth : (wrapWidth ? 0 : width);
        int requestHeight = maxWidth > 0 || wrapHeight ? 0 : height;
        // Taken before get is called, so a cache hit reports a duration close to zero.
        final long startTime = System.currentTimeMillis();
        if (imageLoadListener != null) {
            imageLoadListener.onLoadStart(startTime);
        }
        imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no error image set, a failure leaves the current default image in place.
                if (errorImageId != 0) {
                    setImageResource(errorImageId);
                }
            }

            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                // A cached image during layout must not change the view inside that layout.
                if (isImmediate && isInLayoutPass) {
                    // The posted call passes isImmediate false, so it runs the normal branch below
                    // after the layout pass.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(response, false);
                        }
                    });
                    return;
                }
                // Volley calls here at once with a null bitmap when the image isn't cached yet,
                // which puts up the default image while the request runs.
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                    if (imageLoadListener != null) {
                        imageLoadListener.onLoadSuccess(System.currentTimeMillis() - startTime);
                    }
                } else if (defaultImageId != 0) {
                    setImageResource(defaultImageId);
                }
            }
        }, requestWidth, requestHeight, getScaleType());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout retries the load, which covers the first sizing and a re-attach after
        // onDetachedFromWindow.
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // The request is dropped and the bitmap released; a re-attach loads it again.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // Setting the container to null lets the URL check in loadImageIfNecessary start a
            // fresh request after re-attach.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A redraw on state change keeps the clipped drawing in step with a drawable whose look
        // depends on state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In circle mode the radius is half the smaller side, so an 80 by 60 view gets 30;
        // otherwise cornerRadius applies, and 0 draws unclipped.
        float radius = circle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        if (radius > 0) {
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
            // The save and restore pair limits the clip to the image drawing and keeps it off the
            // rest of the canvas.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
