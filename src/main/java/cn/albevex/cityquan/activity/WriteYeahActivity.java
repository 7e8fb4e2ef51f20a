/*
 * Composes a yeah from text, photos, a topic and an optional place, then hands it to a background
 * service and closes. WriteYeahActivity_ binds the views and calls initViews, which fills the
 * photo grid from the "images" extra, requests the topic list from the server and shows the word
 * count. Results under 101 (picker), 102 (preview) and 1001 (place) arrive in onActivityResult,
 * which updates imageFiles and locateBean. tryPublish reads these, with the checked topic button,
 * into a YeahWriteBean. rememberText keeps the latest text, which updateWordCount then measures.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.GridImageAdapter;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.LocateBean;
import cn.albevex.cityquan.bean.TagDataBean;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.bean.YeahTopicBean;
import cn.albevex.cityquan.bean.YeahWriteBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.DialogHelper;
import cn.albevex.cityquan.view.c.PopupButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发 Yeah：文字、图片、话题和位置，发布交给 YeahPostService 在后台完成。
 */
public class WriteYeahActivity extends SwipeActivity {

	/**
	 * Text is capped at this many characters by updateWordCount.
	 */
	int maxLength = 140;

	EditText contentEdit;
	TextView countView;
	GridView photoGrid;
	TextView locateView;
	RadioGroup tagGroup;

