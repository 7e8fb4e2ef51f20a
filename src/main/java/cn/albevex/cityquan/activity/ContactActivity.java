/*
 * Lets the user view and edit the contact info kept by the Umeng feedback agent. onCreate shows
 * the stored "plain" contact entry and the time it was last updated. When that entry is empty, it
 * focuses the input and forces the soft keyboard open. Back and save clicks go to listener classes
 * that receive this activity.
 */
package cn.albevex.cityquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import com.umeng.fb.FeedbackAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ContactActivity extends Activity {

	private TextView updateTimeView;
	private ImageView backButton;
	private ImageView saveButton;
	EditText contactInput;
	FeedbackAgent feedbackAgent;

	/**
	 * Finishes first, then replaces the exit animation with slide transitions;
	 * overridePendingTransition exists only from API 5, hence the version check.
	 */
	@SuppressLint("NewApi")
	void closeWithTransition() {
		finish();
		if (Build.VERSION.SDK_INT > 4) {
			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
					R.anim.umeng_fb_slide_out_from_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_fb_activity_contact);
		feedbackAgent = new FeedbackAgent(this);
		backButton = (ImageView) findViewById(R.id.umeng_fb_back);
		saveButton = (ImageView) findViewById(R.id.umeng_fb_save);
		contactInput = (EditText) findViewById(R.id.umeng_fb_contact_info);
		updateTimeView = (TextView) findViewById(R.id.umeng_fb_contact_update_at);
		String contactStr = null;
		try {
			Map<String, String> contact;
			contact = feedbackAgent.getUserInfo().getContact();
			contactStr = contact.get("plain");
			contactInput.setText(contactStr);
			long updated_at = feedbackAgent.getUserInfoLastUpdateAt();
			// A timestamp of 0 or less is treated as never updated, so the date line is hidden.
			if (updated_at > 0) {
				Date date = new Date(updated_at);
				String s = getResources().getString(
						R.string.umeng_fb_contact_update_at);
				updateTimeView.setText(s
						+ SimpleDateFormat.getDateTimeInstance().format(date));
				updateTimeView.setVisibility(View.VISIBLE);
			} else {
				updateTimeView.setVisibility(View.GONE);
			}

			if (contactStr == null || contactStr.length() == 0) {
				contactInput.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(ContactActivity.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		backButton.setOnClickListener(new ContactBackClickListener(this));
		saveButton.setOnClickListener(new ContactSaveClickListener(this));
	}

}
