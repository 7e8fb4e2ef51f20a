/*
 * Loads tag categories for the write screen: on success they are added to the activity's tags and
 * the tag buttons are built with false.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.TagDataBean;
import cn.albevex.cityquan.http.HttpCallback;

class YeahTagCallback extends HttpCallback<TagDataBean> {

    final WriteYeahActivity activity;

    YeahTagCallback(WriteYeahActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onSuccess(String tag, TagDataBean tagDataBean) {
        super.onSuccess(tag, tagDataBean);
        // Appends rather than replaces, so a repeated success adds the same categories again.
        activity.tags.addAll(tagDataBean.getCategory());
        activity.addTagButtons(false);
    }
}
