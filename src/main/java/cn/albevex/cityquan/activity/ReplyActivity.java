/*
 * Reply editor for a thread, built on WritePostAbstract. The static entry points check login
 * through LoginChecker before the page opens. After the views are bound, setupReplyPage wires the
 * editor, the emoji panel and the helpers. For a plain reply it also restores a draft stored under
 * a key made from forum, thread and user id. Submitting calls uploadImages. onNoUpload then posts
 * the text, with upload keys when uploadMode is 1, to a signed reply URL. ReplyCallback reports
 * back through onReplySuccess, which returns the new reply total to the caller.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.cityquan.bean.DraftPostsBean;
import cn.albevex.cityquan.bean.ReplyBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.ResizeRelativeLayout;
import cn.albevex.cityquan.view.editText.PostsEditText;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复帖子页面
 */

public class ReplyActivity extends WritePostAbstract {
    ResizeRelativeLayout rootLayout;
    PostsEditText contentEdit;
    ImageView faceButton;
    FaceRelativeLayout faceLayout4;
    View talkPicLayout;
    View bottomLayout;

    /**
     * These fields are filled from the intent extras before the views are bound, so setupReplyPage
     * can use them.
     */
    String site;
    String forumId;
    String threadId;
    String replies;
    /**
     * Set when replying to a specific post. A non-blank value turns off draft loading and draft
     * handling on exit.
     */
    String repostId;

    /**
     * Key for the draft file, combining forum id, thread id and user id. Each user has one draft
     * per thread.
     */
    private String draftKey;

    /**
     * The reply page opens only after LoginChecker confirms a login. ReplyOpenListener carries the
     * arguments and the request code for the later start.
     */
    public static void loginThenReply(Activity activity, int requestCode, String fid, String tid, String site, String replies) {
        LoginChecker.getInstance().checkLogin(activity, new ReplyOpenListener(activity, fid, tid, site, replies, requestCode));
    }

    public static void loginThenReplyWithImage(Activity activity, int requestCode, String fid, String tid, String site, String reppost, String replies) {
        LoginChecker.getInstance().checkLogin(activity, new ReplyWithPostOpenListener(activity, fid, tid, site, reppost, replies, requestCode));
    }

    public void setupReplyPage() {
        setBottomView(this.bottomLayout);
        setEditText(contentEdit);
        // initHelpers must run before loadDraft because it builds draftKey.
        initHelpers();
        bindFaceAndInput();
        initLoadingDialog();
        if (StringUtils.isBlankOrNull(repostId))//回复帖子的时候才有草稿
            loadDraft();
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
        draftKey = FileCache.buildTripleKey(forumId, threadId, accountManager.getUid());
    }

    private void loadDraft() {
        // A missing or blank draft line leaves the editor empty.
        String content = fileHelper.readLine(draftKey);
        if (!StringUtils.isBlankOrNull(content)) {
            Gson gson = new Gson();
            DraftPostsBean data = null;
            try {
                // JSON that fails to parse is ignored, so a corrupt draft just means no draft is
                // restored.
                data = gson.fromJson(content, new DraftPostsTypeToken(this).getType());
            } catch (Exception e) {
            }
            if (null != data) {
                contentEdit.appendTextWithImages(data.getMessage());
                // The restored uploads are added to uploadedFiles, so a later submit uses them
                // without uploading again.
                uploadedFiles.addAll(data.getUploadFiles());
            }
        }
    }

    private void initLoadingDialog() {
        mLoadDialog = new LoadingDialog(this);
    }

    public void onBackOrExit() {
        if (StringUtils.isBlankOrNull(repostId)) { //在回复的时候才退出草稿
            // For a plain reply, any text or image triggers the exit popup. An empty editor, or
            // any reply to a specific post, closes at once.
            if (!StringUtils.isBlankOrNull(contentEdit.getText().toString()) || contentEdit.getImageList().size() > 0)
                initExitPopwin(bottomLayout);
            else
                finish();
        } else
            finish();
    }

    public void openPhotoSelect() {
        initPhotoSelect(bottomLayout);
    }

    @Override
    public void onCamera() {
        EventTracker.onEvent(this, "yangq_quanzi_tzxq_hf_xj");
        super.onCamera();
    }

    /**
     * Saves the current text and uploaded files as the draft.
     */
    @Override
    public void saveDraft() {
        EventTracker.onEvent(this, "yangq_quanzi_tzxq_hf_save");
        DraftPostsBean data = new DraftPostsBean();
        data.setFid(forumId);
        // The normalized text is stored, and loadDraft passes it back through
        // appendTextWithImages.
        data.setMessage(contentEdit.getTextNormalized());
        data.setUploadFiles(uploadedFiles);
        fileHelper.saveObject(draftKey, data);
    }

    /**
     * Deletes the stored draft.
     */
    @Override
    public void deleteDraft() {
        fileHelper.deleteFile(draftKey);
    }

    public void submitReply() {
        // Only an empty editor is rejected. Whitespace-only text passes this check.
        if (contentEdit.getText().toString().length() <= 0) {
            ToastUtil.showToast("回复内容好少哦。输多一滴滴嘛");
            return;
        }

        UserSession mUserSession = UserSession.getInstance(this);
        // Uploading starts only when a session object is returned.
        if (mUserSession != null) {
            uploadImages();
        }
    }

    @Override
    protected void toggleFacePanel() {
        if (!faceButton.isSelected()) {
            EventTracker.onEvent(this, "yangq_quanzi_tzxq_hf_bq");
        }

        super.toggleFacePanel();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel. It leaves the page only when the panel is hidden.
        if (faceLayout4.getVisibility() == View.VISIBLE) {
            setFaceVisible(false);
        } else {
            onBackOrExit();
        }
    }

    private void bindFaceAndInput() {
        setupEmojiInput(rootLayout, faceLayout4, faceButton, contentEdit);
    }

    @Override
    protected void onNoUpload() {
        mLoadDialog.show();
        mLoadDialog.setMessage("发送中");
        UserSession mUserSession = UserSession.getInstance(this);

        Map<String, Object> params = new HashMap<>();
        params.put("site", site);
        params.put("fid", forumId);
        // reppost is sent only for a reply to a specific post. For a plain thread reply it is left
        // out.
        if (!StringUtils.isBlankOrNull(repostId))
            params.put("reppost", repostId);
        params.put("tid", threadId);
        params.put("replies", replies);
        params.put("message", contentEdit.getTextWithUploadKeys(uploadMode == 1, uploadedFiles));
        // uploadMode 1 sends the attachment keys in separate fields as well as in the message
        // text.
        if (uploadMode == 1) {
            params.put("attach_mgs", "1");
            params.put("attach", buildKeyParam(uploadedFiles));
        }
        params.put("logintype", accountManager.getLoginType());
        // unionid is added only when the account has a non-blank open id.
        if (!StringUtils.isBlankOrNull(accountManager.getOpenId()))
            params.put("unionid", accountManager.getOpenId());
        params.put("uid", mUserSession.getUid());
        params.put("hash", mUserSession.getHash());
        // The URL is signed over the same params map that is also sent as the body.
        String url = RequestSigner.buildSignedUrl(ApiUrls.newReplyUrl(), params);
        enqueueRequest(new ApiRequest<ReplyBean>(this, url, params, ReplyBean.class, new ReplyCallback(this, this)));
    }

    void onReplySuccess(ReplyBean data) {
        // A null response keeps the page open without a message.
        if (data != null) {
            ToastUtil.showToast("回复成功");
            Intent intent = new Intent();
            intent.putExtra("replyTotal", data.getReply_total());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
