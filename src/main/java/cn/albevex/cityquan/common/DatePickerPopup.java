/*
 * Shows a bottom date picker built from three WheelView columns (year, month, day), which
 * WheelDatePicker limits to the minDate–maxDate range and presets from selectedDate. The
 * constructor stores its inputs and then calls init(). createView inflates the layout, wires the
 * cancel button, the ok button and the backdrop, and wraps everything in a focusable PopupWindow.
 * Pressing ok first passes the wheels' current date to the BasePopup listener, if one is set, and
 * then closes; cancel only closes.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.WheelDatePicker;
import cn.albevex.cityquan.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Calendar;

public class DatePickerPopup extends BasePopup implements OnClickListener {
	private LayoutInflater inflater;
	private WheelDatePicker dateHelper;
	private String selectedDate;
	private Calendar minDate;
	private Calendar maxDate;

	/**
	 * All inputs are stored before init() runs, because createView reads selectedDate, minDate,
	 * maxDate and title.
	 */
	public DatePickerPopup(Context context, View anchor, String title, String selectedDate, Calendar minDate, Calendar maxDate) {
		super(context);
		this.anchorView = anchor;
		this.selectedDate = selectedDate;
		this.minDate = minDate;
		this.maxDate = maxDate;
		this.title = title;
		init();
	}

	@Override
	protected void createView() {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View wrap = inflater.inflate(R.layout.iphone_timeui, null);

		wrap.findViewById(R.id.cancel).setOnClickListener(this);
		wrap.findViewById(R.id.ok).setOnClickListener(this);

		this.contentView = wrap.findViewById(R.id.wheel_wrap);
		this.background = wrap.findViewById(R.id.background_view);
		// Touch handling for the backdrop comes from BasePopup, since this class defines no
		// onTouch of its own.
		background.setOnTouchListener(this);

		WheelView year = (WheelView) wrap.findViewById(R.id.year);
		WheelView month = (WheelView) wrap.findViewById(R.id.month);
		WheelView day = (WheelView) wrap.findViewById(R.id.day);

		this.dateHelper = new WheelDatePicker(context, year, month, day, minDate, maxDate);
		dateHelper.setDate(selectedDate);

		// A null or empty title leaves the layout's own title text in place.
		if (!TextUtils.isEmpty(title)) {
			((TextView) wrap.findViewById(R.id.title)).setText(title);
		}

		// 设置PopupWindow的View
		this.popup = new PopupWindow(wrap, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体的背景
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		// ok reports the selection first and dismisses afterwards; when no listener is set, it
		// only closes.
		case R.id.ok:
			onConfirm(v);
			dismiss();
			break;
		}
	}

	private void onConfirm(View v) {
		if (listener != null) {
			listener.onSelected(dateHelper.getSelectedDate());
		}
	}

}
