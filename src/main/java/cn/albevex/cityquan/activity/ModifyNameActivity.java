/*
 * Lets the user change their username under a monthly edit allowance kept in UserSession. The
 * screen prefills the current name and the allowance, then sends the typed name to the
 * recommend-name endpoint to check whether it is taken. handleRecommendResult takes that reply. It
 * either lists suggested names as tags or, for a save, starts the change through PassportManager.
 * handleModifyResult takes the passport reply, and on success broadcasts the new name over
 * EventBus, stores it in the session and finishes with RESULT_OK.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.RecommendNameBean;
import cn.albevex.cityquan.bean.event.InfoChangeEvent;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.tag.Tag;
import cn.albevex.cityquan.view.tag.TagListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改昵称界面
 */
public class ModifyNameActivity extends SwipeActivity implements View.OnClickListener {
	/**
	 * initViews fills the first %s with the monthly total and the second with the remaining count,
	 * then renders it through Html.fromHtml so the two font spans keep their colours.
	 */
	private final String tipTemplate = "<font color='#777777'>注意：每个月只能修改%s次用户名</font>，<font color='#FF3644'>本月剩余%s次</font> ";
	//昵称
	EditText usernameInput;
	//每月可修改次数提示
	private TextView tipText;
	//用户名不可用提示标签布局
	RelativeLayout occupancyLayout;
	//修改用户名按钮
	TextView saveButton;

