/*
 * Base for screens that switch one or more text inputs between the soft keyboard and an emoji
 * panel. Subclasses call setupEmojiInput or setupEmojiInputs once to hand over the root layout,
 * panel, toggle view and inputs. Later panel and keyboard changes go through setFaceVisible,
 * toggleFacePanel and switchToFacePanel. While the keyboard and panel trade places, the window
 * stops resizing for the keyboard and a delayed runnable finishes the swap after switchDelay ms.
 * Back closes the panel before leaving the screen.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.view.ResizeRelativeLayout;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.ArrayList;

/**
 * 输入表情界面基类
 */
public class InputFaceActivity extends SwipeActivity{

	FaceRelativeLayout faceLayout;
	private View toggleView;
	EditText currentEditText;
	private ResizeRelativeLayout rootLayout;
	long lastKeyboardTime = 0;
	/**
	 * Delay in ms (200) between hiding the keyboard and finishing the panel swap; it is static, so
	 * it is shared by all instances.
	 */
	static long switchDelay = 200;
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Resize mode is restored on stop, in case a panel switch left the window at
		// ADJUST_NOTHING.
		setKeyboardAdjust(true);
	}
	
	@Override
	public void onBackPressed(){
		// A visible panel consumes back by hiding itself; only when it is missing or hidden does
		// back act normally.
		if (faceLayout == null ||
				faceLayout.getVisibility() != View.VISIBLE) {
			super.onBackPressed();
		} else{
			setFaceVisible(false);
		}
	}

	public void bindEditText(EditText et){
		currentEditText = et;
		currentEditText.requestFocus();
	}
	
	public boolean isKeyboardShown(){
		return rootLayout != null && rootLayout.isKeyboardShown();
	}
	
	/**
	 * Showing always notifies the subclass. Hiding notifies it only when the keyboard is not up,
	 * since the input area stays raised while the keyboard is shown. toggleView is set together
	 * with faceLayout, so checking faceLayout covers both.
	 */
	protected void setFaceVisible(boolean visible) {
		if (visible) {
			onFaceVisibilityChanged(true);
		} else if (!isKeyboardShown() ) {
			onFaceVisibilityChanged(false);
		}
		if (faceLayout != null ) {
			toggleView.setSelected(visible);
			faceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
			faceLayout.post(new InputFaceShowRunnable(this, visible));
		}
	}
	
	/**
	 * 切换面板
	 */
	protected void toggleFacePanel() {
		// A selected toggle means the panel is open, so it goes back to the keyboard. Otherwise
		// the panel opens; if the keyboard is up, resizing is frozen and the keyboard hidden
		// before the delayed runnable finishes.
		if (toggleView.isSelected()) {
			switchToFacePanel();
			DensityUtil.showSoftInput(currentEditText);
		} else {
			setFaceVisible(true);
			if (isKeyboardShown()) {
				setKeyboardAdjust(false);
				DensityUtil.hideSoftInput(this);
				faceLayout.postDelayed(new InputFaceShowRunnableB(this), switchDelay);
		
			}
		}
	}
	
	/**
	 * When the panel is hidden this only records the time. When it is visible, resizing is frozen
	 * and the delayed runnable does the swap after switchDelay.
	 */
	protected void switchToFacePanel() {
		lastKeyboardTime = 0;
		if ( faceLayout.getVisibility() != View.VISIBLE ) {
			lastKeyboardTime = System.currentTimeMillis();
		}else {
			setKeyboardAdjust(false);
			faceLayout.postDelayed(new InputFaceShowHideRunnable(this), switchDelay);
			
		}
	}
	
	protected void setupEmojiInput(ResizeRelativeLayout rootLayout,
								   FaceRelativeLayout faceLayout, View toggleView ,EditText edt) {
		ArrayList<EditText> ets = new ArrayList<EditText>();
		ets.add(edt);
		setupEmojiInputs(rootLayout, faceLayout, toggleView, new ArrayList<EditText>(ets));
	}
	
	/**
	 * The list must not be empty, because its first input is bound and focused. The panel starts
	 * hidden, and every input shares one click listener but gets its own focus listener.
	 */
	protected  void setupEmojiInputs(ResizeRelativeLayout rootLayout, FaceRelativeLayout faceLayout, View toggleView ,ArrayList<EditText> ets) {
		
		this.rootLayout = rootLayout;
		this.faceLayout = faceLayout;
		this.toggleView = toggleView;
		
		bindEditText(ets.get(0));
		setFaceVisible(false);
		faceLayout.setmOnEmojiconClickedListener(new InputFaceEmojiListener(this));
		
		View.OnClickListener listener = new InputFaceClickListenerP(this);
		for (EditText edt : ets) {
			edt.setOnClickListener(listener);
			edt.setOnFocusChangeListener(new InputFaceFocusListener(this, edt));
		}

		toggleView.setOnClickListener(new InputFaceClickListenerF(this));
		rootLayout.setKeyBordStateListener(new InputFaceLayoutListener(this));
	}
	
	/**
	 * SOFT_INPUT_STATE_HIDDEN is always added; only the adjust mode changes between resize and
	 * nothing.
	 */
	protected void setKeyboardAdjust(boolean isResize) {
		getWindow().setSoftInputMode(
				(isResize ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	/**
	 * 子类实现此方法处理 面板切换
	 */
	protected void onFaceVisibilityChanged(boolean isShow) {
		
	}
	
}
