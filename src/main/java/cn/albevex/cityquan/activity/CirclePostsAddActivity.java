/*
 * Composes a new circle post: a title, a rich content field with images and an emoji panel, and a
 * chosen circle held in forumItem. The static openAddPosts methods open the page only after login
 * checks, and one of them also carries the circle's upFid, fid, site and name. A draft of the
 * title, message and uploaded files is saved per circle and per user under a FileCache key built
 * from the fid and the uid, and initView reads it back. Publishing checks the inputs and starts
 * the inherited image upload. onNoUpload sends the signed new-thread request, and onPostSuccess
 * opens the created post and closes this page.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.AddTopicBean;
import cn.albevex.cityquan.bean.DraftPostsBean;
import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.common.PostTypePopup;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.ResizeRelativeLayout;
import cn.albevex.cityquan.view.editText.PostsEditText;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新发帖页面
 */
public class CirclePostsAddActivity extends WritePostAbstract {
    /** 标题栏 */
    TextView titleView;

    /** 正文 */
    PostsEditText contentEdit;
    /** 标题 */
    EditText titleEdit;

    ResizeRelativeLayout rootLayout2;

    /** 底部栏 */
    View bottomView2;

    /** 表情键盘切换按钮*/
    ImageView toggleIcon;

    /** 表情布局*/
    FaceRelativeLayout faceLayout2;

    ImageView cameraIcon;

    ImageView albumIcon;

    /**
     * Circle values supplied when the page is opened for a given circle; a non-blank fid makes
     * initHelpers build forumItem from them.
     */
    String upFid;
    String fid;
    String site;
    String cityName;       // 圈子名称
    /**
     * Null means no circle is chosen: publishing asks for one, and saveDraft and deleteDraft do
     * nothing.
     */
    PostForumsItemBean forumItem;

    /**
     * 打开新发帖页面
     */
    public static void openAddPosts(Activity activity){
        // Both overloads proceed only when requireLogin returns false and then hand a listener to
        // LoginChecker; this one carries no circle.
        if(!BannerJumper.requireLogin(activity)) {
            LoginChecker.getInstance().checkLogin(activity, new CirclePostsAddSiteListener(activity));
        }
    }

    /**
     * 打开新发帖页面并带入圈子信息
     */
    public static void openAddPosts(Activity activity, String upFid, String fid, String site, String cityName){
        if(!BannerJumper.requireLogin(activity)) {
            LoginChecker.getInstance().checkLogin(activity,
                    new CirclePostsAddCircleListener(activity, upFid, fid, site, cityName));
        }
    }

    public void initView() {
        setBottomView(bottomView2);
        setEditText(contentEdit);
        // A blank cityName shows the circle-picking tip instead of a name.
        titleView.setText(StringUtils.isBlankOrNull(cityName) ? getString(R.string.edit_circle_name_tip) : cityName);
        // initHelpers runs before restoreDraft and sets forumItem from the preset circle.
        initHelpers();
        restoreDraft();

        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.add(titleEdit);
        editTexts.add(contentEdit);
        setupEmojiInputs(rootLayout2, faceLayout2, toggleIcon, editTexts);
        // When no circle is preset, the keyboard starts hidden in resize mode and a
        // CirclePostsFocusRunnable is posted on the title bar.
        if (forumItem == null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            titleView.post(new CirclePostsFocusRunnable(this));
        }
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();

        // Without a fid, forumItem is left as it was.
        if (!StringUtils.isBlankOrNull(fid)) {
            forumItem = new PostForumsItemBean();
            forumItem.setFid(fid);
            forumItem.setFup(upFid);
            forumItem.setCity_name(cityName);
        }
    }

    private void restoreDraft() {
        // The key combines the preset fid and the user id, so each circle and account has its own
        // draft.
        String json = fileHelper.readLine(FileCache.buildKey(fid, accountManager.getUid()));
        if(!StringUtils.isBlankOrNull(json)) {
            Gson gson = new Gson();
            DraftPostsBean data = null;
            // Malformed JSON is swallowed and leaves data null, so nothing is restored.
            try {
                data = gson.fromJson(json, new DraftPostsCallback(this).getType());
            } catch (Exception e) {
            }
            if (null != data) {
                titleEdit.setText(data.getSubject());
                contentEdit.appendTextWithImages(data.getMessage());
                // Files uploaded earlier are kept so publishing can reuse them.
                uploadedFiles.addAll(data.getUploadFiles());
            }
        }
    }

    public void onPhotoClicked() {
        initPhotoSelect(bottomView2);
    }

    @Override
    public void onCamera() {
        EventTracker.track(this, "yangq_quanzi_ft_xj");
        super.onCamera();
    }

