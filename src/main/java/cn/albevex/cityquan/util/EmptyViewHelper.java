/*
 * Fills a RelativeLayout placeholder with an icon and a message and makes it visible, optionally
 * letting a tap hide it and call an OnRetryListener. Each show method sets retryEnabled, makes the
 * view visible and attaches a RetryClickListener2 if a listener is registered. It then finds the
 * text and image children and sets their content. The retry listener must be set before a show
 * call for taps to be wired.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;

public class EmptyViewHelper {

	Context context;
	Resources resources;

	OnRetryListener retryListener;
	/**
	 * RetryClickListener2 reads this flag at tap time, so the latest show call decides whether a
	 * tap retries.
	 */
	boolean retryEnabled;

	/**
	 * Taken from the last layout that findChildViews scanned and overwritten on every show call.
	 */
	TextView emptyText;
	ImageView emptyImage;

	public interface OnRetryListener {
		void onRetry();
	}

	public EmptyViewHelper(Context context) {
		this.context = context;
		this.resources = context.getResources();
	}
	
	public void setRetryListener(OnRetryListener retryListener) {
		this.retryListener = retryListener;
	}

	 /**
	  * Always allows retry. Type 2 picks the empty_error text, any other value the server-error
	  * text, and the refresh icon is shown either way.
	  */
	 public void showEmptyError(View headView,int type) {//可点击重试，显示刷新图标
		 retryEnabled = true;
		 prepareView(headView);
		 // headView must be a RelativeLayout with a TextView and an ImageView child, or the cast
		 // or the field access below fails.
		 findChildViews((RelativeLayout) headView);
		 emptyText.setText(type == 2 ? R.string.empty_error
	                : R.string.empty_server_error);
		 emptyImage.setImageResource(R.mipmap.mo_refresh);
	 }

	/***
	 * 显示空视图与缺省图
	 * 
	 * @param headView 主布局
	 * @param iconId
	 *            列表空缺省图片资源ID
	 * @param textId
	 *            空视图文本
	 */
	public void showEmptyRes(View headView, int iconId, int textId) {
		showEmptyResWithRetry(headView, iconId, textId, false);
	}
	
	/***
	 * 显示空视图与缺省图
	 * 
	 * @param headView 主布局
	 * @param iconId
	 *            列表空缺省图片资源ID
	 * @param textId
	 *            空视图文本
	 */
	public void showEmptyResWithRetry(View headView, int iconId, int textId,
			boolean retry) {
		retryEnabled = retry;
		prepareView(headView);

		findChildViews((RelativeLayout) headView);

		emptyText.setText(resources.getString(textId));
		emptyImage.setImageResource(iconId);
	}

	/***
	 * 显示空视图与缺省图
	 * 
	 * @param headView 主布局
	 * @param iconId
	 *            列表空缺省图片资源ID
	 * @param text
	 *            空视图文本
	 */
	public void showEmptyText(View headView, int iconId, String text) {
		showEmptyTextWithRetry(headView, iconId, text, false);
	}
	
	/***
	 * 显示空视图与缺省图
	 * 
	 * @param headView 主布局
	 * @param iconId
	 *            列表空缺省图片资源ID
	 * @param text
	 *            空视图文本
	 */
	public void showEmptyTextWithRetry(View headView, int iconId, String text, boolean retry) {
		retryEnabled = retry;
		prepareView(headView);

		findChildViews((RelativeLayout) headView);

		emptyText.setText(text);
		emptyImage.setImageResource(iconId);
	}

	private void prepareView(View headView) {
		headView.setVisibility(RelativeLayout.VISIBLE);
		// Without a registered listener no click handler is set here, and any handler attached
		// earlier stays in place.
		if (retryListener != null) {
			RetryClickListener2 listener = new RetryClickListener2(this);
			headView.setOnClickListener(listener);
		}
	}

	public void hide(View headView) {
		headView.setVisibility(RelativeLayout.GONE);
	}

	/**
	 * Scans direct children only. If several match, the last TextView and the last ImageView win,
	 * and if none match the fields keep views from an earlier layout.
	 */
	private void findChildViews(RelativeLayout empty) {
		for (int i = 0; i < empty.getChildCount(); i++) {
			View child = empty.getChildAt(i);
			if (child instanceof TextView) {
				emptyText = (TextView) child;
			}
			if (child instanceof ImageView) {
				emptyImage = (ImageView) child;
			}
		}

	}
}
