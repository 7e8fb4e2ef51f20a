package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.albevex.cityquan.common.LoadDialog;
import cn.albevex.cityquan.http.ImageLoaderHolder;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.ErrorMessageUtil;

import com.android.volley.Request;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	protected LoadDialog loadDialog;
	protected ErrorMessageUtil erroeMessageUtil;
	private String mVolleyTag;

	public BaseActivity() {
	}

	/**
	 * Created lazily on first use and then reused, so every request this activity enqueues shares
	 * one tag built from its hash code.
	 */
	protected Object getRequestTag() {
		if (mVolleyTag == null) {
			mVolleyTag = String.valueOf(hashCode());
		}

		return mVolleyTag;
	}

	protected void enqueueRequest(Request<Result> req) {
		ImageLoaderHolder.getInstance(this).addRequest(req, getRequestTag());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		erroeMessageUtil = new ErrorMessageUtil(this);
		loadDialog = new LoadDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Analytics session tracking needs each onResume paired with an onPause.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