    @Override
    public void saveDraft() {
        if (forumItem != null) {
            EventTracker.track(this, "yangq_quanzi_ft_save");
            // The key uses forumItem's fid, which is the preset fid when the circle came in with
            // the page.
            String fid = forumItem.getFid();
            DraftPostsBean posts = new DraftPostsBean();
            posts.setFid(fid);
            posts.setSubject(titleEdit.getText().toString());
            posts.setMessage(contentEdit.getTextNormalized());
            posts.setUploadFiles(uploadedFiles);

            fileHelper.saveObject(FileCache.buildKey(fid, accountManager.getUid()), posts);
        }
    }

    @Override
    protected void toggleFacePanel() {
        // The tracking event fires only when the toggle icon is not selected.
        if (!toggleIcon.isSelected()) {
            EventTracker.track(this, "yangq_quanzi_ft_bq");
        }
        super.toggleFacePanel();
    }

    @Override
    public void deleteDraft() {
        if (forumItem != null) {
            fileHelper.deleteFile(FileCache.buildKey(forumItem.getFid(), accountManager.getUid()));
        }
    }

    public void onCloseClicked() {
        // With an empty title, empty content and no images, the draft is deleted and the page
        // closes; otherwise the exit popup anchored to the bottom bar is shown instead.
        if ((StringUtils.isBlankOrNull(titleEdit.getText().toString())) && StringUtils.isBlankOrNull(contentEdit.getText().toString())
                && contentEdit.getImageList().size() <= 0) {
            deleteDraft();
            finish();
        } else {
            initExitPopwin(bottomView2);
        }
    }

    public void onForumPickClicked() {
        EventTracker.track(this, "yangq_quanzi_ft_bk");
        showTipPopup(getString(R.string.edit_circle_name_tip));
    }

    public void onPublishClicked() {
        EventTracker.track(this, "yangq_quanzi_ft_fatie");
        // Checks run in order: empty title, then empty content, then no circle, which also opens
        // the picker. Lengths are not trimmed, so a title of only spaces passes, and with no
        // session nothing happens.
        if (titleEdit.getText().toString().length() <= 0){
            ToastUtil.showToast("标题都没写的，写一下下嘛");
        }else if (contentEdit.getText().toString().length() <= 0){
            ToastUtil.showToast("发布内容好少哦，输多一滴滴嘛");
        }else if(forumItem == null){
            ToastUtil.showToast("请选择圈子");
            onForumPickClicked();
        }else {
            UserSession unm = UserSession.getInstance(this);
            if (unm != null){
                uploadImages();
            }
        }

    }

    @Override
    protected void onNoUpload() {
        mLoadDialog.show();
        mLoadDialog.setMessage("发布中");
        // The session is not null-checked here; onPublishClicked checks it before uploading.
        UserSession userSession = UserSession.getInstance(this);
        Map<String, String> postsMap = new HashMap<>();
        postsMap.put("site", site);
        postsMap.put("fid", forumItem.getFid());
        // typeid is always sent as 0.
        postsMap.put("typeid", "0");
        postsMap.put("fup", forumItem.getFup());
        postsMap.put("subject", titleEdit.getText().toString());
        postsMap.put("message", contentEdit.getTextWithUploadKeys(uploadMode==1, this.uploadedFiles));
        // With uploadMode 1 the message is built with upload keys and the attach_mgs and attach
        // fields are added; in any other mode those fields are left out.
        if( uploadMode==1 ){
            postsMap.put("attach_mgs", "1");
            postsMap.put("attach",this.buildKeyParam(this.uploadedFiles));
        }
        postsMap.put("logintype",accountManager.getLoginType());
        // unionid is sent only when an open id is present.
        if(!StringUtils.isBlankOrNull(accountManager.getOpenId())){
            postsMap.put("unionid",accountManager.getOpenId());
        }
        postsMap.put("uid", userSession.getUid());
        postsMap.put("hash", userSession.getHash());

        // The parameters are signed into the URL and also sent as the request body.
        String url = RequestSigner.buildSignedUrl(ApiUrls.newThreadUrl(),postsMap);
        enqueueRequest(new ApiRequest<>(this, url, postsMap,
                AddTopicBean.class,
                new CirclePostsAddCallback(this, this)));
    }


    void onPostSuccess(AddTopicBean news) {
        // A null result leaves the page open.
        if (news != null) {
            PostDetailActivity.startWithFid(this, news.getTid(), site, news.getFid());
            finish();
        }
    }


    private void showTipPopup(String hiddenText) {

        // The keyboard is hidden first; the popup then shows over the content view with the preset
        // circle values and has its arrow set to albumIcon.
        DensityUtil.hideSoftInput(this);
        View parent = getWindow().getDecorView().findViewById(android.R.id.content);
        PostTypePopup typeWin = new PostTypePopup(this, parent,
                hiddenText, upFid, fid, site);
        typeWin.setArrowView(albumIcon);
        typeWin.setListener(new CirclePostsForumSelectListener(this));
        typeWin.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the emoji panel first if it is open; otherwise it acts like the close
        // button.
        if (faceLayout2.getVisibility() == View.VISIBLE){
            setFaceVisible(false);
        }else {
            onCloseClicked();
        }
    }

}
