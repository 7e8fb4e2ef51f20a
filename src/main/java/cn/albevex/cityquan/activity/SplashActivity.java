/*
 * Splash screen that, on create, starts background data initialization, runs the startup tasks,
 * sends a signed init request and schedules a SplashStartTask 2 seconds later. Home opens through
 * tryEnterHome only once dataReady and guideFinished are both true. guideFinished is set when the
 * version check decides no guide is needed or when the guide returns RESULT_OK. A non-OK guide
 * result closes the splash instead.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.DataInitializer;
import cn.albevex.cityquan.prefs.AppPrefs;
import cn.albevex.cityquan.prefs.VersionStore;
import cn.albevex.cityquan.bean.SynchronizeInitBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.tasks.StartupTasks;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.AppVersionUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity implements
		Animation.AnimationListener {

	private View launchView;
	private VersionStore versionStore;
	/* home opens only once both dataReady and guideFinished are true */
	boolean dataReady = false;
	private boolean guideFinished = false;

	/**
	 * init runs off the UI thread, and checkFirstLaunch then runs on the UI thread in
	 * onPostExecute, so the version check waits for DataInitializer to finish.
	 */
	private class InitTask extends AsyncTask<Void, Void, Void> {

		protected Void initAppData(Void... voids) {
			DataInitializer.getInstance(SplashActivity.this).init();
			return null;
		}

		protected void onInitFinished(Void v) {
			checkFirstLaunch();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			return initAppData(voids);
		}

		@Override
		protected void onPostExecute(Void v) {
			onInitFinished(v);
		}
	}

	private void bindViews() {
		launchView = findViewById(R.id.iv_launch);
	}

	private void checkFirstLaunch() {
		boolean newer = false;
		boolean showGuide = false;
		int versionSaved = versionStore.getSavedVersion();
		int versionCode = AppVersionUtil.getVersionCode(this);
		// A saved version of 0 or less means a first install: the guide shows with new_user true.
		// With a saved version of 3 and a current one of 5, the guide shows with new_user false;
		// with 5 and 5, no guide shows and the guide step is marked done.
		if (versionSaved <= 0) {
			newer = true;
			showGuide = true;
		} else {
			if (versionCode > versionSaved) {
				showGuide = true;
			} else {
				newer = true;
			}
		}
		if (showGuide) {
			// The current version is stored before the guide opens, so the guide is not shown
			// again at this version however it is left.
			versionStore.saveVersion(versionCode);
			Intent intent = new Intent(SplashActivity.this,
					GuideActivity_.class);
			intent.putExtra("new_user", newer);
			startActivityForResult(intent, 1);
		} else {
			markGuideDone();
		}
	}

	private void startSplashTimer() {
		Handler handler = new Handler();
		handler.postDelayed(new SplashStartTask(this), 2000);
	}

	private void markGuideDone() {
		guideFinished = true;
		tryEnterHome();
	}

	final void tryEnterHome() {
		if (dataReady && guideFinished) {
			HomeActivity.startHome(this);
			finish();
		}
	}

	private void requestSyncInit() {
		Map<String, String> params = new HashMap<String, String>();
		params = RequestSigner.addSignedParams(params);

		ApiRequest<SynchronizeInitBean> req = new ApiRequest<SynchronizeInitBean>(
				SplashActivity.this, ApiUrls.initIndexUrl(), params,
				SynchronizeInitBean.class,
				new SplashSyncCallback(SplashActivity.this, this));
		// The tag is the current time rather than getRequestTag, so this request is not grouped
		// with the activity's other requests.
		RequestManager.getInstance(this).addToRequestQueue(req,
				String.valueOf(System.currentTimeMillis()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Request code 1 is the guide started in checkFirstLaunch.
			if (resultCode == RESULT_OK) {
				markGuideDone();
			} else {
				finish();
			}
			break;
		}
	}

	/** The iResearch analytics SDK is not part of this app: there is nothing to start. */
	void initIResearch() {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(SplashActivity.this, HomeActivity_.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		bindViews();
		versionStore = AppPrefs.getInstance(this);
		new InitTask().execute();
		StartupTasks.run(this);
		requestSyncInit();
		startSplashTimer();
	}

}
