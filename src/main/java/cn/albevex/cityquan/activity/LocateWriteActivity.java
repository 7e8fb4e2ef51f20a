/*
 * Lets the user create or correct an address as a region picked from a wheel popup plus a
 * free-text road, and returns both to the caller on leaving. Regions come from a string array
 * loaded in loadCities. showRegionPopup builds a bottom popup whose wheel updates currentChoice,
 * and OK copies that into chosenPlace and quText. Back presses go through finishWithResult, which
 * sends extras only if something was entered, and the road watcher trims text to maxLength
 * characters.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.WheelView;
import cn.albevex.cityquan.view.a.ListWheelAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 创建新地址或校正地址
 */
public class LocateWriteActivity extends SwipeActivity implements View.OnClickListener {
	ImageView backButton;
	EditText roadEdit;
	TextView quText;
	TextView titleView;
	ArrayList<String> cities;
	String chosenPlace;
	PopupWindow locatePopup;
	WheelView locateWheel;
	String currentChoice;
	View progressBar;
	View okButton;
	CharSequence inputText;
	/**
	 * Road length limit in characters, enforced by limitInputLength.
	 */
	int maxLength = 10;
	
	public void loadCities(){
		cities = new ArrayList<String>();
		// Needs titleView bound. cities must be non-empty because showRegionPopup reads its first
		// entry.
		String [] ct = getResources().getStringArray(R.array.city_qun);
		cities.addAll(Arrays.asList(ct));
		titleView.setText("所在位置");
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	void finishWithResult(){
		// With both region and road blank, the caller gets 101 and null data. Otherwise both
		// extras are sent, and requst_place is null when only a road was typed.
		if(StringUtils.isBlankOrNull(chosenPlace) &&
				StringUtils.isBlankOrNull(roadEdit.getText().toString())){
			setResult(101);
		}else{
			Intent intent = new Intent();
			intent.putExtra("requst_place", chosenPlace);
			intent.putExtra("requst_road", roadEdit.getText().toString());
			setResult(101, intent);
		}
		finish();
	}
	
	void showRegionPicker(){
		DensityUtil.hideSoftInput(this);
		showRegionPopup("选择地区");
	}
	
	void goBack(){
		onBackPressed();
	}
	
	void rememberInputText(CharSequence s, int start, int before, int count){
		inputText = s;
	}
	void ignoreTextChange(CharSequence s, int start, int before, int count){
		
	}
	void limitInputLength(Editable editable){
		// inputText is the text recorded by onTextChanged, which runs before afterTextChanged.
		// With 12 characters and maxLength 10, delete(10, 12) removes the last two.
		int index = inputText.length();
		if (index > maxLength) {
			ToastUtil.showToast("最多只能输入" + maxLength + "字");
			editable.delete(maxLength, index);
		}
	}
	
	private void showRegionPopup(String title) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View root = inflater.inflate(R.layout.choose_locate, null);
		locateWheel = ((WheelView) root.findViewById(R.id.locate));
		locateWheel.setAdapter(new ListWheelAdapter<String>(this, cities));
		// Defaults to the first region, so pressing OK without scrolling commits it.
		currentChoice = cities.get(0);
		progressBar = root.findViewById(R.id.progresssbar);
		// 滚轮切换时记下当前选中的地区
		locateWheel.addChangingListener(new LocateWheelListener(this));
		okButton = root.findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		root.findViewById(R.id.cancel).setOnClickListener(this);
		TextView ttl = ((TextView) root.findViewById(R.id.title));
		ttl.setText(title);
		// A new popup is built on every call. It spans the width and is anchored to the bottom of
		// the content view.
		locatePopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		locatePopup.setBackgroundDrawable(new BitmapDrawable());
		locatePopup.setFocusable(true);
		locatePopup.setOutsideTouchable(false);
		locatePopup.setAnimationStyle(R.style.iphone_ui_anim);
		View parent = getWindow().getDecorView().findViewById(android.R.id.content);
		locatePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.cancel:
			locatePopup.dismiss();
			break;
		case R.id.ok:
			// OK commits the wheel's current choice; cancel leaves the previous chosenPlace
			// unchanged.
			quText.setText(currentChoice);
			chosenPlace = currentChoice;
			locatePopup.dismiss();
			break;
		}
	}
}
