/*
 * Asks the server for a token and hands the reply to a caller-supplied listener. fetchToken may
 * first show a loading dialog. It then builds the request URL through RequestSigner.buildUrl with
 * an empty parameter map and queues an ApiRequest that maps the response into TokenBean. The reply
 * goes to a TokenCallback given this instance, the context and the dialog flag.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.Context;

import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;

import java.io.Serializable;
import java.util.HashMap;

public class QiniuTokenUtil {
    TokenListener listener;
    Context context;
    /**
     * Assigned only when fetchToken is called with true; otherwise it keeps its earlier value or
     * null.
     */
    LoadingDialog loadingDialog;

    public QiniuTokenUtil(Context context, TokenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchToken(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            loadingDialog.setMessage("加载中");
        }
        HashMap<String, String> params = new HashMap<>();
        ApiRequest request = new ApiRequest<TokenBean>(context,
                RequestSigner.buildUrl(ApiUrls.qiniuTokenUrl(), params), TokenBean.class, new TokenCallback(this, context,
                showLoadingDialog));
        RequestManager.getInstance(context).addToRequestQueue(request, "qiniutoken");
    }

    public interface TokenListener {
        void onSuccess(String token);

        void onFailure();
    }

    /**
     * Inner non-static class, so each instance belongs to an outer QiniuTokenUtil; token has no
     * setter here and is filled only by whatever maps the response.
     */
    public class TokenBean implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }
    }

}
