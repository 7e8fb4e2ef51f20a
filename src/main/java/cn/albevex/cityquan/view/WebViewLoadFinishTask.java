package cn.albevex.cityquan.view;

class WebViewLoadFinishTask implements Runnable {
	final ObservableWebView webView;

	WebViewLoadFinishTask(ObservableWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		// Cleared before the callback so the listener sees the scroll as ended.
		this.webView.scrolling = false;

		if (this.webView.scrollListener != null) {
			this.webView.scrollListener.onScrollFinished();
		}
	}
}
