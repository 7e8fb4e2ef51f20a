/*
 * Handles the login-status reply: a business error with errno 1022038 logs the owner's session
 * out, and every other outcome is ignored.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.http.passport.bean.CheckLoginStatusBean;
import cn.albevex.cityquan.util.StringUtils;

/** 登录状态检查结果回调
 */
class LoginStatusCallback extends ApiCallback<CheckLoginStatusBean> {
    final CheckLoginCallback owner;
    /**
     * @param context  必选 Context对象
     * @param tag      必选 请求Tag
     * @param beanClass 
     */
    LoginStatusCallback(CheckLoginCallback owner, Context context, String tag, Class beanClass) {
        super(context, tag, beanClass);
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String url, CheckLoginStatusBean response) {
        // A non-empty auth token leads to no action here.
        if(response != null){
            if(!StringUtils.isNullOrEmpty(response.getAuthToken())){
                
            }
        }
    }

    @Override
    public void onError(String url, Result.ErrorMsg error) {
        if(error != null){
            // Other errnos are dropped without calling the parent's onError.
            if(1022038 == error.getErrno()){
                owner.view.logout();
            }
        }
    }
}
