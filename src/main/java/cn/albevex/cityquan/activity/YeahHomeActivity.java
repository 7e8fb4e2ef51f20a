/*
 * Shows a single YeahFagment_ full screen on top of SwipeActivity, building its container in code
 * instead of from a layout.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.fragment.YeahFagment_;

/**
 * Hosts the yeah home fragment as a screen of its own.
 */
public class YeahHomeActivity extends SwipeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.content);
		setContentView(content);
		// After a restore the fragment manager re-adds the saved fragment itself, so adding only
		// on first creation keeps a single copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new YeahFagment_()).commit();
		}
	}
}
