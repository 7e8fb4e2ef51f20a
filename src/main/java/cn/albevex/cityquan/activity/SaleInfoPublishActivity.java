/*
 * Runs the form for publishing a sale post. The user adds images, picks a category, a start and
 * end date and an optional shop address, and each added image starts uploading to Qiniu storage
 * right away. Images live in the inherited uploadedFiles list. Their status (0 failed, 1 paused, 2
 * uploading, 3 done) is read by submit, showFileOptions, filterAndUpload and uploadFile.
 * uploadToServer requests upload tokens for a batch, and uploadFile sends one image. submit checks
 * the form before onNoUpload builds the signed publish request, and the form can be saved to and
 * restored from a per-user draft entry.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.cityquan.adapter.GridImageAdapter;
import cn.albevex.cityquan.bean.DraftSaleBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.bean.SalePublishResultBean;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.common.DatePickerPopup;
import cn.albevex.cityquan.common.SaleTypePopup;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.popup.SalePublishPopup;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.ImageUtils;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.qiniu.UploadTokenRequester;
import cn.albevex.cityquan.view.c.PopupButtonDialog;
import cn.albevex.cityquan.view.draggridview.DraggableGridView;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestSigner;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener only for click tracing; the form's own clicks go through the
 * listeners attached in SaleInfoPublishActivity_.
 */
public class SaleInfoPublishActivity extends WritePostAbstract implements View.OnClickListener {
    RelativeLayout selPicLayout;
    DraggableGridView picGrid;
    TextView addressText;
    TextView beginTime;
    TextView endTime;
    TextView categoryText;
    EditText titleEdit;
    EditText contentEdit;
    RelativeLayout contentLayout;
    ScrollView bottomScroll;
    CheckBox publishCheckBox;
    private PoiInfo poiInfo;//地址
    protected GridImageAdapter adapter;
    /**
     * Null until a category is picked or restored from a draft; submit refuses to publish while it
     * is null.
     */
    SaleCategoryBean category;
    /**
     * Stays set once created, so showTipPopup builds the tip at most once per activity instance.
     */
    SalePublishPopup tipPopup;
    /** Polled by the running uploads through SaleInfoPublishFlagSupplier. */
    boolean uploadCancelled;

    /**
     * Lets LoginChecker check the login state for context, with a SaleInfoPublishNavigator as the
     * step to continue with.
     */
    public static void startLocationCheck(Activity context) {
        LoginChecker.getInstance().checkLogin(context, new SaleInfoPublishNavigator(context));
    }

    /**
     * Runs after the views are bound. loadDraft comes before initAdapter, so the adapter is built
     * over a list that already holds any restored images.
     */
    public void initView() {
        initBaseView();
        loadDraft();
        publishType = 1;
        initAdapter();
        picGrid.setAdapter(adapter);
        picGrid.setOnItemLongClickListener(new SaleInfoPhotoLongClickListener(this));
        // Uses yyyy-MM-dd, the same pattern pickEndDate uses to parse this text back into a date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        beginTime.setText(format.format(System.currentTimeMillis()));
        publishCheckBox.setOnClickListener(new SaleInfoTraceClickListener(this));
    }


    /**
     * submit keeps refusing to publish until a category has been set.
     */
    public void pickCategory() {
        EventTracker.onEvent(this, "sunye_baoliao_xzfl");
        View parent = getWindow().getDecorView().findViewById(android.R.id.content);
        SaleTypePopup provincePopup = new SaleTypePopup(this, parent, "选择分类");
        provincePopup.setListener(new SaleInfoPublishCategoryCallback(this));
        provincePopup.show();
    }


    @Override
    public void onAlbum() {
        EventTracker.onEvent(this, "sunye_baoliao_xj");
        // Passes the number of images already held and 9 as the maximum count. The result comes
        // back under request code 101, where the picked images are appended and uploaded.
        Intent selectPhotoIntent = new Intent(this, SelectPhotoActivity.class);
        selectPhotoIntent.putExtra(SelectPhotoActivity.keyAlreadySelectedList, uploadedFiles.size());
        selectPhotoIntent.putExtra(SelectPhotoActivity.keyMaxCount, 9);
        startActivityForResult(selectPhotoIntent, 101);
    }

