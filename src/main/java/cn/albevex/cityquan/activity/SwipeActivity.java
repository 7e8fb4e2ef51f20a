/*
 * Base activity that lets the user drag the whole screen to the right to close it. onCreate
 * creates a SwipeLayout, and onPostCreate, after subclasses have set their content, moves the
 * window's content into that layout above a dimming shadow view. dispatchTouchEvent detects a
 * mostly horizontal rightward drag and sets swiping; onInterceptTouchEvent and onTouchEvent then
 * move the content, and on release handleFling chooses between animateFinish and animateRestore.
 * finish picks a transition based on swipeEnabled, swipeFinished and whether the activity was
 * started in a new task.
 */
package cn.albevex.cityquan.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import cn.albevex.cityquan.R;

public class SwipeActivity extends BaseActivity {
	private SwipeLayout swipeLayout;
	/**
	 * When false, touches pass straight through and finish uses the right_out transition.
	 */
	protected boolean swipeEnabled = true;
	/**
	 * When false, a drag only starts if the finger first lands within edgeWidth of the left edge.
	 */
	protected boolean swipeAnyWhere = true;
	/**
	 * Touches in the bottom band of this height are never treated as swipes: with a height of 1000
	 * and a value of 200, a touch at y 850 gives 1050 > 1000 and passes through.
	 */
	protected int faceLayoutHeight = 0;
	private boolean flagNewTask = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeLayout = new SwipeLayout(this);
		flagNewTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) > 0;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after a subclass's onCreate, so the content view that gets reparented
		// already holds its layout.
		swipeLayout.attachToActivity(this);
	}

	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	class SwipeLayout extends FrameLayout {

		private View contentView;
		private Drawable shadowDrawable;
		private View shadowView;
		private float downX,
		downY;
		private int screenWidth,
		edgeWidth, minSwipeDistance;
		private ValueAnimator animator;
		Activity activity;
		private boolean swiping = false,
		edgeTouch = false;
		private VelocityTracker velocityTracker;
		private final int animDuration = 300;

		public SwipeLayout(Context context) {
			super(context);
		}


		public void attachToActivity(Activity activity) {
			this.activity = activity;
			screenWidth = getScreenWidth(activity);
			shadowDrawable = activity.getResources().getDrawable(
					R.drawable.left_shadow);
			final float dc = activity.getResources().getDisplayMetrics().density;
			// With a density of 3, the edge zone is 60 px and the minimum drag is 15 px.
			edgeWidth = (int) (20 * dc);
			minSwipeDistance = (int) (5 * dc);

			// A clickable view consumes ACTION_DOWN in onTouchEvent, so this layout keeps
			// receiving the rest of the gesture.
			setClickable(true);

			// Move the activity's content into this layout so it can be dragged
			ViewGroup decorView = (ViewGroup) activity.getWindow()
					.getDecorView();
			contentView = decorView.getChildAt(0);
			contentView.setBackgroundColor(getResources().getColor(
					R.color.common_bg));
			ViewGroup.LayoutParams params = contentView.getLayoutParams();
			ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The content keeps its original layout params for this layout, and the shadow view is
			// added to the decor before this layout, so it sits behind the content and shows as
			// the content slides away.
			decorView.removeView(contentView);
			addView(contentView, matchParams);

			shadowView = new View(activity);
			shadowView.setBackgroundColor(getResources().getColor(
					R.color.transparent_black2));
			decorView.addView(shadowView, matchParams);
			decorView.addView(this, params);
		}

		@Override
		protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
			boolean result = super.drawChild(canvas, child, drawingTime);

			// The shadow is drawn after each child, ending at the content's current left edge, so
			// it follows the content as it moves.
			int shadowWidth = shadowDrawable.getIntrinsicWidth();
			int drawLeft = (int) getContentX() - shadowWidth;
			int drawRight = drawLeft + shadowWidth;
			shadowDrawable.setBounds(drawLeft, child.getTop(), drawRight,
					child.getBottom());
			shadowDrawable.draw(canvas);
			return result;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Once swiping is true, events skip detection and go to onInterceptTouchEvent and
			// onTouchEvent.
			if (!swipeEnabled
					|| ev.getY() + faceLayoutHeight > getHeight()
					|| swiping)
				return super.dispatchTouchEvent(ev);

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				edgeTouch = false;
				swiping = false;
				// With swipeAnyWhere set, any touch is a candidate, not just those near the edge.
				if (swipeAnyWhere || downX < edgeWidth) {
					edgeTouch = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (edgeTouch) {
					float offsetX = ev.getX() - downX;
					float offsetY = ev.getY() - downY;
					// The reference point moves on every event, so the thresholds apply to each
					// step, not to the total drag.
					downX = ev.getX();
					downY = ev.getY();
					if (offsetX > minSwipeDistance
							&& offsetX > Math.abs(offsetY) * 3) {
						swiping = true;
						velocityTracker = VelocityTracker.obtain();
						return true;
					}
				}
				break;
			}
			return super.dispatchTouchEvent(ev);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Intercepting while swiping takes the gesture away from child views for the rest of
			// the drag.
			return swiping || super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (swiping) {
				velocityTracker.addMovement(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float offsetX = event.getX() - downX;
					downX = event.getX();
					// Clamped at 0 so the content never moves left of its resting position.
					moveContent(Math.max(offsetX + getContentX(), 0));
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Velocity is in pixels per second, capped at 20000.
					velocityTracker.computeCurrentVelocity(1000, 20000);
					swiping = false;
					handleFling(velocityTracker.getXVelocity());
					velocityTracker.recycle();
					break;
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					break;
				}
			}
			return super.onTouchEvent(event);
		}

		public void cancelAnimation() {
			if (animator != null) {
				animator.removeAllListeners();
				animator.cancel();
			}
		}

		public void moveContent(float newX) {
			contentView.setX((int) newX);
			invalidate();
			// The shadow fades from fully visible at x 0 to invisible at x equal to the screen
			// width.
			shadowView.setAlpha(1f - newX / screenWidth);
		}

		public float getContentX() {
			return contentView.getX();
		}

		private void animateRestore(boolean proportional) {
			cancelAnimation();
			final float from = getContentX();
			animator = ValueAnimator.ofFloat(1f, 0f);
			animator.addUpdateListener(new SwipeScaleUpdateListener(this,
					from));
			// A proportional restore scales with the distance still to travel: from x 540 on a
			// 1080 px screen, 300 × 540 / 1080 = 150 ms; anything under 100 ms is raised to 100.
			int duration = proportional ? (int) (animDuration * getContentX() / screenWidth)
					: animDuration;
			if (duration < 100)
				duration = 100;
			animator.setDuration(duration);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.start();
		}

		private void animateFinish(boolean proportional) {
			cancelAnimation();
			final float from = getContentX();
			// to is the remaining distance to the right edge, not a target position.
			final float to = screenWidth - from;
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.addUpdateListener(new SwipeOffsetUpdateListener(this,
					from, to));
			// With x 810 on a 1080 px screen, 300 × 270 / 1080 = 75 ms, raised to the 100 ms
			// floor.
			int duration = proportional ? (int) (animDuration
					* (screenWidth - getContentX()) / screenWidth) : animDuration;
			if (duration < 100)
				duration = 100;
			animator.setDuration(duration);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addListener(new SwipeFinishListener(this));
			animator.start();
		}

		// Projects where the content would be after one animation duration to pick finish or restore
		private void handleFling(float velocityX) {
			// Example: 2000 px/s projects 600 px, so from x 100 on a 1080 px screen the target is
			// 700, past the half mark of 540, and the content finishes. A zero velocity takes the
			// second branch, which finishes only when both the current and projected positions are
			// past half.
			float absV = velocityX / 1000 * animDuration;
			float x = this.getContentX();
			float targetX = x + absV;
			if (velocityX > 0) {
				if ((getContentX() < screenWidth / 2 && targetX < screenWidth / 2)) {
					animateRestore(false);
				} else {
					animateFinish(true);
				}
			} else {
				if (getContentX() > screenWidth / 2 && targetX > screenWidth / 2) {
					animateFinish(false);
				} else {
					animateRestore(true);
				}
			}
		}
	}

	boolean swipeFinished = false;

	@Override
	public void finish() {

		// Without swiping, finish closes at once with a slide-out transition.
		if (!swipeEnabled) {
			super.finish();
			overridePendingTransition(R.anim.fade_scale_none, R.anim.right_out);
		} else if (swipeFinished) {
			// After a completed swipe the content is already off screen, so no further transition
			// is shown.
			super.finish();
			overridePendingTransition(0, 0);
		} else {
			if (flagNewTask) {
				// For new-task launches, finish plays the slide-out animation, and the actual
				// finish is handled by the SwipeFinishListener attached in animateFinish.
				swipeLayout.animateFinish(true);
			} else {
				// Any running restore or finish animation is stopped before the normal close.
				swipeLayout.cancelAnimation();
				super.finish();
				overridePendingTransition(R.anim.fade_scale_none,R.anim.right_out);
			}
		}
	}

	@Override
	protected void applyEnterAnimation() {
		// Entering activities slide in from the right while the previous one stays in place.
		overridePendingTransition(R.anim.right_in, R.anim.fade_scale_none);
	}
}
