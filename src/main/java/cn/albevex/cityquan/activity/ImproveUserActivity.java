/*
 * Lets a signed-in user set a username. submitUserName trims the input, rejects a blank value with
 * a toast, and otherwise posts the uid and the new name as request parameters. SetUserNameCallback
 * handles the response, and onDestroy dismisses the result popup if one was set.
 */
package cn.albevex.cityquan.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.albevex.cityquan.bean.SetUserNameBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善信息
 */
public class ImproveUserActivity extends SwipeActivity {
	
	EditText nameInput;
	ScrollView contentScroll;
	Button saveButton;
	
	public void closeActivity(){
		finish();
	}
	
	public void submitUserName(){
		// The trimmed value is kept in a field because requestSetUserName reads it from there.
		userName = nameInput.getText().toString().trim();
		if(StringUtils.isBlankOrNull(userName)){
			ToastUtil.showToast("输入用户名格式错误");
		}else{
			requestSetUserName();
		}
	}
	
	private String userName;
	RefreshResultPopup requestHelper;
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (requestHelper != null) {
			requestHelper.dismiss();
		}
	}
	/**
	 * 请求设置用户名
	 */
	private void requestSetUserName(){
		// The parameters go in the request itself rather than in a query string; the request is
		// queued under this activity's request tag.
		Map<String, String> params= new HashMap<>();
		params.put("uid", UserSession.getInstance(this).getUid());
		params.put("username", userName);
		RequestSigner.buildSignedUrl(null, params);
		ApiRequest<SetUserNameBean> changeNickNameRequest = new ApiRequest<SetUserNameBean>(this,
				"http://m.capi.example/member/v200/userinfo/setUsername", params, SetUserNameBean.class,
				new SetUserNameCallback(this, this));
		RequestManager.getInstance(this).addToRequestQueue(
				changeNickNameRequest, getRequestTag());
	}
	
}
