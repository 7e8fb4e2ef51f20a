/*
 * Bottom sheet shown when leaving post editing, offering save-and-exit, exit or cancel. The
 * content slides up while the backdrop fades in. The overridden dismiss plays the reverse
 * animations instead of closing at once; the real close goes through dismissSuper, which
 * ExitPopupDismissRunnable calls. The stayOnDismiss flag, shared with ExitPopupDismissListener,
 * decides what happens once the window has closed: true keeps the activity running and false
 * finishes it.
 */
package cn.albevex.cityquan.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.albevex.cityquan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/** 发贴退出时提示是否保存草稿的弹出框 */
public class ExitPopup extends PopupWindow implements OnClickListener {
	Activity activity;
	View contentView;
	View backgroundView;
	private View anchor;
	/**
	 * Starts as true, so a close without any button choice leaves the activity running.
	 */
	boolean stayOnDismiss = true; // 统一在dismiss事件监听器中处理行为
	
	public interface ExitPopupListener {
		public void onSaveAndExit();
		public void onExit();
	}
	
	/**
	 * The activity doubles as the listener: onClick casts it to ExitPopupListener, so it must
	 * implement that interface.
	 */
	public ExitPopup(Activity activity, View anchor) {
		super(activity);
		this.activity = activity;
		this.anchor = anchor;
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.popwin_exit_edit, null);
		setContentView(view);
		initViews(view);
	}

	private void initViews(View view) {
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		
		contentView = view.findViewById(R.id.ll_content);
		backgroundView = view.findViewById(R.id.iv_bg);
		
		Button b_SaveAndExit = (Button) view.findViewById(R.id.bt_save_and_exit);
		Button b_Exit = (Button) view.findViewById(R.id.bt_exit);
		Button b_Cancle = (Button) view.findViewById(R.id.bt_cancle);
		
		b_SaveAndExit.setOnClickListener(this);
		b_Exit.setOnClickListener(this);
		b_Cancle.setOnClickListener(this);
		backgroundView.setOnClickListener(this);
		
		this.setBackgroundDrawable(new BitmapDrawable());
		
		// This listener fires only when PopupWindow's own dismiss runs, which in this class
		// happens through dismissSuper.
		this.setOnDismissListener(new ExitPopupDismissListener(this));
	}
	
	public void showWithAnimation() {
		Animation up_in = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
		contentView.startAnimation(up_in);
		Animation fade_in = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		backgroundView.startAnimation(fade_in);
		
		up_in.setAnimationListener(new ExitPopupShowAnimListener(this));
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	public void dismiss() {
		Animation anim_out = AnimationUtils.loadAnimation(activity, R.anim.push_up_out);
		contentView.startAnimation(anim_out);
		Animation fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		backgroundView.startAnimation(fade_out);
		
		anim_out.setAnimationListener(new ExitPopupDismissAnimListener(this));
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// A tap on the backdrop acts like cancel: the activity stays and the sheet animates out.
		case R.id.iv_bg:
			stayOnDismiss = true;
			dismiss();
			break;
		// Save-and-exit and exit run the activity callback and set stayOnDismiss to false, but
		// they do not call dismiss here, so the activity finishes only once the window closes.
		case R.id.bt_save_and_exit:
			ExitPopupListener l1 = (ExitPopupListener) activity;
			if (l1 != null) {
				l1.onSaveAndExit();
			}
			stayOnDismiss = false;
			break;
		case R.id.bt_exit:
			ExitPopupListener l2 = (ExitPopupListener) activity;
			if (l2 != null) {
				l2.onExit();
			}
			stayOnDismiss = false;
			break;
		case R.id.bt_cancle:
			stayOnDismiss = true;
			dismiss();
			break;
		}
	}
	
	void dismissSuper() {
		super.dismiss();
	}

}
