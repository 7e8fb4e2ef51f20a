/*
 * Routes a tapped banner to the screen it points at, and gives a login gate that opens the login
 * screen when the session holds no user id. Both are static helpers that keep no state; they only
 * start activities or show a toast.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.content.Intent;

import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.bean.BannerBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

public class BannerJumper {
    /**
     * 检测是否需要跳转到登录界面。
     *
     * @return 如果跳转到登录界面，则返回 <code>true</code>，否则返回 <code>false</code>
     */
    public static boolean requireLogin(Context context) {
        // A true result means the login screen has already been started by this call.
        if (!UserSession.getInstance(context).hasUid()) {
            context.startActivity(new Intent(context, LoginActivity_.class));
            return true;
        }
        return false;
    }

    /**
     * 根据类型打开 banner 对应的页面
     */
    public static void openBanner(Context context, BannerBean banners) {
        // Only types 1 and 2 are handled; any other type matches no case and nothing opens.
        switch (banners.getType()) {
            // 帖子
            case 1:
                // A tid that fails the number check gets only an error toast and never opens the
                // post screen.
                if (StringUtils.isNumber(banners.getTid())) {
                    String tid = banners.getTid();
                    PostDetailActivity.start(context, tid, banners.getSite());
                } else {
                    ToastUtil.showToast("参数类型错误!");
                }
                break;
            // 外部链接
            case 2:
                WebViewActivity.start(context, banners.getUrl(), banners.getTitle());
                break;
        }
    }
}
