/*
 * Bottom sheet offering the camera or the album as a photo source, with a cancel button and a
 * tappable backdrop. showWithAnimation slides the content up and fades the backdrop in. The
 * overridden dismiss plays the reverse animations, and the window itself closes later through
 * dismissSuper, which PhotoPopupDismissRunnable calls. The choice is reported by casting the
 * activity to PhotoSelectListener.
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

/** “拍照”和“从相册中选取”的底部弹窗 */
public class PhotoSelectPopup extends PopupWindow implements OnClickListener {
	private Activity activity;
	View contentView;
	View backgroundView;
	private View anchor;
	
	public interface PhotoSelectListener {
		public void onCamera();
		public void onAlbum();
	}
	
	/**
	 * The activity must implement PhotoSelectListener, because onClick casts it to that type.
	 */
	public PhotoSelectPopup(Activity activity, View anchor) {
		super(activity);
		this.activity = activity;
		this.anchor = anchor;
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.popwin_photo_select, null);
		setContentView(view);
		initViews(view);
	}

	private void initViews(View view) {
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		
		contentView = view.findViewById(R.id.ll_content);
		backgroundView = view.findViewById(R.id.iv_bg);
		
		Button b_Camera = (Button) view.findViewById(R.id.bt_camera);
		Button b_Album = (Button) view.findViewById(R.id.bt_album);
		Button b_Cancle = (Button) view.findViewById(R.id.bt_cancle);
		
		b_Camera.setOnClickListener(this);
		b_Album.setOnClickListener(this);
		b_Cancle.setOnClickListener(this);
		backgroundView.setOnClickListener(this);
		
		this.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * The animations start on the views before showAtLocation places the window at the bottom of
	 * the anchor's window.
	 */
	public void showWithAnimation() {
		Animation up_in = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
		contentView.startAnimation(up_in);
		Animation fade_in = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		backgroundView.startAnimation(fade_in);
		
		up_in.setAnimationListener(new PhotoPopupShowAnimListener(this));
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Close requests from clicks land here, and this method only starts the slide-down and the
	 * fade-out.
	 */
	@Override
	public void dismiss() {
		Animation anim_out = AnimationUtils.loadAnimation(activity, R.anim.push_up_out);
		contentView.startAnimation(anim_out);
		Animation fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		backgroundView.startAnimation(fade_out);
		
		anim_out.setAnimationListener(new PhotoPopupDismissAnimListener(this));
	}
	
	/**
	 * Every click closes the sheet. Camera and album call the activity first, while cancel and the
	 * backdrop go straight to the dismiss at the end.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.bt_camera:
			PhotoSelectListener l1 = (PhotoSelectListener) activity;
			if (l1 != null) {
				l1.onCamera();
			}
			break;
		case R.id.bt_album:
			PhotoSelectListener l2 = (PhotoSelectListener) activity;
			if (l2 != null) {
				l2.onAlbum();
			}
			break;
		}
		this.dismiss();
	}
	
	void dismissSuper() {
		super.dismiss();
	}
}
