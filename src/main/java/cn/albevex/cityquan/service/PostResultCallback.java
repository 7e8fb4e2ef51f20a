/*
 * Handles the server reply to a submitted post for YeahPostService. On success, it fills the
 * returned bean's location and image count and reports final progress. It then drops the finished
 * write from the stored queue and either posts the next one or stops the service. Errors and
 * network failures end the post through finishPosting.
 */
package cn.albevex.cityquan.service;

import android.content.Context;

import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.bean.YeahWriteBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.prefs.YeahListStore;
import cn.albevex.cityquan.util.StringUtils;

import java.util.ArrayList;

class PostResultCallback extends HttpCallback<YeahListBean> {

    final YeahPostService postService;

    PostResultCallback(YeahPostService service, Context context) {
        super(context);
        postService = service;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onSuccess(String resultStr, YeahListBean bean) {
        super.onSuccess(resultStr, bean);
        // A blank town or road becomes an empty string, and the image count is passed as text, for
        // example "3".
        if (bean != null) {
            bean.setDefaultData(StringUtils.isBlankOrNull(postService.writeBean.getTown()) ? "" : postService.writeBean
                            .getTown(),
                    StringUtils
                            .isBlankOrNull(postService.writeBean.getRoad()) ? "" : postService.writeBean.getRoad(),
                    "" + postService.writeBean.getImgs().size());
        }

        // reportProgress with a non-null bean clears the posting flag, which postNext needs before
        // it will start another write.
        postService.reportProgress(bean);//发布成功并刷新界面
        ArrayList<YeahWriteBean> list = YeahListStore.getInstance(postService).getList();
        list.remove(postService.writeBean);
        YeahListStore.getInstance(postService).saveList(list);
        //发布下一條
        if (list.size() > 0) {
            postService.postNext();
        } else {
            postService.stopSelf();
        }
    }

    @Override
    protected void onError(String resultStr, Result.ErrorMsg error) {
        super.onError(resultStr, error);
        // An errno of -1100 or -1200 passes false; any other errno passes true.
        boolean failed = error.getErrno() != -1100 && error.getErrno() != -1200;
        postService.finishPosting(failed);
    }

    @Override
    protected void onNetworkError(int statusCode, String resultStr) {
        super.onNetworkError(statusCode, resultStr);
        postService.finishPosting(true);
    }
}
