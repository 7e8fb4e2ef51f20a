/*
 * Stores the user's follow state from the server. The follow flag goes to GuideStore and the
 * followed ids, joined by commas, go to FollowCircleStore; two EventBusHelper events are then
 * posted. Server and network errors are ignored.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.CheckUserFollowBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.data.FollowCircleStore;
import cn.albevex.cityquan.data.GuideStore;
import cn.albevex.cityquan.util.EventBusHelper;

import java.util.List;

class HomeFollowCallback extends HttpCallback<CheckUserFollowBean> {
    final HomeActivity activity;

    HomeFollowCallback(HomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, CheckUserFollowBean result) {
        super.onSuccess(tag, result);
        if (result != null) {
            GuideStore.setCheckUserFollow(activity, result.getUserfollow());
            StringBuffer inBuffer = new StringBuffer("");
            List<String> data = result.getUserfids();
            // A null id list leaves the stored ids untouched, but the events below are still
            // posted.
            if (data != null) {
                for (String fid : data) {
                    inBuffer.append(fid);
                    inBuffer.append(",");
                }
                String suffids = "";
                // Drops the trailing comma: ["3", "7"] builds "3,7," and stores "3,7", while an
                // empty list stores "".
                if (inBuffer.length() != 0 && inBuffer.lastIndexOf(",") == inBuffer.length() - 1) {
                    suffids = inBuffer.substring(0, inBuffer.length() - 1);
                }
                FollowCircleStore.setLoginFollowFids(activity, suffids);
            }
            EventBusHelper.postEvent41();
            EventBusHelper.postEvent10And14();
        }
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg error) {
    }

    @Override
    protected void onNetworkError(int errid, String message) {
    }
}