	/**
	 * Photos chosen so far, in order; the same list backs photoAdapter, so it is changed in place
	 * and the adapter is notified afterwards.
	 */
	ArrayList<UploadFileBean> imageFiles = new ArrayList<UploadFileBean>();
	/**
	 * Topics shown as radio buttons by addTagButtons; starts empty.
	 */
	List<YeahTopicBean> tags = new ArrayList<YeahTopicBean>();
	GridImageAdapter photoAdapter;
	/**
	 * Latest text passed to rememberText; updateWordCount measures this, not the editable.
	 */
	CharSequence inputText = "";
	/**
	 * Chosen place; null until the place picker returns one.
	 */
	LocateBean locateBean;
	/**
	 * The topic the screen was opened for; its button is checked once the topics are shown.
	 */
	String topicId;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, WriteYeahActivity_.class));
	}

	public static void launchWithTag(Context context, String topicId, String title) {
		Intent intent = new Intent(context, WriteYeahActivity_.class);
		intent.putExtra("topic_id", topicId);
		intent.putExtra("topic_title", title);
		context.startActivity(intent);
	}

	public static void launchWithImagesAndTag(Context context, ArrayList<UploadFileBean> images, String topicId, String title) {
		Intent intent = new Intent(context, WriteYeahActivity_.class);
		intent.putExtra("images", images);
		intent.putExtra("topic_id", topicId);
		intent.putExtra("topic_title", title);
		context.startActivity(intent);
	}

	/**
	 * Runs from the generated subclass once the views are bound.
	 */
	@SuppressWarnings("unchecked")
	void initViews() {
		// topicId stays null without the extra, and then no topic is checked by id.
		topicId = getIntent().getStringExtra("topic_id");
		if (getIntent().getSerializableExtra("images") != null) {
			// Added to the existing list rather than replacing it, so the adapter built below uses
			// this same list.
			imageFiles.addAll((ArrayList<UploadFileBean>) getIntent().getSerializableExtra("images"));
		}
		// Four cells a row inside the grid's 8dp padding and 4dp spacing.
		int thumbSize = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 28)) / 4;
		photoAdapter = new GridImageAdapter(this, imageFiles, thumbSize, true);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new YeahItemClickListener(this));
		tagGroup.setOnCheckedChangeListener(new YeahCategoryChangeListener(this));
		// inputText is still "" here, so this only shows the starting length against maxLength and
		// never cuts.
		updateWordCount(contentEdit.getText());
		loadTags();
	}

	private void loadTags() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getInstance(this).getUid());
		ApiRequest<TagDataBean> request = new ApiRequest<TagDataBean>(this,
				RequestSigner.buildUrl(ApiUrls.showCategoryUrl(), params), TagDataBean.class, new YeahTagCallback(this, this));
		// The uid goes into the url built by RequestSigner, and the request is queued under this
		// screen's request tag.
		RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
	}

	/**
	 * One radio button per topic, its tag the topic id. The topic the screen was opened for is
	 * checked; otherwise the first one only when checkFirst is set.
	 */
	void addTagButtons(boolean checkFirst) {
		// Old buttons are cleared first, so calling this again rebuilds the group instead of
		// adding to it.
		tagGroup.removeAllViews();
		for (YeahTopicBean tag : tags) {
			RadioButton button = new RadioButton(this);
			// Ids run 1, 2, 3 … by position and are never -1, the value RadioGroup uses for no
			// selection; e.g. the third topic gets id 3.
			button.setId(tagGroup.getChildCount() + 1);
			button.setText(tag.getCname());
			button.setTag(tag.getCid());
			tagGroup.addView(button);
			// A topic with a null cid is never matched; if several share topicId, the last one
			// checked is the one that stays checked.
			if (tag.getCid() != null && tag.getCid().equals(topicId)) {
				tagGroup.check(button.getId());
			}
		}
		// checkFirst applies only when no button was checked by topicId and at least one topic
		// exists.
		if (checkFirst && tagGroup.getCheckedRadioButtonId() == -1 && tagGroup.getChildCount() > 0) {
			tagGroup.check(tagGroup.getChildAt(0).getId());
		}
	}

	/**
	 * 拍照或从相册选择
	 */
	void showPhotoDialog() {
		PopupButtonDialog dialog = new PopupButtonDialog(this);
		// Button 1 is labelled take_photo and button 2 pick_photo; what each does is up to its
		// listener.
		dialog.setButton1(R.string.take_photo, new YeahPublishClickListener(this));
		dialog.setButton2(R.string.pick_photo, new YeahDraftClickListener(this));
		dialog.show();
	}

	/**
	 * Opens the picker (or its camera mode) for what is left of the 9 photos; the picks come back
	 * under request 101.
	 */
	void pickImage(boolean useCamera) {
		Intent intent = new Intent(this, SelectPhotoActivity.class);
		intent.putExtra(SelectPhotoActivity.keyUseCamera, useCamera);
		intent.putExtra(SelectPhotoActivity.keyMaxCount, 9);
		// e.g. with 3 photos already in the grid, the picker is told 3 alongside the cap of 9.
		intent.putExtra(SelectPhotoActivity.keyAlreadySelectedList, imageFiles.size());
		startActivityForResult(intent, 101);
	}

	void startLocate() {
		Intent intent = new Intent(this, LocateActivity_.class);
		if (locateBean != null) {
			// A previous choice, if any, goes along as "locate_info", the same key the result
			// comes back under.
			intent.putExtra("locate_info", locateBean);
		}
		startActivityForResult(intent, 1001);
	}

	void confirmExit() {
		// Blank text (isBlankOrNull on the untrimmed text) with no photos leaves at once; anything
		// else asks first, through a dialog reported to YeahDialogCallback.
		if (StringUtils.isBlankOrNull(contentEdit.getText().toString()) && imageFiles.isEmpty()) {
			finish();
		} else {
			new DialogHelper(this, new YeahDialogCallback(this)).createDialogFromResources(R.string.tip, R.string.give_up_yeah, false).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same check.
		confirmExit();
	}

	/**
	 * Hands the yeah to the publish service, which uploads the photos and sends it, then closes.
	 */
	void tryPublish() {
		String message = contentEdit.getText().toString().trim();
		// Empty here means blank after trim; either text or a photo is enough to go on.
		if (message.isEmpty() && imageFiles.isEmpty()) {
			ToastUtil.showToast("说点什么或者加张图片吧");
			return;
		}
		// With nothing checked the id is -1 and findViewById returns null, so a topic is required.
		RadioButton tag = (RadioButton) tagGroup.findViewById(tagGroup.getCheckedRadioButtonId());
		if (tag == null) {
			ToastUtil.showToast("请选择话题");
			return;
		}
		YeahWriteBean writeBean = new YeahWriteBean();
		// The button's tag is the topic cid set by addTagButtons.
		writeBean.setCid((String) tag.getTag());
		writeBean.setMessage(message);
		// Type 0 is "不显示位置": no town or road is sent.
		if (locateBean != null && locateBean.getType() != 0) {
			writeBean.setTown(locateBean.getTown());
			writeBean.setRoad(locateBean.getRoad());
		}
		// A copy, so later changes to imageFiles do not reach the bean.
		writeBean.setImgs(new ArrayList<UploadFileBean>(imageFiles));
		writeBean.setStatus(YeahWriteBean.WAIT_UPLOAD);
		Intent service = new Intent(AppConfig.yeahpostServiceAction);
		// On Android 5.0 and later, startService needs a package or component on an action intent;
		// this also keeps the intent inside this app.
		service.setPackage(getPackageName());
		service.putExtra("yeahpost", writeBean);
		startService(service);
		finish();
	}

	void ignoreTextChange(CharSequence s, int start, int count, int after) {
	}

	void rememberText(CharSequence s, int before, int start, int count) {
		// The other arguments are ignored; only the text is kept, for updateWordCount.
		inputText = s;
	}

	/**
	 * Shows the length against maxLength and cuts anything past it.
	 */
	void updateWordCount(Editable editable) {
		int length = inputText.length();
		// e.g. 150 characters: a toast shows, delete(140, 150) removes the last 10, and the method
		// returns without updating the count.
		if (length > maxLength) {
			ToastUtil.showToast("最多只能输入" + maxLength + "字");
			editable.delete(maxLength, length);
			return;
		}
		// Shows the editable's length, e.g. "12/140".
		countView.setText(editable.length() + "/" + maxLength);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data changes nothing, whatever the request.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 101:
			// Picked photos are added after those already chosen.
			if (data.getSerializableExtra("mImglist") != null) {
				imageFiles.addAll((ArrayList<UploadFileBean>) data.getSerializableExtra("mImglist"));
				photoAdapter.notifyDataSetChanged();
			}
			break;
		case 102:
			// The preview returns the photos left after deleting.
			if (data.getSerializableExtra("mImglist") != null) {
				// Copied first: the returned list may be this very list.
				ArrayList<UploadFileBean> kept = new ArrayList<UploadFileBean>((ArrayList<UploadFileBean>) data.getSerializableExtra("mImglist"));
				imageFiles.clear();
				imageFiles.addAll(kept);
				photoAdapter.notifyDataSetChanged();
			}
			break;
		case 1001:
			if (data.getSerializableExtra("locate_info") != null) {
				locateBean = (LocateBean) data.getSerializableExtra("locate_info");
				// Type 0 shows the placeholder text; other types show town and road joined with no
				// separator.
				locateView.setText(locateBean.getType() == 0 ? "所在位置" : locateBean.getTown() + locateBean.getRoad());
			}
			break;
		default:
			break;
		}
	}
}
