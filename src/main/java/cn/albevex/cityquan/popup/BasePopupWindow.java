/*
 * Full-screen, focusable popup whose subclasses supply only a layout id; the constructor inflates
 * that layout and wires a dismiss area and a tip button. Every show variant starts a fade-in on
 * the root view. dismiss() does not close the window at once; it starts a fade-out,
 * HideAnimationListener then posts HideFinishRunnable, and that runnable clears the flag and calls
 * dismissImmediately. Dismiss listeners are kept in a list and called in turn from onDismiss,
 * because the window registers itself as its one platform listener.
 */
package cn.albevex.cityquan.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.albevex.cityquan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗基础类
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener, PopupWindow.OnDismissListener {

	private List<OnDismissListener> dismissListeners;
	private Context context;
	private View dismissArea;
	private View anchorView;
	private View.OnClickListener outsideClickListener;
	/**
	 * rootView and animating are package-visible so the listener and runnable classes can hide the
	 * view and reset the flag.
	 */
	View rootView;

	/**
	 * Stays true from the start of fadeOut until the posted finish runs, which stops a second
	 * fade-out from starting; fadeIn sets it back to false.
	 */
	boolean animating;

	protected int getRootId() {
		return R.id.root_group;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public BasePopupWindow(Context context) {
		super(context);
		this.context = context;
		// getLayoutId is called from this constructor, before any subclass field initializers run,
		// so a subclass must not make it depend on its own fields.
		View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
		setContentView(contentView);
		initViews(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(0);
		setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	protected abstract int getLayoutId();

	/**
	 * 初始化视图
	 * 
	 * @param contentView
	 */
	private void initViews(View contentView) {
		// The layout must contain R.id.root_group and R.id.tip_button; if either is missing,
		// findViewById returns null and the calls below throw. With the default getRootId,
		// dismissArea and rootView are the same view.
		rootView = (View) contentView.findViewById(R.id.root_group);
		dismissArea = contentView.findViewById(getRootId());
		dismissArea.setOnClickListener(this);
		View v = contentView.findViewById(R.id.tip_button);
		v.setOnTouchListener(this);
	}

	/*
	 * 加入点击事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (v.equals(dismissArea)) {
			dismiss();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		// Only ACTION_DOWN does anything: it clicks the anchor, calls the outside listener and
		// then starts the fade-out. Returning true consumes every touch event, including the ones
		// ignored here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (anchorView != null) {
				anchorView.performClick();
			}
			if (outsideClickListener != null) {
				outsideClickListener.onClick(v);
			}
			dismiss();
		}
		return true;
	}

	@Override
	public void onDismiss() {
		if (dismissListeners != null) {
			for (OnDismissListener listener : dismissListeners) {
				listener.onDismiss();
			}
		}
	}

	@Override
	public void setOnDismissListener(OnDismissListener l) {
		// A null listener clears every registered listener. A non-null listener is added only
		// once, with duplicates skipped, and this window becomes the platform listener so that
		// onDismiss can call the whole list.
		if (l == null) {
			if (dismissListeners != null) {
				dismissListeners.clear();
			}
			super.setOnDismissListener(null);
		} else {
			if (dismissListeners == null) {
				dismissListeners = new ArrayList<>();
			}
			if (!dismissListeners.contains(l)) {
				dismissListeners.add(l);
			}
			super.setOnDismissListener(this);
		}
	}

	public void setOutsideClickListener(View.OnClickListener outsideClickListener) {
		this.outsideClickListener = outsideClickListener;
	}

	public void showWithAnchor(View parent, View anchor) {
		this.anchorView = anchor;
		// A y offset equal to minus the parent's height puts the popup's top at the parent's top
		// instead of below the parent.
		showAsDropDown(parent, 0, -parent.getHeight());
	}

	public void fadeIn() {
		animating = false;
		rootView.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		rootView.startAnimation(anim);
		anim.setAnimationListener(new ShowAnimationListener(this));
	}

	public void fadeOut() {
		if (!animating) {
			animating = true;
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			rootView.startAnimation(anim);
			anim.setAnimationListener(new HideAnimationListener(this));
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		fadeIn();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		fadeIn();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		fadeIn();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		fadeIn();
	}

	@Override
	public void dismiss() {
		fadeOut();
	}

	/**
	 * The only path that actually closes the window; HideFinishRunnable calls it once the fade-out
	 * has finished.
	 */
	final void dismissImmediately() {
		super.dismiss();
	}
}
