/*
 * Handles the server's reply to an avatar upload and keeps the raw image bytes it was given at
 * construction. On a non-empty, parseable reply it shows the bytes as the new avatar and caches
 * them. It also stores the returned large-image value in the session, broadcasts the change and
 * reports a credit action. An empty reply shows a failure toast, and an unparseable one ends
 * silently. The loading dialog owned by EditinfoActivity is closed on success and on error.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.AvatarUploadBean;
import cn.albevex.cityquan.bean.event.InfoChangeEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.CreditNotifier;
import cn.albevex.cityquan.util.ToastUtil;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import de.greenrobot.event.EventBus;

class AvatarUploadCallback extends HttpCallback<String> {
    final EditinfoActivity activity;
    final byte[] bytes;

    AvatarUploadCallback(EditinfoActivity editinfoActivity, Context context, byte[] bytes) {
        super(context);
        this.activity = editinfoActivity;
        this.bytes = bytes;
    }


    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onSuccess(String tag, String result) {
        super.onSuccess(tag, result);
        // Dismissing first closes the dialog whatever the reply holds, including on the early
        // returns below.
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        String str = result;
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToast("上传失败");
        } else {
            AvatarUploadBean avatarBean;
            try {
                Gson gson = new Gson();
                avatarBean = (AvatarUploadBean) gson
                        .fromJson(str, AvatarUploadBean.class);
                // A reply that parses to null ends here with no toast and no session change.
                if (null == avatarBean)
                    return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            ToastUtil.showToast("上传成功");
            Bitmap bm = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
            // The bitmap is cached under the icon value read before the next line replaces it with
            // avatarBean.data.big, so the order of these two lines decides the cache key.
            RequestManager.getInstance(activity)
                    .getImageCache().putBitmap(UserSession.getUserInfo(activity).getIcon(), bm);
            UserSession.getInstance(activity).setIcon(avatarBean.data.big);
            activity.avatarView.setImageBitmap(bm);
            //个人信息变化了，更新到其他页面
            EventBus.getDefault().post(new InfoChangeEvent(bytes, null, null));
            new CreditNotifier(activity).submitAction(CreditNotifier.uploadAvatarAction);
        }
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg error) {
        super.onError(tag, error);
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
    }
}
