package cn.albevex.cityquan.tasks;

import android.app.Activity;
import android.content.Context;

import cn.albevex.cityquan.bean.AppUpdateBean;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Work the splash starts beside its own: the update check, whose answer home shows as a dialog.
 */
public class StartupTasks {

	public static void run(Activity activity) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", AppInfoUtil.getVersionName(activity));
		ApiRequest<AppUpdateBean> request = new ApiRequest<AppUpdateBean>(activity,
				RequestSigner.buildUrl(ApiUrls.checkUpdateUrl(), params), AppUpdateBean.class,
				new UpdateCheckCallback(activity));
		RequestManager.getInstance(activity).addToRequestQueue(request, "check_update");
	}

	private static class UpdateCheckCallback extends HttpCallback<AppUpdateBean> {

		private Context context;

		UpdateCheckCallback(Context context) {
			super(context);
			this.context = context.getApplicationContext();
		}

		/** Stores the server's answer, or no update information when it has none. */
		@Override
		protected void onSuccess(String url, AppUpdateBean update) {
			super.onSuccess(url, update);
			AppSettingsProvider.getInstance(context).setUpdateBean(update != null && update.version != null ? update : null);
		}

		/** Start-up goes on quietly without an answer. */
		@Override
		protected void onNetworkError(int errorType, String errorMsg) {
		}

		@Override
		protected void onError(String url, cn.albevex.cityquan.http.Result.ErrorMsg error) {
		}
	}
}
