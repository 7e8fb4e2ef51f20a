package cn.albevex.cityquan.view;

class WebViewLoadFinishTask implements Runnable {
	final ObservableWebView webView;

	WebViewLoadFinishTask(ObservableWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		// Cleared before the callback so the listener sees no pending load.
		this.webView.pending = false;

		if (this.webView.listener != null) {
			this.webView.listener.onFinished();
		}
	}
}
