/*
 * Applies the startup sync response on the splash screen. It may clear an application-wide flag,
 * stores two feature switches in private settings, records the offset between the device clock and
 * the server clock, and may run an extra init step on the activity. The network-error and error
 * callbacks are empty, so a failed sync changes nothing.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.SynchronizeInitBean;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.prefs.PrivateSettings;

class SplashSyncCallback extends HttpCallback<SynchronizeInitBean> {

    final SplashActivity activity;

    SplashSyncCallback(SplashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onNetworkError(int code, String message) {

    }

    @Override
    protected void onSuccess(String tag, SynchronizeInitBean synchronizeInitBean) {
        super.onSuccess(tag, synchronizeInitBean);
        if (synchronizeInitBean != null) {
            // Only the exact string "1" clears the flag; any other value, null included, leaves it
            // unchanged, and this code never sets it back to true.
            boolean hideQQ = "1".equals(synchronizeInitBean.getHide_qq());
            if (hideQQ) {
                MyApplication.isQQopen = false;
            }
            PrivateSettings.getInstance(activity).putInt("open_ting_yun", synchronizeInitBean.getOpen_ty());

            // Stored as 1 or 0 from a test for the string "1", so a missing value counts as 0.
            PrivateSettings.getInstance(activity).putInt("open_qinniu_upload", "1".equals(synchronizeInitBean.getQinniu_open_upload()) ? 1 : 0);
            long apiTime = Long.parseLong(synchronizeInitBean.getApi_time());
            // Offset in seconds, device minus server: a device at 1000 s and a server at 990 s
            // give 10. Long.parseLong throws if api_time is missing or not numeric.
            int timeDiff = (int) (System.currentTimeMillis() / 1000 - apiTime);
            AppSettingsProvider.getInstance(activity).setServerTimeOffset(timeDiff);

            if (synchronizeInitBean.getOpen_iresearch() == 1)
                activity.initIResearch();
        }
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg errorMsg) {

    }
}
