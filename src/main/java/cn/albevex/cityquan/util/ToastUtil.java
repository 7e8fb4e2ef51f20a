/*
 * Shows short custom toasts through the application context: either a text view near the bottom,
 * or an image above text in the center. All three show methods skip silently when no context
 * exists, or when shouldSuppress finds that markToastShown ran less than two seconds ago. Showing
 * a toast does not itself start that window.
 */
package cn.albevex.cityquan.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.MyApplication;

@SuppressLint("InflateParams")
public class ToastUtil {

	/**
	 * Milliseconds of the last markToastShown call; zero means no window is active.
	 */
	private static long lastToastTime = 0;
	private static final String TAG = "ToastUtil";

	// Toasts are suppressed for 2 seconds after markToastShown()
	public static boolean shouldSuppress(String str) {
		// Suppresses while the current time is within 2000 ms of the last mark; marked at 10000
		// ms, a call at 11500 is suppressed and one at 12000 is not.
		boolean suppress = System.currentTimeMillis() < lastToastTime
				+ 2000L;
		if (suppress)
			Log.i(TAG, "Has more important msg, ignore this: %s" + str);

		return suppress;
	}

	public static void markToastShown() {
		lastToastTime = System.currentTimeMillis();
	}

	public static void showToast(String str) {
		Context context = MyApplication.getAppContext();
		if (context == null)
			return;
		if (shouldSuppress(str))
			return;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView tv_toast_text = (TextView) inflater.inflate(
				R.layout.layout_toast_text, null);
		tv_toast_text.setText(str);
		Toast toast = new Toast(context);
		// The vertical offset is ten times the w_cut10 dimension, in pixels.
		toast.setGravity(Gravity.BOTTOM, 0, (int) context.getResources()
				.getDimension(R.dimen.w_cut10) * 10);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(tv_toast_text);
		toast.show();
	}

	public static void showToastResource(int resourceId) {
		Context context = MyApplication.getAppContext();
		if (context == null)
			return;
		// The resource string is resolved only so that it can appear in the suppression log.
		if (shouldSuppress(context.getResources().getString(resourceId)))
			return;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView tv_toast_text = (TextView) inflater.inflate(
				R.layout.layout_toast_text, null);
		tv_toast_text.setText(resourceId);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, (int) context.getResources()
				.getDimension(R.dimen.w_cut10) * 10);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(tv_toast_text);
		toast.show();
	}

	public static void showImageToast(int drawableId, String str) {
		Context context = MyApplication.getAppContext();
		if (context == null)
			return;
		if (shouldSuppress(str))
			return;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastView = inflater.inflate(R.layout.layout_image_toast, null);
		TextView tv_msg = (TextView) toastView.findViewById(R.id.tv_msg);
		// Places the drawable above the message text.
		tv_msg.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
		tv_msg.setText(str);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastView);
		toast.show();
	}

}
