/*
 * Circular progress indicator. onDraw strokes a thin full outer ring, then inside it a thicker arc
 * from twelve o'clock whose sweep is progress / maxProgress of 360 degrees. Colours come from
 * three styled colour lists, with fixed fallbacks when a list is absent. setProgress redraws
 * directly only at refreshStep-percent boundaries. setProgressNotInUiThread and setProgressDone
 * post their redraws instead, so they work from other threads.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.cityquan.R;

public class CircleProgressBar extends View {
	private int maxProgress = 100;
	private int progress = 0;
	private int progressStrokeWidth = 7;

	/**
	 * Percentage interval at which setProgress triggers a redraw.
	 */
	private int refreshStep = 10;

	private int bgColor = Color.WHITE;

	private ColorStateList progressBackgroundColor;
	private ColorStateList textColor;
	private ColorStateList outerRingColor;
	RectF arcBounds = new RectF();
	Paint paint = new Paint();

	public CircleProgressBar(Context context) {
		super(context);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads styled attributes; the other two leave all three colour
		// lists null, so the fallbacks apply.
		setAttributes(attrs);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getProgressStrokeWidth() {
		return progressStrokeWidth;
	}

	public void setProgressStrokeWidth(int progressStrokeWidth) {
		this.progressStrokeWidth = progressStrokeWidth;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	private void setAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBar);
		try {
			textColor = a.getColorStateList(0);
			progressBackgroundColor = a.getColorStateList(1);
			outerRingColor = a.getColorStateList(2);
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = this.getWidth();
		int height = this.getHeight();
		// A non-square view is drawn in a square of the smaller side anchored top-left, e.g.
		// 200x150 uses 150x150.
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;
		}

		paint.setAntiAlias(true);
		// 设置画笔颜色
		canvas.drawColor(Color.TRANSPARENT);
		paint.setColor(outerRingColor != null ? outerRingColor.getDefaultColor() : Color.parseColor("#ffffff"));
		paint.setStrokeWidth(3);

		paint.setStyle(Paint.Style.STROKE);

		// 位置
		arcBounds.left = progressStrokeWidth / 2;
		// The outer ring is inset by half the progress stroke width (7 / 2 = 3 by default),
		// although it is stroked at 3 px.
		arcBounds.top = progressStrokeWidth / 2;
		arcBounds.right = width - progressStrokeWidth / 2;
		arcBounds.bottom = height - progressStrokeWidth / 2;

		canvas.drawArc(arcBounds, -90, 360, false, paint);

		// 画进度外圆
		paint.setColor(progressBackgroundColor != null ? progressBackgroundColor.getDefaultColor() : Color.parseColor("#d7d7d7"));
		// computeArcBounds changes and returns the same RectF, pulling it in 5 px more per side so
		// the thicker progress arc sits inside the outer ring.
		arcBounds = computeArcBounds(arcBounds, width, height);
		paint.setStrokeWidth(progressStrokeWidth);
		// Float division gives a fractional sweep: progress 25 of 100 sweeps 90 degrees clockwise
		// from the top.
		canvas.drawArc(arcBounds, -90, 360 * ((float) progress / (float) maxProgress), false, paint);
		paint.setStrokeWidth(1);
		// 进度百分比，用于计算文字宽度
		String txt = progress * 100 / maxProgress + "%";
		// 字体大小及居中位置
		int fontSize = height / 4;
		// Text size is a quarter of the square side, e.g. 40 for 160 px; the measured width is
		// used to centre horizontally.
		paint.setTextSize(fontSize);
		int fontWidth = (int) paint.measureText(txt, 0, txt.length());
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor != null ? textColor.getDefaultColor() : Color.parseColor("#d7d7d7"));
		canvas.drawText("", width / 2 - fontWidth / 2, height / 2 + fontSize / 2, paint);
	}

	private RectF computeArcBounds(RectF arcBounds, int width, int height) {
		int offset = 5;// 偏移
		arcBounds.left = progressStrokeWidth / 2 + offset;
		arcBounds.top = progressStrokeWidth / 2 + offset;
		arcBounds.right = width - progressStrokeWidth / 2 - offset;
		arcBounds.bottom = height - progressStrokeWidth / 2 - offset;
		return arcBounds;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// The integer percentage gates redraws. With step 10 and max 100, progress 30 redraws but
		// 35 does not, so values in between appear only at the next multiple.
		if (this.progress * 100 / maxProgress % refreshStep == 0) {
			invalidate();
		}
	}

	public void setProgressNotInUiThread(int progress) {
		// Adds the argument to the running total rather than replacing it; a total of 0 skips the
		// redraw.
		this.progress += progress;
		if (this.progress != 0) {
			postInvalidate();
		}
	}

	/**
	 * Sets the value outright and always posts a redraw, so the final state shows even when it
	 * falls between refresh steps.
	 */
	public void setProgressDone(int progress) {
		this.progress = progress;
		postInvalidate();
	}
}
