/*
 * Gson TypeToken subclass that captures DraftPostsBean as its generic type for deserialization.
 */
package cn.albevex.cityquan.activity;

import com.google.gson.reflect.TypeToken;

import cn.albevex.cityquan.bean.DraftPostsBean;

class DraftPostsTypeToken extends TypeToken<DraftPostsBean> {

    final ReplyActivity activity;

    DraftPostsTypeToken(ReplyActivity activity) {
        this.activity = activity;
    }
}
