/*
 * Base screen that creates a loading dialog and an empty-view helper in onCreate, tags its Volley
 * requests with one per-instance tag, and reports pause and resume to Umeng analytics.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EmptyViewHelper;

import com.android.volley.Request;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	protected LoadingDialog mLoadDialog;
	protected EmptyViewHelper emptyViewHelper;
	private String mVolleyTag;

	public BaseActivity() {
	}

	/**
	 * The tag is built from hashCode the first time and then cached, so every request this
	 * instance enqueues shares one tag and can be cancelled as a group.
	 */
	public Object getRequestTag() {
		if (mVolleyTag == null) {
			mVolleyTag = String.valueOf(hashCode());
		}

		return mVolleyTag;
	}

	protected void enqueueRequest(Request<Result> req) {
		RequestManager.getInstance(this).addToRequestQueue(req, getRequestTag());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emptyViewHelper = new EmptyViewHelper(this);
		mLoadDialog = new LoadingDialog(this);
		// This hook runs after both helpers exist, so an override may use them.
		applyEnterAnimation();
	}

	/** The transition this screen opens with; none by default. */
	protected void applyEnterAnimation() {
	}

	/** Not generic, so the generated subclasses that implement HasViews compile against SDK 26+. */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
