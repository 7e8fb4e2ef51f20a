/*
 * Shared base for the post-writing screens: it holds the helpers, the exit and photo-choice
 * popups, and the upload state. uploadImages compares the pictures in the editor with
 * uploadedFiles. It then either calls the subclass's onNoUpload at once or starts one of two
 * upload paths: a token request handled by PostTokenCallback, or a PicUploader reporting to
 * PostImageUploadCallback. Pictures enter the editor through onActivityResult, from the camera,
 * the album picker or the preview. initHelpers or initBaseView must run before uploadImages, which
 * reads accountManager, and setEditText must run before anything that touches editText.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.view.View;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.common.ExitPopup;
import cn.albevex.cityquan.common.PhotoSelectPopup;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.ImageUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.qiniu.PicUploader;
import cn.albevex.cityquan.util.qiniu.QiniuFileUploader;
import cn.albevex.cityquan.util.qiniu.UploadTokenRequester;
import cn.albevex.cityquan.view.editText.PostsEditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发帖、回复等编辑页面的基类：草稿、拍照/相册插图、图片上传
 */
public abstract class WritePostAbstract extends InputFaceActivity
		implements ExitPopup.ExitPopupListener, PhotoSelectPopup.PhotoSelectListener {

	FileCache fileHelper;
	UserSession accountManager;
	/** Files already uploaded (or restored from a draft); only the others are uploaded on publish. */
	ArrayList<UploadFileBean> uploadedFiles = new ArrayList<UploadFileBean>();
	/** 1: the text has pictures, sent as their upload keys (and listed in "attach"). */
	int uploadMode;
	PostsEditText editText;
	PhotoSelectPopup photoSelectPopup;
	ExitPopup exitPopup;
	View bottomView;
	int publishType;
	/**
	 * Thumbnail edge in pixels, set by initBaseView.
	 */
	int thumbSize;
	boolean draftHandled;
	String extraText;

	public void setBottomView(View bottomView) {
		this.bottomView = bottomView;
	}

	/** A tap on a picture in the text opens its preview. */
	public void setEditText(PostsEditText editText) {
		this.editText = editText;
		editText.setOnTouchListener(new PostLinkTouchListener(this));
	}

	protected void initHelpers() {
		fileHelper = FileCache.getInstance(this);
		accountManager = UserSession.getInstance(this);
	}

	/** The helpers of a form without a text editor; thumbnails are a quarter of the width. */
	public void initBaseView() {
		initHelpers();
		// e.g. if getWidthMinusDp returns 960, each thumbnail is 240; integer division drops any
		// remainder.
		thumbSize = BitmapUtil.getWidthMinusDp(this, 45) / 4;
	}

	public void initPhotoSelect(View anchor) {
		DensityUtil.hideSoftInput(this);
		photoSelectPopup = new PhotoSelectPopup(this, anchor);
		photoSelectPopup.showWithAnimation();
	}

	public void initExitPopwin(View anchor) {
		DensityUtil.hideSoftInput(this);
		exitPopup = new ExitPopup(this, anchor);
		exitPopup.showWithAnimation();
	}

	@Override
	public void onSaveAndExit() {
		// exitPopup must already have been created by initExitPopwin; both exit choices dismiss it
		// after the draft step.
		saveDraft();
		exitPopup.dismiss();
	}

	@Override
	public void onExit() {
		deleteDraft();
		exitPopup.dismiss();
	}

	@Override
	public void onCamera() {
		ImageUtils.capturePhoto(this);
	}

	@Override
	public void onAlbum() {
		Intent intent = new Intent(this, SelectPhotoActivity.class);
		// The picker is told how many pictures are already in the text, along with the cap of 9;
		// its choice comes back as request 101.
		intent.putExtra(SelectPhotoActivity.keyAlreadySelectedList, editText.getImageList().size());
		intent.putExtra(SelectPhotoActivity.keyMaxCount, 9);
		startActivityForResult(intent, 101);
	}

	/** Keeps the current text as the draft. */
	public void saveDraft() {
	}

	/** Removes the draft (on leaving without saving, and after publishing). */
	public void deleteDraft() {
	}

	/**
	 * Uploads the pictures of the text that are not uploaded yet, to qiniu when the server opened
	 * it, else to the forum's upload url; onNoUpload sends the post once none is left.
	 */
	public void uploadImages() {
		List<UploadFileBean> images = editText.getImageList();
		// Set from all the pictures, not just the new ones, so a text whose pictures are all
		// uploaded still counts as mode 1.
		uploadMode = images.isEmpty() ? 0 : 1;
		List<UploadFileBean> newFiles = filterNewFiles(images);
		// With nothing new, including no pictures at all, uploading is skipped and the post is
		// sent at once.
		if (StringUtils.isEmptyList(newFiles)) {
			onNoUpload();
		} else if (PrivateSettings.getInstance(this).getInt("open_qinniu_upload") == 1) {
			uploadToServer(newFiles);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			// The upload request carries the session's uid and hash as params.
			params.put("uid", accountManager.getUid());
			params.put("hash", accountManager.getHash());
			PicUploader uploader = new PicUploader(this, ApiUrls.uploadUrl(), params, getRequestTag());
			// The callback gets the full picture list, while only newFiles are uploaded.
			uploader.setListener(new PostImageUploadCallback(this, images));
			uploader.upload(newFiles);
		}
	}

	/** Sends the post; every picture is uploaded by now. */
	protected abstract void onNoUpload();

	public List<UploadFileBean> filterNewFiles(List<UploadFileBean> images) {
		List<UploadFileBean> newFiles = new ArrayList<UploadFileBean>();
		for (UploadFileBean image : images) {
			// contains compares with UploadFileBean.equals (identity unless it is overridden), so
			// a picture counts as uploaded only if it matches an entry that way.
			if (!uploadedFiles.contains(image)) {
				newFiles.add(image);
			}
		}
		return newFiles;
	}

	/** The qiniu upload of files whose tokens have arrived. */
	public void uploadFiles(List<UploadFileBean> files) {
		QiniuFileUploader uploader = new QiniuFileUploader(this, true);
		// The callback gets its own copy of the list, so later changes to files do not reach it.
		uploader.setListener(new PostUploadCallback(this, new ArrayList<UploadFileBean>(files)));
		uploader.upload(files);
	}

	/** Sends a request built on uploaded files. */
	public void uploadFiles(ApiRequest request) {
		enqueueRequest(request);
	}

	/** Starts uploading the given files. */
	protected void uploadToServer(List<UploadFileBean> files) {
		// Tokens are requested under "forum" for these files; PostTokenCallback handles what comes
		// back.
		new UploadTokenRequester(this, new PostTokenCallback(this)).requestTokens("forum", files, true);
	}

	/** The uploaded keys as a JSON list. */
	public String buildKeyParam(List<UploadFileBean> files) {
		List<String> keys = new ArrayList<String>();
		for (UploadFileBean file : files) {
			// Blank or null keys are skipped, e.g. keys "k1", "" and null give ["k1"]; an empty
			// list gives "[]".
			if (!StringUtils.isBlankOrNull(file.getKey())) {
				keys.add(file.getKey());
			}
		}
		return new Gson().toJson(keys);
	}

	/**
	 * Pictures into the text: 2000 the camera's, 101 the album's choice; 102 is the preview, which
	 * returns the pictures kept.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees every result first, even when this screen has no editor.
		super.onActivityResult(requestCode, resultCode, data);
		// A form without an editor ignores picture results.
		if (editText == null) {
			return;
		}
		switch (requestCode) {
			case 2000:
				// The camera's file is read from the static ImageUtils.imageUri; nothing is
				// inserted unless the result is RESULT_OK and that uri is set.
				if (resultCode == RESULT_OK && ImageUtils.imageUri != null) {
					editText.insertImageSpan(ImageUtils.imageUri.getPath(), true);
				}
				break;
			case 101:
				if (data != null && data.getSerializableExtra("mImglist") != null) {
					// Each chosen picture is inserted in the order returned.
					for (UploadFileBean file : (List<UploadFileBean>) data.getSerializableExtra("mImglist")) {
						editText.insertImageSpan(file.getFilePath(), true);
					}
				}
				break;
			case 102:
				if (data != null && data.getSerializableExtra("mImglist") != null) {
					List<UploadFileBean> kept = (List<UploadFileBean>) data.getSerializableExtra("mImglist");
					List<UploadFileBean> images = editText.getImageList();
					// Walks from the end so that removing index i never shifts the indexes still
					// to visit; e.g. pictures A, B, C with A and C kept: i=2 keeps C, i=1 removes
					// B, i=0 keeps A.
					for (int i = images.size() - 1; i >= 0; i--) {
						if (!kept.contains(images.get(i))) {
							editText.removeImageSpan(i);
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
