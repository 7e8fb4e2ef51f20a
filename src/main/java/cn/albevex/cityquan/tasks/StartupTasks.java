package cn.albevex.cityquan.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.AppUpdateBean;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.mqtt.receiver.AlarmScheduler;
import cn.albevex.cityquan.mqtt.service.MqttRegisterService;
import cn.albevex.cityquan.receivers.NetworkStateReceiver;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.AppInfoUtil;
import cn.albevex.hotfix.UpdateDexService;
import cn.albevex.hotfix.bean.NewUpdateDexBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Work the splash starts beside its own: the update check, whose answer home shows as a dialog;
 * the hot patch check, whose patches UpdateDexService fetches; the push registration with its
 * keep-alive alarm, as SystemActionReceiver does on a system broadcast; and the network toasts
 * (NetworkStateReceiver), which must be registered at run time.
 */
public class StartupTasks {

	/** The context NetworkStateReceiver is registered with, so that it is registered once. */
	private static Context networkReceiverContext;

	public static void run(Activity activity) {
		String version = AppInfoUtil.getVersionName(activity);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", version);
		ApiRequest<AppUpdateBean> request = new ApiRequest<AppUpdateBean>(activity,
				RequestSigner.buildUrl(ApiUrls.checkUpdateUrl(), params), AppUpdateBean.class,
				new UpdateCheckCallback(activity));
		RequestManager.getInstance(activity).addToRequestQueue(request, "check_update");

		Map<String, Object> patchParams = new HashMap<String, Object>();
		patchParams.put("version", version);
		patchParams.put("channel", AppConfig.androidChannelName);
		ApiRequest<NewUpdateDexBean> patchRequest = new ApiRequest<NewUpdateDexBean>(activity,
				RequestSigner.buildUrl(ApiUrls.hotfixPath, patchParams), NewUpdateDexBean.class,
				new PatchCheckCallback(activity));
		RequestManager.getInstance(activity).addToRequestQueue(patchRequest, "check_patch");

		MqttRegisterService.startActive(activity);
		AlarmScheduler.scheduleLiveAlarm(activity);

		Context appContext = activity.getApplicationContext();
		if (networkReceiverContext != appContext) {
			networkReceiverContext = appContext;
			appContext.registerReceiver(new NetworkStateReceiver(),
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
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

	private static class PatchCheckCallback extends HttpCallback<NewUpdateDexBean> {

		private Context context;

		PatchCheckCallback(Context context) {
			super(context);
			this.context = context.getApplicationContext();
		}

		/** Hands the patches on offer to UpdateDexService; an answer without patches does nothing. */
		@Override
		protected void onSuccess(String url, NewUpdateDexBean patch) {
			super.onSuccess(url, patch);
			if (patch != null && (patch.dex != null || patch.newDex != null)) {
				UpdateDexService.startUpdate(context, patch, AppConfig.androidChannelName);
			}
		}

		@Override
		protected void onNetworkError(int errorType, String errorMsg) {
		}

		@Override
		protected void onError(String url, cn.albevex.cityquan.http.Result.ErrorMsg error) {
		}
	}
}
