/*
 * Base callback for passport requests: start and success do nothing by default, while errors and
 * network failures are shown to the user as toasts. A network failure's error type is mapped to a
 * string resource before it is shown.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.prefs.DebugSettings;
import cn.albevex.cityquan.util.ToastUtil;

public class ResponseCallback<T> {

    private Context context;

    @Deprecated
    public ResponseCallback(Context context) {
        // Only the application context is kept, so the callback holds no activity; a null context
        // throws here.
        this.context = context.getApplicationContext();
    }

    public void onStart() {
    }

    public void onSuccess(String tag, T bean) {
    }

    public void onError(String tag, Result.ErrorMsg msg) {
        // A null message, or errno -1001, shows no toast.
        if (null != msg && msg.getErrno() != -1001) {
            ToastUtil.showToast(msg.getMsg());
        }
    }

    public void onNetworkError(int errorType, String error) {
        String errorMsg;
        // For example, type 3 shows the timeout string, and any type outside 2 to 5 falls to the
        // unknown error text.
        switch (errorType) {
            case 2:
                errorMsg = this.context.getString(R.string.no_connection);
                break;
            case 3:
                errorMsg = this.context.getString(R.string.request_time_out);
                break;
            case 4:
                errorMsg = this.context.getString(R.string.network_error);
                break;
            case 5:
                errorMsg = this.context.getString(R.string.server_error);
                break;
            default:
                errorMsg = this.context.getString(R.string.unknown_error);
                break;
        }
        // The raw error text is appended only when the debug setting asks for it
        errorMsg += DebugSettings.getInstance(this.context).isShowNetworkError() ? ("  \n" + error) : "";
        ToastUtil.showToast(errorMsg);
    }
}
