/*
 * First step of an avatar change: parses the upload-token reply and hands it, with the image bytes
 * kept from construction, to EditinfoActivity.uploadAvatarFile. Every failing path dismisses the
 * activity's loading dialog, whether the reply is empty, parsing fails, or a server or network
 * error occurs.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.PicuploadToken;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import com.google.gson.Gson;

class PicUploadTokenCallback extends HttpCallback<String>
{
  final EditinfoActivity activity;
  final byte[] bytes;
  
  PicUploadTokenCallback(EditinfoActivity activity, Context paramContext, byte[] bytes)
  {
    super(paramContext);
    this.activity = activity;
    this.bytes = bytes;
  }
  
  @Override
  public void onFinish()
  {
    super.onFinish();
  }
  
  @Override
  protected void onSuccess(String paramString1, String paramString2)
  {
    super.onSuccess(paramString1, paramString2);
    // An empty reply closes the dialog with no message.
    if (TextUtils.isEmpty(paramString2)) {
      if (activity.mLoadDialog.isShowing()) {
        activity.mLoadDialog.dismiss();
      }
    } else {
      try
      {
        Gson gson = new Gson();
        PicuploadToken token = (PicuploadToken)gson.fromJson(paramString2, PicuploadToken.class);
        // On this path the dialog stays open while uploadAvatarFile proceeds.
        activity.uploadAvatarFile(token, this.bytes);
      }
      catch (Exception e)
      {
        // Exceptions from parsing and from uploadAvatarFile both end here.
        e.printStackTrace();
        if (activity.mLoadDialog.isShowing()) {
          activity.mLoadDialog.dismiss();
        }
      }
    }
  }

  @Override
  protected void onNetworkError(int paramInt, String paramString)
  {
    super.onNetworkError(paramInt, paramString);
    if (activity.mLoadDialog.isShowing()) {
      activity.mLoadDialog.dismiss();
    }
  }
  
  @Override
  protected void onError(String paramString, Result.ErrorMsg paramErrorMsg) {
    super.onError(paramString, paramErrorMsg);
    if (activity.mLoadDialog.isShowing()) {
      activity.mLoadDialog.dismiss();
    }
  }
}