	private TagListView tagListView;
	/**
	 * Suggested names shown in tagListView; requestModify clears it before each check so only the
	 * latest suggestions are shown.
	 */
	private List<Tag> recommendTags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_username);
		initViews();
	}

	/**
	 * Runs once from onCreate; the tag-click and text-change listeners are handed this activity so
	 * they can work on its fields.
	 */
	void initViews() {
		usernameInput = (EditText) findViewById(R.id.username);
		tipText = (TextView) findViewById(R.id.tip2);
		occupancyLayout = (RelativeLayout) findViewById(R.id.rv_occupancy);
		tagListView = (TagListView) findViewById(R.id.tagviewlist);
		saveButton = (TextView) findViewById(R.id.save_modify);
		usernameInput.setText(UserSession.getInstance(this).getUsername());
		recommendTags = new ArrayList<Tag>();
		tipText.setText(Html.fromHtml(String.format(tipTemplate,
				UserSession.getInstance(this).getUsernameTotalEdit(),
				UserSession.getInstance(this).getUsernameCanEdit())));
		tagListView.setOnTagClickListener(new ModifyNameTagSelectListener(this));
		usernameInput.addTextChangedListener(new ModifyNameTextWatcher(this));
		initListeners();
	}

	protected void initListeners() {
		saveButton.setOnClickListener(this);
		// Save starts dimmed to alpha 50 of 255 and not clickable, so tapping it does nothing
		// until it is re-enabled.
		saveButton.getBackground().setAlpha(50);
		saveButton.setClickable(false);
		findViewById(R.id.tv_exchange).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("修改用户名");
	}

	/**
	 * Unlike hideLoading, this does not check mLoadDialog for null, so it relies on the inherited
	 * dialog already existing.
	 */
	public void showLoading(boolean isShow) {
		if (isShow) {
			mLoadDialog.show();
		} else {
			mLoadDialog.dismiss();
		}
	}

	public void hideLoading() {
		if (mLoadDialog != null) {
			mLoadDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// tv_exchange runs the check with isNeddLoading true, which only lists suggestions or
		// reports a duplicate; save_modify validates first and passes false, so a free name goes
		// on to the real change.
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_exchange:
				requestModify(true);
				break;
			case R.id.save_modify:
				if (validateUsername())
					requestModify(false);
				break;
		}
	}

	/**
	 * Checks the trimmed name: empty fails, and the length must be 3 to 15 inclusive, so "ab" and
	 * a 16-character name fail while "abc" passes. Each failure shakes the field, focuses it and
	 * shows a toast.
	 */
	private boolean validateUsername() {
		boolean result = false;
		Animation shake = AnimationUtils.loadAnimation(ModifyNameActivity.this, R.anim.shake);
		final String userName = usernameInput.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			usernameInput.startAnimation(shake);
			usernameInput.requestFocus();
			ToastUtil.showToast("用户名不能为空！");
		} else if (userName.length() < 3 || userName.length() > 15) {
			usernameInput.startAnimation(shake);
			usernameInput.requestFocus();
			ToastUtil.showToast("用户名不能少于3个字符，不能大于15个字符");
		} else {
			result = true;
		}
		return result;
	}

	private void requestModify(boolean isNeddLoading) {
		// Only an exact count of 0 stops here, before any request is sent.
		if (UserSession.getInstance(this).getUsernameCanEdit() == 0) {
			ToastUtil.showToast("修改用户名失败，当月可修改次数为0");
			return;
		}
		recommendTags.clear();
		// This tests the untrimmed text, so only a fully empty field is stopped; three spaces
		// would still go on to the request.
		if (TextUtils.isEmpty(usernameInput.getText().toString())) {
			ToastUtil.showToast("用户名不能少于3个字符，不能大于15个字符");
			return;
		}
		showLoading(true);
		Map<String, String> search = new HashMap<String, String>();
		search.put("username", usernameInput.getText().toString());
		// The name is both signed into the URL and passed as the request params; getRequestTag
		// groups the request with this activity's other requests.
		String url = RequestSigner.buildSignedUrl(ApiUrls.recommendNameUrl(), search);
		ApiRequest<RecommendNameBean> recommendRequest = new ApiRequest<RecommendNameBean>(
				this, url, search, RecommendNameBean.class, new ModifyNameRecommendCallback(this, this, isNeddLoading));
		RequestManager.getInstance(this).addToRequestQueue(recommendRequest, getRequestTag());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
	}

	/**
	 * is_used 1 with a non-null list means the name is taken: each suggestion becomes a Tag whose
	 * id is its index, so ["a","b"] gives ids 0 and 1. Otherwise false goes on to the change and
	 * true shows the duplicate toast.
	 */
	public void handleRecommendResult(RecommendNameBean bean, boolean isNeddLoading) {
		if (bean.getIs_used() == 1
				&& bean.getRecommend() != null) {
			occupancyLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < bean.getRecommend().size(); i++) {
				Tag tg = new Tag();
				tg.setId(i);
				tg.setTitle(bean.getRecommend().get(i));
				recommendTags.add(tg);
			}
			tagListView.setTags(recommendTags);
		} else {
			if (!isNeddLoading) {
				ToastUtil.showToast("正在修改..");
				modifyUsernameByPassport();
			} else {
				ToastUtil.showToast("用户名重复");
			}
		}
	}

	/**
	 * Sends the trimmed name, the session hash as app_auth_token and the operation name; the reply
	 * goes to ModifyNamePassportCallback.
	 */
	private void modifyUsernameByPassport() {
		Map<String,Object> aesParams = new HashMap<>();
		aesParams.put("username", usernameInput.getText().toString().trim());
		aesParams.put("app_auth_token", UserSession.getInstance(this).getHash());
		aesParams.put("operation", "modifyUsername");

		PassportManager.loadAesKeyAsync(ModifyNameActivity.this, aesParams, new ModifyNamePassportCallback(this));
	}

	/**
	 * A null result hides loading and leaves the screen open. Otherwise the trimmed name is posted
	 * as the third InfoChangeEvent field, saved to the session, and the activity ends with
	 * RESULT_OK.
	 */
	public void handleModifyResult(PassportUserInfoBean result){
		if(result==null){
			hideLoading();
			ToastUtil.showToast("修改用户名失败!");
		}else {
			EventBus.getDefault().post(new InfoChangeEvent(null,null, usernameInput.getText().toString().trim()));
			hideLoading();
			UserSession.getInstance(this).setUsername(usernameInput.getText().toString().trim());
			ToastUtil.showToast("修改用户名成功!");
			setResult(Activity.RESULT_OK);
			finish();
		}

	}

}