    @Override
    public void onBackPressed() {
        checkExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases 2000 and 101 return without reaching super.onActivityResult, while 102, 103 and
        // unknown codes fall through to it.
        switch (requestCode) {

            case 2000:
                // -1 is Activity.RESULT_OK. The new image is appended at the end, and only that
                // one image is sent for upload, not the whole list.
                if (resultCode == -1) {
                    if (ImageUtils.imageUri != null) {
                        UploadFileBean uploadFileBean = new UploadFileBean();
                        uploadFileBean.setFilePath(ImageUtils.imageUri.getPath());
                        uploadedFiles.add(uploadedFiles.size(), uploadFileBean);
                        List<UploadFileBean> list = new ArrayList<UploadFileBean>();
                        list.add(uploadFileBean);
                        uploadToServer(list);
                    }
                    refreshListVisibility();
                }
                return;
            case 101:
                if (data != null) {
                    List<UploadFileBean> list = (List<UploadFileBean>) data.getSerializableExtra("mImglist");
                    if (list != null) {
                        // The picked images are appended after the existing ones. filterAndUpload
                        // then requests tokens for every image not yet done, including older ones.
                        uploadedFiles.addAll(uploadedFiles.size(), list);
                        filterAndUpload();
                    }
                    refreshListVisibility();
                }
                return;
            case 102:
                if (data != null) {
                    List<UploadFileBean> list = (List<UploadFileBean>) data.getSerializableExtra("mImglist");
                    if (list != null && list.size() != 0) {

                        // Keeps only images whose key appears in the returned list. For example,
                        // held keys A, B, C with returned A, C removes B. The i-- undoes the loop
                        // step after a removal, so the element that shifted into slot i is not
                        // skipped.
                        for (int i = 0; i < uploadedFiles.size(); i++) {
                            boolean isHave = false;
                            UploadFileBean temp = uploadedFiles.get(i);
                            for (UploadFileBean uploadFileBean : list) {

                                if (temp.getKey().equals(uploadFileBean.getKey())) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                uploadedFiles.remove(temp);
                                i--;
                            }
                        }
                    } else {
                        // A null or empty returned list removes every image.
                        uploadedFiles.clear();
                    }
                    refreshListVisibility();
                }
                break;
            case 103://选择地址
                if (resultCode == RESULT_OK) {
                    PoiInfo poi = data.getParcelableExtra("poi_info");
                    // Without a poi_info extra, a toast reports the failure and the previous
                    // address stays.
                    if (poi == null) {
                        ToastUtil.showToast("地址获取失败");
                        return;
                    }
                    poiInfo = poi;
                    addressText.setText(poiInfo.address);
                }
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the image grid when the list is non-empty, or the add-picture layout when it is empty.
     * The adapter is refreshed and the tip popup offered only in the non-empty case.
     */
    final void refreshListVisibility() {
        if (uploadedFiles != null) {
            if (uploadedFiles.size() > 0) {
                showTipPopup();
                picGrid.setVisibility(View.VISIBLE);
                selPicLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                picGrid.setVisibility(View.GONE);
                selPicLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Shown only while the sale_publish_tip_popup preference is true (true when unset) and at
     * least two images are held. The display is posted to contentLayout, so it runs on a later
     * pass of the UI thread's queue rather than inside this call.
     */
    private void showTipPopup() {
        PrivateSettings privateSettings = PrivateSettings.getInstance(this);
        boolean show = privateSettings.getBoolean("sale_publish_tip_popup", true);
        if (show) {
            if (uploadedFiles.size() > 1 && tipPopup == null) {
                tipPopup = new SalePublishPopup(this);
                contentLayout.post(new SaleInfoPublishTipRunnable(this, privateSettings));
            }
        }
    }

    public void showFileOptions(UploadFileBean uploadFileBean) {
        PopupButtonDialog dialog = new PopupButtonDialog(this);
        dialog.setCancelText("取消");

        // Retry is offered only for a failed image (status 0); delete is always offered.
        if (uploadFileBean.getStatus() == 0) {
            dialog.setButton1("重新上传", new PhotoAddClickListener(this, uploadFileBean));
        }
        dialog.setButton2("删除", new PhotoRemoveClickListener(this, uploadFileBean));
        dialog.show();
    }

    protected void initAdapter() {
        adapter = new GridImageAdapter(this, uploadedFiles, thumbSize, true, true);
        // Runs only after adapter exists, because the non-empty branch calls
        // adapter.notifyDataSetChanged.
        refreshListVisibility();
        picGrid.setOnItemClickListener(new SaleInfoPhotoItemClickListener(this));
    }

    public void pickStartDate() {
        EventTracker.onEvent(this, "sunye_baoliao_kssj");
        // Allows dates from five years before to five years after today, with today preselected.
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        Date currentDate = new Date(System.currentTimeMillis());
        minDate.setTime(currentDate);
        minDate.add(Calendar.YEAR, -5);//最小日期为五年前
        maxDate.setTime(currentDate);
        maxDate.add(Calendar.YEAR, 5);//最大日期为五年后
        View parent = ((Activity) this).getWindow().getDecorView().findViewById(android.R.id.content);
        String defaultValues = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        DatePickerPopup startDatePopup = new DatePickerPopup(this, parent, "选择日期",
                defaultValues, minDate, maxDate);
        startDatePopup.setListener(new DateSelectCallback(this));
        startDatePopup.show();

    }

    public void pickEndDate() {
        EventTracker.onEvent(this, "sunye_baoliao_jzsj");
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        Date currentDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The earliest end date is the start date shown in beginTime, and the latest is five years
        // after it. If that text does not parse as yyyy-MM-dd, today is the base instead.
        try {
            currentDate = format.parse(beginTime.getText().toString());
        } catch (Exception e) {
            currentDate = new Date(System.currentTimeMillis());
        }
        minDate.setTime(currentDate);

        maxDate.setTime(currentDate);
        maxDate.add(Calendar.YEAR, 5);//最大日期为开始日期五年后
        View parent = ((Activity) this).getWindow().getDecorView().findViewById(android.R.id.content);
        String defaultValues = format.format(System.currentTimeMillis());
        DatePickerPopup endDatePopup = new DatePickerPopup(this, parent, "选择日期",
                defaultValues, minDate, maxDate);
        endDatePopup.setListener(new DateSelectRefreshCallback(this));
        endDatePopup.show();

    }

    public void selectAddress() {
        EventTracker.onEvent(this, "sunye_baoliao_location");
        // The chosen PoiInfo comes back under request code 103.
        AddressListActivity.startForResult(this, 103);
    }

    public void selectPhoto() {
        initPhotoSelect(bottomScroll);
    }

    @Override
    protected void onNoUpload() {
        // submit calls this only after its checks pass, so category is non-null here. attach is
        // built from every image in uploadedFiles. The request is handed to the inherited
        // uploadFiles rather than sent here.
        mLoadDialog.show();
        mLoadDialog.setMessage("发布中");
        UserSession userSession = UserSession.getInstance(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", category.getCid());
        params.put("subject", titleEdit.getText().toString());
        params.put("message", contentEdit.getText().toString());
        params.put("attach", buildKeyParam(uploadedFiles));
        params.put("starttime", beginTime.getText().toString());
        params.put("endtime", endTime.getText().toString());
        // address, lng and lat are sent only when an address was chosen.
        if (poiInfo != null) {
            params.put("address", poiInfo.address);
            params.put("lng", poiInfo.location.longitude + "");
            params.put("lat", poiInfo.location.latitude + "");
        }
        params.put("issync", publishCheckBox.isChecked() ? "1" : "0");
        params.put("logintype", userSession.getLoginType());
        params.put("uid", userSession.getUid());
        params.put("hash", userSession.getHash());
        // params is complete before buildSignedUrl receives it, so the signing sees every field
        // that is sent.
        String url = RequestSigner.buildSignedUrl(ApiUrls.sendThreadUrl, params);
        ApiRequest apiRequest = new ApiRequest(this, url, params, SalePublishResultBean.class, new SalePublishCallback(this, this));
        uploadFiles(apiRequest);
    }

    /**
     * Skips images already done (status 3) and requests tokens for all others in one batch. A null
     * list does nothing.
     */
    final void filterAndUpload() {
        if (uploadedFiles != null) {
            List<UploadFileBean> list = new ArrayList<UploadFileBean>();
            for (UploadFileBean bean : uploadedFiles) {
                if (bean.getStatus() == 3) {
                    continue;
                }

                list.add(bean);
            }
            uploadToServer(list);
        }
    }

    public void submit() {
        EventTracker.onEvent(this, "sunye_baoliao_edit");
        // Checks run in a fixed order and stop at the first failure with a toast: at least one
        // image, every image done, a title of 1 to 60 characters after trimming, content of at
        // least 10 characters, a category, and an address when the category asks for one.
        if (uploadedFiles.size() < 1) {
            ToastUtil.showToast("没图没真相哦亲~");
            return;
        }
        // 还有未上传完成的图片时先提示
        for (UploadFileBean bean : uploadedFiles) {
            if (bean.getStatus() == 3) {
                continue;
            }
            // Only the first unfinished image decides the dialog. Status 0 gets the retry message,
            // and any other unfinished status gets the still-uploading message.
            String message = bean.getStatus() == 0 ? "图片上传失败，请点击重试" : "图片上传中，请稍后";
            AlertDialog.Builder alertDialog =
                    new AlertDialog.Builder(this).setMessage(message);
            alertDialog.setPositiveButton("好的", new SaleInfoPublishConfirmListener(
                    this));
            alertDialog.setNegativeButton("取消", new SaleInfoPublishCancelListener(
                    this));
            AlertDialog dialog = alertDialog.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }
        String title = titleEdit.getText().toString().trim();
        // For example, a title of only spaces trims to length 0 and stops here. Both bounds count
        // Java chars, so 60 characters of any script pass.
        if (title.length() < 1) {
            ToastUtil.showToast("标题还没填写哦，填一下啦~");
            return;
        }
        if (title.length() > 60) {
            ToastUtil.showToast("标题60个中文字以内");
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // Empty content gets its own message before the length check. For example, 9 characters
        // after trimming fails with the 10-character message.
        if (content.length() < 1) {
            ToastUtil.showToast("优惠详情忘记写了咯~");
            return;
        }
        if (content.length() < 10) {
            ToastUtil.showToast("优惠详情要10个字以上哦亲~");
            return;
        }

        if (category == null) {
            ToastUtil.showToast("还要选择优惠分类呢~");
            return;
        }
        // Only the exact value "1" makes the address required; any other value, including null,
        // leaves it optional.
        if ("1".equals(category.getAddress_request()) && poiInfo == null) {
            ToastUtil.showToast("还要附上店铺地址~");
            return;
        }
        onNoUpload();
    }

    /**
     * The draft key depends on the uid, so each account has its own draft. A blank entry or JSON
     * that fails to parse leaves the form as laid out. A parsed draft fills every field, appends
     * its images after any already held, and starts uploading those not yet done, so images saved
     * as paused are sent again.
     */
    private void loadDraft() {
        String key = FileCache.buildSaleKey(accountManager.getUid());
        String string = fileHelper.readLine(key);
        if (!StringUtils.isBlankOrNull(string)) {
            Gson gson = new Gson();
            DraftSaleBean draft = null;
            try {
                draft = gson.fromJson(string, new DraftSaleTypeToken(this).getType());
            } catch (Exception e) {
            }
            if (draft != null) {
                titleEdit.setText(draft.getSubject());
                contentEdit.setText(draft.getMessage());
                beginTime.setText(draft.getStarttime());
                endTime.setText(draft.getEndtime());
                category = draft.getSaleCategoryBean();
                if (category != null) {
                    categoryText.setText(category.getName());
                }
                poiInfo = draft.getPoiInfo();
                if (poiInfo != null) {
                    addressText.setText(poiInfo.address);
                }
                publishCheckBox.setChecked(draft.issync());
                if (draft.getUploadFiles() != null) {
                    uploadedFiles.addAll(draft.getUploadFiles());
                }
                filterAndUpload();
            }

        }
    }

    void uploadFile(final UploadFileBean file) {
        // 正在上传或已上传完成的文件不再重复上传
        if (file == null || file.getStatus() == 2
                || file.getStatus() == 3)
            return;
        // A missing source file or a failed compression marks the image failed (status 0), which
        // makes showFileOptions offer a retry.
        File f = new File(file.getFilePath());
        if (!f.exists()) {

            file.setStatus(0);
            return;
        }
        // The compressed copy is what gets uploaded, not the original file.
        File fileTemp = ImageUtils.compressImage(f.getPath());
        if (fileTemp == null) {
            file.setStatus(0);
            return;
        }
        UploadManager uploadManager;
        // With upload_api set, uploads use 256 KiB chunks, files above 512 KiB go through chunked
        // upload, the connect timeout is 10 s and the response timeout 60 s, and the zone is zone1
        // when upload_api contains "z1", else zone0. Without upload_api the library defaults
        // apply.
        if (!TextUtils.isEmpty(file.getUpload_api())) {
            Configuration config;
            config = new Configuration.Builder().chunkSize(1024 * 256).putThreshhold(1024 * 512).connectTimeout(10).responseTimeout(60)
                    .zone(file.getUpload_api().contains("z1") ?
                            FixedZone.zone1 : FixedZone.zone0)
                    .build();
            uploadManager = new UploadManager(config);
        } else {
            uploadManager = new UploadManager();
        }

        try {
            // Status 2 is set before put, so a second call for the same image returns early.
            // Completion and progress listeners each hold this image, and the cancellation signal
            // in UploadOptions is SaleInfoPublishFlagSupplier.
            file.setStatus(2);
            uploadManager.put(fileTemp, file.getKey(), file.getToken(), new SaleInfoUploadCompleteListener(this, file), new UploadOptions(null, null,
                    false, new SaleInfoUploadProgressListener(this, file), new SaleInfoPublishFlagSupplier(this)));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("upload_video", "文件" + e.getMessage());
            // A failure thrown while starting the upload marks the image failed.
            file.setStatus(0);

        }
    }

    @Override
    protected void uploadToServer(List<UploadFileBean> list) {
        UploadTokenRequester requester = new UploadTokenRequester(this,
                new SaleInfoPublishUploadCallback(this, list));
        requester.requestTokens("promotion", list, false);
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the NBS tracing agent.
        NBSEventTrace.onClickEvent(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the grid and add-picture layout with uploadedFiles whenever the activity comes
        // back to the front.
        refreshListVisibility();
    }

    /**
     * Saves the draft. In-progress uploads (2) are stored as paused (1) so that reloading the
     * draft retries them instead of skipping them.
     */
    @Override
    public void saveDraft() {
        EventTracker.onEvent(this, "sunye_baoliao_save");
        draftHandled = true;
        for (UploadFileBean bean : uploadedFiles) {
            if (bean.getStatus() == 2) {
                bean.setStatus(1);
            }
        }
        DraftSaleBean draft = new DraftSaleBean();

        draft.setSubject(titleEdit.getText().toString());

        draft.setMessage(contentEdit.getText().toString());

        draft.setStarttime(beginTime.getText().toString());

        draft.setEndtime(endTime.getText().toString());
        draft.setSaleCategoryBean(category);
        draft.setIssync(publishCheckBox.isChecked());
        draft.setPoiInfo(poiInfo);
        draft.setUploadFiles(uploadedFiles);
        // Stored under the same per-user key that loadDraft reads and deleteDraft removes.
        fileHelper.saveObject(FileCache.buildSaleKey(accountManager.getUid()), draft);

    }

    /**
     * Discards the draft by deleting the cached entry.
     */
    @Override
    public void deleteDraft() {
        draftHandled = true;
        String key = FileCache.buildSaleKey(accountManager.getUid());
        fileHelper.deleteFile(key);
    }

    public void checkExit() {
        // Any image, or a non-blank title or content, shows the exit popup anchored at
        // bottomScroll; otherwise the activity just finishes. Dates, category, address and the
        // sync checkbox alone do not count as input.
        if (uploadedFiles.size() > 0 || !StringUtils.isEmpty(titleEdit.getText().toString().trim()) || !StringUtils.isEmpty(contentEdit.getText().toString().trim()))
            initExitPopwin(bottomScroll);
        else
            finish();
    }

}
