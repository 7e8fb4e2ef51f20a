/*
 * Shows the photos passed in on a ViewPager, starting at the given index, with a position title.
 * The caller launches it for a result and gets the list back under "mImglist" with its own request
 * code. The same photos list is given to PhotoPagerAdapter, and every listener gets this activity,
 * so all of them work on one list and one currentIndex.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.PhotoPagerAdapter;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.view.c.PopupButtonDialog;

import java.util.ArrayList;

/**
 * 预览已选图片：左右翻页，删除当前一张，返回时把剩下的图片放在 "mImglist" 里交回。
 */
public class ViewPhotosActivity extends BaseActivity {

	/**
	 * The page shown; it starts from the "index" extra (0 when absent) and drives the title.
	 */
	int currentIndex;
	ArrayList<UploadFileBean> photos;
	PhotoPagerAdapter adapter;
	ViewPager photoPager;
	View topBar;
	TextView titleView;

	/**
	 * The list goes in as a Serializable extra; the fade_scale animations replace the default
	 * transition.
	 */
	public static void launch(Activity activity, int index, ArrayList<UploadFileBean> photos, int requestCode) {
		Intent intent = new Intent(activity, ViewPhotosActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("photos", photos);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_none);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_photos);
		currentIndex = getIntent().getIntExtra("index", 0);
		// A missing extra leaves an empty list rather than null, so size() and the adapter can
		// rely on it.
		photos = (ArrayList<UploadFileBean>) getIntent().getSerializableExtra("photos");
		if (photos == null) {
			photos = new ArrayList<UploadFileBean>();
		}
		topBar = findViewById(R.id.rl_top);
		titleView = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.tv_back).setOnClickListener(new PhotoBackClickListener(this));
		findViewById(R.id.tv_delete).setOnClickListener(new PhotoSaveClickListener(this));
		photoPager = (ViewPager) findViewById(R.id.vp_photos);
		// A tap on a photo shows or hides the top bar.
		adapter = new PhotoPagerAdapter(this, photos, new PhotoToolbarToggleListener(this));
		photoPager.setAdapter(adapter);
		// The page is set before the change listener is added, so this first move does not reach
		// PhotoPageChangeListener.
		photoPager.setCurrentItem(currentIndex);
		photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
		updateTitle();
	}

	/**
	 * 1-based position over the count, e.g. "2/5".
	 */
	void updateTitle() {
		titleView.setText((currentIndex + 1) + "/" + photos.size());
	}

	void showDeleteDialog() {
		PopupButtonDialog dialog = new PopupButtonDialog(this);
		// A single "删除" button; its work is left to PhotoDeleteClickListener.
		dialog.setButton1("删除", new PhotoDeleteClickListener(this));
		dialog.show();
	}

	/**
	 * Hands the photos left after deleting back to the caller and closes.
	 */
	void returnResult() {
		Intent data = new Intent();
		// "mImglist" is the key that WriteYeahActivity and WritePostAbstract read for request 102.
		data.putExtra("mImglist", photos);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back never just finishes: it always returns RESULT_OK with the current list, so a back
		// press after deleting still reports what is left.
		returnResult();
	}
}
