/*
 * Lays children out left to right in lines, starting a new line whenever the next child plus its
 * horizontal margins would pass the available width, and centers each line horizontally. onMeasure
 * runs this wrapping pass to size the layout from its children; onLayout repeats it on the
 * measured sizes, storing the lines and their heights in fields, then stacks the lines top to
 * bottom. The layout-params overrides make every child carry MarginLayoutParams, which both passes
 * cast to.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MMFlowLayout extends ViewGroup {

	/**
	 * Rebuilt on every onLayout; entries of lines and lineHeights match by index.
	 */
	private List<List<View>> lines = new ArrayList<List<View>>();// 记录所有的行
	private List<Integer> lineHeights = new ArrayList<Integer>();// 记录所有的行高

	public MMFlowLayout(Context context) {
		this(context, null);
	}

	public MMFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MMFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int selfWidth = MeasureSpec.getSize(widthMeasureSpec); // 可用宽度

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);// 测量模式

		int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
		{

			// 已占用的宽度
			int lineWidth = 0;
			int lineHeight = 0;

			int selfHeight = 0;// 自身需要的高
			int selfMininumWith = 0;// 自身需要的宽，由内部View尺寸决定

			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);

				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

				int childWidth = child.getMeasuredWidth() + lp.leftMargin
						+ lp.rightMargin;
				int childHeight = child.getMeasuredHeight() + lp.topMargin
						+ lp.bottomMargin;

				// 换行
				if (lineWidth + childWidth > selfWidth) {
					// 对比剩余view，确定自身的宽，和总的高
					selfMininumWith = Math.max(selfMininumWith, lineWidth);
					// Closing the previous line adds its height; a child wider than the whole
					// width still starts a new line, and if it is the first child the empty line
					// before it adds 0.
					selfHeight += lineHeight;

					// 重置
					lineWidth = childWidth;
					lineHeight = childHeight;
				} else {
					lineWidth += childWidth;
					lineHeight = Math.max(lineHeight, childHeight);
				}

				// The last line is never closed by a wrap, so its width and height are added here.
				if (i == childCount - 1) {
					selfMininumWith = Math.max(selfMininumWith, lineWidth);
					selfHeight += lineHeight;
				}
			}

			selfWidth = resolveWidth(widthMeasureSpec, selfMininumWith);
			// The summed line height is scaled by 1.5 before resolving; e.g. two lines of 40px ask
			// for 120px when the spec does not fix the height.
			selfHeight = resolveHeight(heightMeasureSpec,
					(int) (selfHeight * 1.5f));
			setMeasuredDimension(selfWidth, selfHeight);
		}
	}

	/**
	 * EXACTLY returns the spec size; AT_MOST and UNSPECIFIED return the content size as is,
	 * without capping it at the spec size.
	 */
	private int resolveWidth(int measureSpec, int wrapWidth) {

		int width = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		switch (mode) {
		case MeasureSpec.EXACTLY:// match_parent
			width = size;
			break;
		case MeasureSpec.AT_MOST:// wrap_content
		case MeasureSpec.UNSPECIFIED:// 0
			width = wrapWidth;
			break;

		}

		return width;
	}

	/**
	 * Same rule as resolveWidth, applied to the height.
	 */
	private int resolveHeight(int measureSpec, int wrapHeight) {

		int height = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		switch (mode) {
		case MeasureSpec.EXACTLY:// match_parent
			height = size;
			break;
		case MeasureSpec.AT_MOST:// wrap_content
		case MeasureSpec.UNSPECIFIED:// 0
			height = wrapHeight;
			break;
		}

		return height;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// onLayout can run many times, so the lists are cleared first or they would keep earlier
		// lines.
		lines.clear();
		lineHeights.clear();

		int selfWidth = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;

		// 存储一行中的所有的view
		List<View> lineViews = new ArrayList<View>();

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {

			View child = getChildAt(i);

			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// 当前已经用的宽度 + 论需要的宽度 + 左右边距
			if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > selfWidth) {

				// 记录行高
				lineHeights.add(lineHeight);

				// 存起上一行里所有的view
				lines.add(lineViews);

				// Wrapping uses the same rule as onMeasure, now on the final measured sizes; the
				// new line then takes this child's width and height below.
				lineWidth = 0;
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;

				lineViews = new ArrayList<View>();

			}

			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
					+ lp.bottomMargin);
			lineViews.add(child);
		}

		// 记录最后一行
		lineHeights.add(lineHeight);
		// 存起最后一行里所有的view
		lines.add(lineViews);
		// The still-open line was stored just above, so lines is never empty; with no children it
		// holds one empty line of height 0.
		int left = 0;
		int top = 0;
		int leftOffset = 0;

		// 得到总行数
		int lineNum = lines.size();
		for (int i = 0; i < lineNum; i++) {
			// 每一行的所有的views
			lineViews = lines.get(i);
			// 当前行的最大高度
			lineHeight = lineHeights.get(i);

			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);
				// GONE children take no space when placed, though they still count toward line
				// grouping and the width used for centering.
				if (child.getVisibility() == View.GONE)
					continue;
				// The centering offset is computed once per line, when its first view is placed.
				if (j == 0) {
					leftOffset = getCenterOffset(lineViews);
					left = leftOffset;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.leftMargin
						+ lp.rightMargin;
			}

			// Lines stack directly; each takes the height of its tallest child including vertical
			// margins.
			top += lineHeight;
			left = 0;
		}

	}

	/**
	 * Turns XML attributes into MarginLayoutParams so margins declared on children are read.
	 */
	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(
			AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/**
	 * Params that fail this check are converted through generateLayoutParams(LayoutParams) when a
	 * child is added, keeping the casts in the measure and layout passes valid.
	 */
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	// 计算水平居中时 左边的空余空间
	public int getCenterOffset(List<View> views) {
		int centerOffsetLeft = 0;
		int selfWidth = getWidth();
		int lineWidth = 0;
		for (int i = 0; i < views.size(); i++) {
			View child = views.get(i);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int lpWidth = lp.leftMargin + lp.rightMargin;

			lineWidth += childWidth + lpWidth;
		}
		// With a width of 300 and views whose widths plus margins sum to 200, the offset is 50; a
		// line wider than the layout gives a negative offset.
		centerOffsetLeft = (selfWidth - lineWidth) / 2;
		return centerOffsetLeft;
	}
}
