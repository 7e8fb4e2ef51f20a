package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.DraftPostsBean;

import com.google.gson.reflect.TypeToken;

// Gson type token for reading a saved draft
class DraftPostsCallback extends TypeToken<DraftPostsBean> {
	final CirclePostsAddActivity activity;

	DraftPostsCallback(CirclePostsAddActivity circlepostsaddactivity) {
		activity = circlepostsaddactivity;
	}
}
