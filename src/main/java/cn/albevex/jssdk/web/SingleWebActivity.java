/*
 * Opens a page in a separate web activity and, when the launcher asks for it, lets the page close
 * it. toStartActivity puts url, title and isBackToClose into the Intent, and onCreate reads the
 * flag. onStart attaches the close interface once, and its Handler message makes handleMessage
 * finish the activity.
 */
package cn.albevex.jssdk.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.WebViewActivity_;
import cn.albevex.jssdk.inteface.CloseJavaScriptInterface;

/**
 * A new web page opened by a page (openNewWeb). With isBackToClose 1 the page may close it
 * through the JS object "mama": mama.closeActivity().
 */
public class SingleWebActivity extends WebViewActivity_ implements Handler.Callback {

	int isBackToClose;
	private boolean closeInterfaceAdded;

	public static void toStartActivity(Context context, String title, String url, int isBackToClose) {
		Intent intent = new Intent(context, SingleWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("isBackToClose", isBackToClose);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		isBackToClose = getIntent().getIntExtra("isBackToClose", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The page's WebView exists once the fragment's view is made, in super.onStart.
		if (isBackToClose == 1 && !closeInterfaceAdded) {
			new CloseJavaScriptInterface(new Handler(this)).add((WebView) findViewById(R.id.webView));
			// The flag keeps onStart from adding the interface again each time the activity comes
			// back to the foreground.
			closeInterfaceAdded = true;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any message finishes the activity, whatever its what value.
		finish();
		return true;
	}
}
