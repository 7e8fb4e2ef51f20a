/*
 * Posts queued "yeah" entries one at a time. Each start command adds an entry to YeahListStore and
 * calls postNext, which picks the first entry waiting to upload. With images, the flow is a token
 * request (ImageCheckCallback), the uploads (PostUploadCallback), then submitPost, whose reply
 * arrives in PostResultCallback. Every step broadcasts progress on ACTION_YEAH_POST. The posting
 * flag keeps another entry from starting until the current one succeeds or finishPosting runs.
 */
package cn.albevex.cityquan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.bean.YeahPostBean;
import cn.albevex.cityquan.bean.YeahWriteBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.prefs.YeahListStore;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.LogUtil2;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.qiniu.QiniuFileUploader;
import cn.albevex.cityquan.util.qiniu.UploadTokenRequester;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布大拇指服务
 * 实现图片上传，正文发布
 */
public class YeahPostService extends Service {

    public static int STATUS_PENDING = 0, STATUS_SUCCESS = 1, STATUS_FAILED = 2;

    /**
     * The entry being posted; the callbacks read and change it in place.
     */
    YeahWriteBean writeBean;
    QiniuFileUploader uploader;
    String attachJson;

    /**
     * Steps done for the current entry, measured against getTotalSteps; postNext resets it.
     */
    int uploadedCount = 0;
    /**
     * Files finished in the current upload round; uploadImages resets it.
     */
    int uploadedImages = 0;
    boolean posting = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (writeBean != null) {
            writeBean.setQinius(new ArrayList<UploadFileBean>());
        }
        uploader = new QiniuFileUploader(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra("yeahpost") != null) {
            YeahListStore.getInstance(this).add((YeahWriteBean) intent.getSerializableExtra("yeahpost"));
        }
        // This runs even without a new entry, so a plain start command resumes any waiting entry.
        postNext();
        return super.onStartCommand(intent, flags, startId);
    }

    public void postNext() {
        writeBean = findPendingWrite();
        // A call made while a post is running returns without starting anything.
        if (writeBean == null || posting) {
            return;
        }
        posting = true;
        uploadedCount = 0;
        validateImages();
    }

    /**
     * One step for the token reply, one per image and one for the server reply, so 3 images give 5
     * steps. Without images there is no token step, and the reply alone counts 1 of 2.
     */
    public int getTotalSteps() {
        return writeBean.getImgs().size() + 2;
    }

    final void uploadImages() {
        uploadedImages = 0;
        uploader.setListener(new PostUploadCallback(this));
        // The uploader receives a copy of the image list.
        uploader.upload(new ArrayList<UploadFileBean>(writeBean.getImgs()));
    }

    final void reportImageProgress() {
        reportProgress(null);
    }

    void reportProgress(YeahListBean yeahListBean) {
        if (yeahListBean != null) {
            posting = false;
        }
        // Integer percentages: with 3 images, the token reply gives 20, the uploads give 40, 60
        // and 80, and the reply gives 100. With no images, the reply reports 50.
        uploadedCount++;
        YeahPostBean yeahPostBean = new YeahPostBean();
        yeahPostBean.yeahListBean = yeahListBean;
        yeahPostBean.setmProgress(uploadedCount * 100 / getTotalSteps());
        yeahPostBean.setStatus(STATUS_PENDING);
        Intent intent = new Intent(YeahPostActions.ACTION_YEAH_POST);
        intent.putExtra("yeahpost", yeahPostBean);
        sendBroadcast(intent);
    }

    /**
     * Acts only while posting is true, so repeated failure callbacks for one entry broadcast only
     * once.
     */
    void finishPosting(boolean isSucess) {
        if (posting) {
            posting = false;
            ArrayList<YeahWriteBean> list = YeahListStore.getInstance(this).getList();
            // The ended entry leaves the queue whatever the outcome. Its upload results are
            // cleared and its id set to the current time before it is broadcast.
            list.remove(writeBean);
            LogUtil2.log("common", uploadedCount + " " + getTotalSteps());
            writeBean.setQinius(null);
            writeBean.setId(System.currentTimeMillis());
            YeahPostBean yeahPostBean = new YeahPostBean();
            // Float math, so 2 of 5 steps gives 40.
            yeahPostBean.setmProgress((int) ((uploadedCount / (float) getTotalSteps()) * 100));//设置图片上传进度
            yeahPostBean.setStatus(isSucess ? STATUS_SUCCESS : STATUS_FAILED);
            yeahPostBean.setYeahWriteBean(writeBean);
            Intent intent = new Intent(YeahPostActions.ACTION_YEAH_POST);
            intent.putExtra("yeahpost", yeahPostBean);
            sendBroadcast(intent);
            // Unlike the success path, this method calls no stopSelf when the queue is empty.
            if (list.size() > 0) {
                postNext();
            }
            YeahListStore.getInstance(this).saveList(list);
        }
    }

    final void submitPost() {
        UserSession session = UserSession.getInstance(this);
        if (session == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", session.getUid());
        params.put("hash", session.getHash());
        params.put("cid", writeBean.getCid());
        params.put("message", writeBean.getMessage());
        if (!StringUtils.isBlankOrNull(writeBean.getTown())) {
            params.put("town", writeBean.getTown());
        }
        if (!StringUtils.isBlankOrNull(writeBean.getRoad())) {
            params.put("road", writeBean.getRoad());
        }
        buildAttachJson();
        // The attach parameter carries the JSON array of uploaded keys, Base64-encoded; it is []
        // when there are no images.
        params.put("attach", Base64.encodeToString(attachJson.getBytes(), Base64.DEFAULT));

        String pathUrl = ApiUrls.showSendThreadUrl();
        String url = RequestSigner.buildSignedUrl(pathUrl, params);
        ApiRequest<YeahListBean> request = new ApiRequest<YeahListBean>(this, url, params, YeahListBean.class,
                new PostResultCallback(this, this));

        // The request is tagged with this service's hashCode, which groups its requests under one
        // tag.
        RequestManager.getInstance(this).addToRequestQueue(request, String.valueOf(hashCode()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns the first entry with status WAIT_UPLOAD in stored order, or null when none is
     * waiting.
     */
    private YeahWriteBean findPendingWrite() {
        ArrayList<YeahWriteBean> list = YeahListStore.getInstance(this).getList();
        for (YeahWriteBean yeahWriteBean : list) {
            if (yeahWriteBean.getStatus() == YeahWriteBean.WAIT_UPLOAD) {
                return yeahWriteBean;
            }
        }
        return null;
    }

    private void buildAttachJson() {
        // Starts as an empty JSON array, which is what gets sent when there are no uploads or the
        // first upload has a blank file path.
        attachJson = new Gson().toJson(new ArrayList<String>());
        if (!StringUtils.hasItems(writeBean.getQinius())) {
            return;
        }
        if (StringUtils.isBlankOrNull(writeBean.getQinius().get(0).getFilePath())) {
            return;
        }
        StringBuffer buffer = new StringBuffer("");
        List<String> list = new ArrayList();
        for (UploadFileBean img : writeBean.getQinius()) {
            // Blank keys are left out, so the array can be shorter than the image count.
            if (!StringUtils.isBlankOrNull(img.getKey())) {
                list.add(img.getKey());
                buffer.append(img.getKey() + ",");
            }
        }
        Gson gson = new Gson();
        attachJson = gson.toJson(list);
    }

    protected void validateImages() {
        // No token is asked for a yeah without photos; it is sent at once.
        if (!StringUtils.hasItems(writeBean.getImgs())) {
            submitPost();
            return;
        }
        new UploadTokenRequester(this, new ImageCheckCallback(this)).requestTokens(
                "show", writeBean.getImgs(), false);
    }

}
