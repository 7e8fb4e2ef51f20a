/*
 * Screen for writing a reply to a thread, sent with the thread id and the id of the post being
 * answered. A subclass fills in the views and intent fields and then calls initView. initView sets
 * up the inherited editor helpers, restores any saved draft, and prepares the emoji panel and
 * loading dialog. publish starts the inherited uploadImages step. The onNoUpload override builds
 * and queues the signed reply request, whose callback leads to finishWithReply, which returns the
 * reply bean to the caller.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.bean.DraftPostsBean;
import cn.albevex.cityquan.bean.SaleReplyBean;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.common.LoadingDialog;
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
 * 回复加入卖场
 *
 */

public class SaleReplyActivity extends WritePostAbstract {
    ResizeRelativeLayout contentLayout;

    ImageView faceButton;
    PostsEditText contentEditText;
    FaceRelativeLayout faceLayout5;
    View talkPicLayout;
    View bottomView3;
    /**
     * Id of the post being answered, sent as reply_pid; read from the launching intent.
     */
    String replyPid;
    /**
     * When non-blank, no draft is restored and leaving the screen skips the confirmation popup.
     */
    String repPost;
    String threadId;
    /**
     * Built only in loadDraft from thread id and user id; saveDraft and deleteDraft use the same
     * key.
     */
    private String draftKey;


    /**
     * Goes through LoginChecker only when BannerJumper.requireLogin returns false;
     * SaleReplyLauncher carries the thread id, reply id and request code for the launch.
     */
    public static void requireLogin(Activity activity, int requestCode,
                                    String tid, String replyPid){
        if (!BannerJumper.requireLogin(activity)){
            LoginChecker.getInstance().checkLogin(activity, new SaleReplyLauncher(activity, tid, replyPid, requestCode));
        }
    }

    /**
     * Runs after the views are bound. The bottom view and editor are handed to the base class
     * before initHelpers because loadDraft writes into contentEditText.
     */
    public void initView(){
        EventTracker.onEvent(this, "sunye_item_jrhf");
        setBottomView(bottomView3);
        setEditText(contentEditText);
        initHelpers();
        initFaceLayout();
        initLoadingDialog();

    }

    @Override
    protected void initHelpers() {

        super.initHelpers();
        loadDraft();
        // Set after super.initHelpers and the draft load, so any value left there before is
        // replaced with an empty string.
        extraText = "";
    }

    /**
     * Restores the text, with its images, and the uploaded-file list from a JSON draft. A missing,
     * blank or unparsable draft leaves the editor as it is, because the parse exception is
     * swallowed and draftBean stays null.
     */
    private void loadDraft() {

        if (StringUtils.isBlankOrNull(repPost)) {
            draftKey = FileCache.buildSaleReplyKey(threadId,
                    accountManager.getUid());
            String draftStr = fileHelper.readLine(draftKey);

            if (!StringUtils.isBlankOrNull(draftStr)) {
                Gson gson = new Gson();

                DraftPostsBean draftBean = null;

                try {
                    draftBean = gson.fromJson(draftStr,
                            new DraftPostsTypeToken2(this).getType());
                } catch (Exception e) {
                }

                if (draftBean != null) {
                    contentEditText.appendTextWithImages(draftBean.getMessage());
                    // Appended to, not replacing, whatever the list already holds.
                    uploadedFiles.addAll(draftBean.getUploadFiles());
                }
            }
        }
    }

    /**
     * 加载对话框
     */
    private void initLoadingDialog() {
        mLoadDialog = new LoadingDialog(this);
    }

    /**
     * Asks before leaving only for a fresh reply (blank repPost) that has text or at least one
     * image; otherwise it finishes at once.
     */
    public void exitWithConfirm() {
        if (StringUtils.isBlankOrNull(repPost)) {
            boolean popup = true;

            if (StringUtils.isBlankOrNull(contentEditText.getText().toString())
                    && contentEditText.getImageList().size() <= 0) {
                popup = false;
            }

            if (popup) {

                initExitPopwin(bottomView3);
                return;
            }
        }

        finish();
    }

    public void openPhotoSelect() {
        // 选择添加图片菜单
        initPhotoSelect(bottomView3);
    }

    @Override
    public void onCamera() {

        EventTracker.onEvent(this, "sunye_item_jrhf_xj");
        super.onCamera();
    }

    /**
     * Stores the thread id in the fid field, plus the normalized editor text and the current
     * upload list, under draftKey, the key loadDraft reads.
     */
    @Override
    public void saveDraft() {

        DraftPostsBean draftBean = new DraftPostsBean();
        draftBean.setFid(threadId);
        draftBean.setMessage(contentEditText.getTextNormalized());
        draftBean.setUploadFiles(uploadedFiles);
        fileHelper.saveObject(draftKey, draftBean);
    }

    @Override
    public void deleteDraft() {
        fileHelper.deleteFile(draftKey);
    }

    /**
     * Rejects only a zero-length message, so text made only of spaces passes. The upload step is
     * skipped when no UserSession is available.
     */
    public void publish(){
        if (contentEditText.getText().toString().length() <= 0) {
            ToastUtil.showToast("回复内容好少哦。输多一滴滴嘛");
            return;
        }

        if (UserSession.getInstance(this) != null) {
            uploadImages();
        }
    }

    @Override
    protected void toggleFacePanel() {
        EventTracker.onEvent(this, "sunye_item_jrhf_bq");
        super.toggleFacePanel();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel; only a later press reaches the exit check.
        if(faceLayout5.getVisibility()==View.VISIBLE){
            setFaceVisible(false);
            return;
        }
        this.exitWithConfirm();
    }
    /**
     * 初始化表情布局
     */
    private void initFaceLayout() {
        setupEmojiInput(contentLayout, faceLayout5, faceButton, contentEditText);
    }

    /**
     * Sends tid, reply_pid and the message text, which embeds upload keys when uploadMode is 1. In
     * that mode attach_mgs=1 and the key list in attach are added as well. uid and hash come from
     * the session, which must exist here. The same map signs the URL and is sent as the request
     * parameters.
     */
    @Override
    protected void onNoUpload() {
        mLoadDialog.show();
        mLoadDialog.setMessage("发送中");

        UserSession loginSession = UserSession.getInstance(this);

        Map<String, String> params = new HashMap<String, String>();

        params.put("tid", threadId);
        params.put("reply_pid", replyPid);
        params.put("message", contentEditText.getTextWithUploadKeys(uploadMode == 1, uploadedFiles));

        if(uploadMode == 1){
            params.put("attach_mgs", "1");
            params.put("attach", buildKeyParam(uploadedFiles));
        }

        params.put("uid", loginSession.getUid());
        params.put("hash", loginSession.getHash());

        String url = RequestSigner.buildSignedUrl(ApiUrls.sendPostUrl, params);

        ApiRequest<SaleReplyBean> request = new ApiRequest<SaleReplyBean>(this,
                url, params, SaleReplyBean.class, new SaleReplyCallback(this, this));

        enqueueRequest(request);
    }

    /**
     * A null bean leaves the screen open with no message; otherwise the bean goes back as the
     * saleReplyBean extra with RESULT_OK.
     */
    void finishWithReply(SaleReplyBean bean) {
        if(null!=bean){
            ToastUtil.showToast("回复成功");
            Intent data = new Intent();
            data.putExtra("saleReplyBean", bean);
            setResult(Activity.RESULT_OK, data);
            this.finish();
        }

    }
}
