/*
 * Shows credit (coin) rewards to the user and reports credit-earning actions to the server.
 * showCreditTip chooses between a one-time dialog and a short centred toast. The dialog is built
 * from a layout with close and know-more listeners; the toast shows the signed coin amount and the
 * rule name. submitAction builds a request from the current session's uid and hash plus the action
 * type and queues it with a callback that ignores failures. The stored context is shared with
 * KnowMoreClickListener, which opens a web page from it.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CreditInfoBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class CreditNotifier {

    Context context;

    public CreditNotifier(Context context) {
        this.context = context;
    }

    public void showCreditTip(CreditInfoBean bean) {
        if (!StringUtils.isValidEmail(bean.getCoin())) {
            // A coin_is_first of exactly 1 selects the one-time dialog; any other value falls back
            // to the short toast.
            if (bean.getCoin_is_first() == 1) {
                showFirstTimeDialog(bean);
            } else {
                String rulename = bean.getRulename();
                String coin = bean.getCoin();
                // Adds a plus sign to non-negative amounts: "5" becomes "+5", while "-3", an empty
                // string and null pass through unchanged.
                coin = !TextUtils.isEmpty(coin) && !coin.startsWith("-") ? String.format("+%s", coin) : coin;
                showCreditToast(rulename, coin);
            }

        }
    }

    /**
     * 首次获得积分时显示提示框
     */
    private void showFirstTimeDialog(CreditInfoBean creditInfoBean) {

        // Without coin_first data no dialog is shown at all, which also ensures
        // KnowMoreClickListener can read its button URL.
        if (creditInfoBean.getCoin_first() != null) {
            View view = View.inflate(context, R.layout.dialog_gold_score, null);
            ((TextView) view.findViewById(R.id.gold_score)).setText(creditInfoBean.getCoin());
            ((TextView) view.findViewById(R.id.gold_misssion)).setText("完成" + creditInfoBean.getRulename());
            ((TextView) view.findViewById(R.id.gold_tip)).setText(creditInfoBean.getCoin_first().getTips());
            // The same dialog instance is handed to both listeners so either button can dismiss
            // it.
            final CustomToast dialog = new CustomToast(context);

            view.findViewById(R.id.gold_close).setOnClickListener(new CloseClickListener(this, dialog));
            view.findViewById(R.id.gold_know_more).setOnClickListener(new KnowMoreClickListener(this, creditInfoBean, dialog));
            dialog.setGravity(Gravity.CENTER, 0, 0);

            dialog.setDuration(Toast.LENGTH_LONG);
            dialog.setContent(view, (TextView) view.findViewById(R.id.gold_tip));
            dialog.show();
            ToastUtil.markToastShown();
        }
    }

    private void showCreditToast(String rulename, String coin) {
        // Uses the application context rather than the stored one to inflate and show this toast.
        Context context = MyApplication.getAppContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popwin_score_tips, null);

        TextView scoreView = (TextView) popupView.findViewById(R.id.tv_score);
        scoreView.setText(coin);

        TextView scoreDesc = (TextView) popupView.findViewById(R.id.tv_desc);
        scoreDesc.setText("完成" + rulename);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(popupView);
        toast.show();
        ToastUtil.markToastShown();
    }

    public void submitAction(String type) {
        UserSession session = UserSession.getInstance(context);
        // Without a session or uid the report is skipped and no request is queued.
        if (session == null || !session.hasUid()) {
            return;
        }

        Map<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("uid", session.getUid());
        httpParams.put("hash", session.getHash());
        httpParams.put("action", type);
        // val, operator and info are sent as the fixed values 0, 1 and 1 for every action.
        httpParams.put("val", "0");
        httpParams.put("operator", "1");
        httpParams.put("info", "1");
        String url = RequestSigner.buildUrl(ApiUrls.saveCreditInfoUrl(), httpParams);

        // Failures are ignored by CreditRequestCallback, so the caller gets no feedback either
        // way.
        ApiRequest<BaseBean> request = new ApiRequest<>(context, url, BaseBean.class, new CreditRequestCallback(
                this, context));
        RequestManager.getInstance(context).addToRequestQueue(request,
                System.currentTimeMillis());
    }

    /**
     * Action type strings passed to submitAction.
     */
    public static String appStartAction = "app_start";              // 启动app
    public static String threadShareAction = "thread_share";        // 分享帖子
    public static String uploadAvatarAction = "upload_avatar";      // 上传头像
}
