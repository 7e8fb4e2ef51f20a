/*
 * Asks the server for one upload token per file in a single request. For each file it sends the
 * width, height and extension, read on first use and cached on the bean, as a JSON array along
 * with the type and the session's uid and hash. UploadTokenCallback then fills in each bean and
 * reports through UploadTokenListener.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.albevex.cityquan.bean.ImageExtraInfoBean;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.bean.UploadMultiToken;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadTokenRequester {

	UploadTokenListener listener;

	Context context;

	LoadingDialog loadingDialog;

	public UploadTokenRequester(Context context, UploadTokenListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Returns without any listener call when there is no session or no files.
	 */
	public void requestTokens(String type, List<UploadFileBean> files, boolean showLoading) {
		UserSession session = UserSession.getInstance(context);
		if (session == null) {
			return;
		}
		if (files == null || files.size() == 0) {
			return;
		}
		// Kept in loadingDialog so the callback can close it in onFinish.
		if (showLoading) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			loadingDialog.setMessage("加载中");
		}

		List<ImageExtraInfoBean> extra_info = new ArrayList<ImageExtraInfoBean>();
		for (int i = 0; i < files.size(); i++) {
			UploadFileBean bean = files.get(i);
			// Extra info is computed once per bean and reused by later requests.
			if (bean.extraInfo == null) {
				String filePath = bean.getFilePath();
				ImageExtraInfoBean latestExtraInfo = new ImageExtraInfoBean();
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without building the bitmap.
				// They are -1 if the file cannot be decoded.
				opt.inJustDecodeBounds = true;
				NBSBitmapFactoryInstrumentation.decodeFile(filePath, opt); // 此时返回bm为空
				latestExtraInfo.setHeight(opt.outHeight);
				latestExtraInfo.setWidth(opt.outWidth);
				// The extension is the text after the last dot, so photo.final.jpg gives jpg. A
				// path with no dot yields the whole path, since lastIndexOf returns -1.
				String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
				latestExtraInfo.setExt(ext);
				bean.extraInfo = latestExtraInfo;
			}
			// extra_info keeps the order of files, so the callback can pair tokens with files by
			// index.
			extra_info.add(bean.extraInfo);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		Gson gson = new Gson();
		params.put("img_params", gson.toJson(extra_info));
		params.put("uid", session.getUid());
		params.put("code", session.getHash());
		String url = ApiUrls.qiniuTokenUrl();
		ApiRequest<UploadMultiToken> request = new ApiRequest<>(context, RequestSigner.buildUrl(url, params), UploadMultiToken.class,
				new UploadTokenCallback(this, context, files, showLoading));

		RequestManager.getInstance(context).addToRequestQueue(request, "qiniutoken");

	}

	public interface UploadTokenListener {
		void onTokensReady(List<UploadFileBean> images);

		void onTokenError();
	}
}
