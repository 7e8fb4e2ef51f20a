/*
 * Shows the signed-in user's profile and lets them change avatar, sex, district, birthday, phone
 * binding and password, or log out. Values come from the shared UserSession. Sex, area and
 * birthday are chosen in bottom popups or a date picker and sent to the server through
 * saveProfile. The avatar passes through photo selection (request 4) and then cropping (request
 * 3); the cropped bytes then go with a token request into its callback. Views and click handlers
 * are bound by the EditinfoActivity_ subclass, which also calls refreshUserInfo, so the session
 * and view fields exist by the time onResume runs.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.PicuploadToken;
import cn.albevex.cityquan.bean.StreetBean;
import cn.albevex.cityquan.bean.StreetDataBean;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.bean.UsernameModifyBean;
import cn.albevex.cityquan.common.DatePickerPopup;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.MultipartRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.PassportSession;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.HttpUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.UserActionReporter;
import cn.albevex.cityquan.util.web.WebCacheCleaner;
import cn.albevex.cityquan.view.WheelView;
import cn.albevex.cityquan.view.a.ListWheelAdapter;
import cn.albevex.framework.jnibridge.JCC;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditinfoActivity extends SwipeActivity {
    /**
     * The view fields stay null until EditinfoActivity_.onViewChanged looks them up in the
     * activity_editinfo layout, and every method that touches them relies on that binding having
     * run.
     */
    ImageView backImage;

    HttpImageView avatarView;

    TextView titleText;

    View avatarRow;

    View nameRow;

    TextView nameText;

    ImageView nameArrow;

    View keyRow;

    View phoneRow;

    TextView phoneText;

    TextView logoutText;

    View locateRow;

    TextView locateText;

    View birthRow;

    View sexRow;

    TextView birthText;

    TextView sexText;

    View backgroundView;

    View wheelWrap;

    /**
     * A new window replaces this on each showPopup, so only the latest popup is held here.
     */
    PopupWindow popupWindow;

    /**
     * These are recreated with each popup inflation, so they point at the wheels of the most
     * recent sex or area picker.
     */
    WheelView sexWheel;
    WheelView areaWheel;
    WheelView subAreaWheel;

    /**
     * Set by initUserSession from refreshUserInfo; it is null before the content view is bound.
     */
    UserSession userSession;

    public static void start(Context context) {
        // Targets the underscore subclass because only it binds the views; starting
        // EditinfoActivity itself would leave every view field null.
        Intent intent = new Intent(context, EditinfoActivity_.class);
        context.startActivity(intent);
    }

    void refreshUserInfo() {
        // Must run first: it creates userSession and sexOptions, which every line below and the
        // later pickers depend on.
        initUserSession();
        titleText.setText("账户信息");

        avatarView.setImageUrl(userSession.getIcon(),
                RequestManager.getInstance(this).getImageLoader(), true);

        // "0000-00-00" marks an unset birthday, so a prompt is shown instead of the raw value.
        if ("0000-00-00".equals(userSession.getBirth())) {
            birthText.setText("请选择生日日期");
        } else {
            birthText.setText(userSession.getBirth());
        }

        // The location is shown when either part is non-blank; when both are blank the label keeps
        // its layout text.
        if (!StringUtils.isBlankOrNull(userSession.getDistrict()) || !StringUtils.isBlankOrNull(userSession.getCommunity())) {
            locateText.setText(String.format("%s %s",
                    userSession.getDistrict(), userSession.getCommunity()));
        }

        // Sex code "1" selects the first label of sexOptions and "2" the second; any other value,
        // including blank, leaves the label unchanged.
        if (!StringUtils.isBlankOrNull(userSession.getSex()) && "1".equals(userSession.getSex())) {
            sexText.setText("男");
        } else if (!StringUtils.isBlankOrNull(userSession.getSex()) && "2".equals(userSession.getSex())) {
            sexText.setText("女");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so that changes made in the name, bind or unbind screens show
        // on return.
        nameText.setText(userSession.getUsername());
        if (userSession.isPhoneBound()) {
            phoneText.setText("已绑定");
        } else {
            phoneText.setText(null);
        }

        nameArrow.setVisibility(View.VISIBLE);
        // The name row's listener is set here rather than in onViewChanged, and the edit allowance
        // is requested again on each resume.
        nameRow.setOnClickListener(new ModifyNameClickListener(this));
        checkEditUsername();
    }

    /**
     * Fetches this month's user name changes into the session, where ModifyNameActivity reads
     * its allowance.
     */
    private void checkEditUsername() {
        // The request URL is signed over uid and hash through RequestSigner.buildUrl, and the
        // request is tagged with getRequestTag().
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userSession.getUid());
        params.put("hash", userSession.getHash());
        String url = RequestSigner.buildUrl(ApiUrls.checkEditUsernameUrl(), params);
        ApiRequest<UsernameModifyBean> request = new ApiRequest<UsernameModifyBean>(this, url,
                UsernameModifyBean.class, new EditinfoUsernameCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    /**
     * areaNames stays null until loadLocateData succeeds; changeArea and showAreaPicker treat null
     * as "not loaded".
     */
    ArrayList<String> sexOptions;
    ArrayList<String> areaNames;
    StreetDataBean locateData;

    /**
     * These are kept across openings of the area picker, which restores both wheels to them; both
     * start at 0, the first district and its first street.
     */
    int selectedAreaIndex = 0;
    int selectedSubAreaIndex = 0;
    String selectedSex;

    void initUserSession() {
        userSession = UserSession.getInstance(this);
        // A fresh list is built on each call; index 0 and 1 line up with the sex codes "1" and "2"
        // used in refreshUserInfo.
        sexOptions = new ArrayList<String>();
        sexOptions.add("男");
        sexOptions.add("女");
    }

    void goBack() {
        onBackPressed();
    }

    void logout() {
        // Does nothing when the session has no uid.
        if (userSession.hasUid()) {
            EventTracker.onEvent(this, "me_zhxx_sign_out");
            // The server request is queued first, so the hash is read from the session before
            // userSession.logout() runs; passport, web token, login code and cookies are then
            // cleared before the activity finishes.
            notifyServerLogout();
            PassportManager.logout(this);
            userSession.logout();
            WebCacheCleaner.clearToken();
            PassportSession.resetLoginCode();
            CookieManager.getInstance().removeAllCookie();
            UserActionReporter.sendAction(this,
                    UserActionReporter.actionLogout);
            EditinfoActivity.this.finish();
        }
    }

    void pickAvatar() {
        EventTracker.onEvent(this, "me_zhxx_uicon");
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra(SelectPhotoActivity.keyPhotoOnlyOne, true);
        // Request code 4 is handled in onActivityResult, which passes the first chosen file to
        // cropImage.
        startActivityForResult(intent, 4);
    }

    void changeSex() {
        EventTracker.onEvent(this, "me_zhxx_sex");
        showSexPicker();
    }

    void bindPhone() {
        EventTracker.onEvent(this, "me_zhxx_phone");
        // The same row opens the unbind page when a phone is bound and the bind page otherwise;
        // codes 101 and 102 match no case in onActivityResult.
        if (userSession.isPhoneBound()) {
            WebViewActivity.start(this, ApiUrls.unbindUrl, "解绑手机号",
                    1, 102);
        } else {
            WebViewActivity.start(this, ApiUrls.bindPhoneUrl, "绑定手机号",
                    1, 101);
        }
    }

    void changeArea() {
        EventTracker.onEvent(this, "me_zhxx_area");
        // The asset list loads lazily on first use; if loading fails, areaNames stays null,
        // showAreaPicker shows nothing and the next tap tries again.
        if (areaNames == null) {
            loadLocateData();
        }
        showAreaPicker();
    }

    void changePassword() {
        EventTracker.onEvent(this, "me_zhxx_password");
        WebViewActivity.start(this, ApiUrls.modifyPasswordUrl, "修改密码",
                1, 100);
    }

    void pickBirthday() {
        EventTracker.onEvent(this, "me_zhxx_birthday");
        // endDate is the current moment, and startDate is moved back to the year 1900.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        View parent = getWindow().getDecorView().findViewById(
                android.R.id.content);
        // The picker opens on the stored birthday when one is set, e.g. "1990-05-12"; an empty
        // value or "0000-00-00" falls back to today, formatted as yyyy-MM-dd like the stored
        // value.
        String birth = !TextUtils.isEmpty(userSession.getBirth())
                && !"0000-00-00".equals(userSession.getBirth()) ? userSession
                .getBirth() : new SimpleDateFormat("yyyy-MM-dd")
                .format(System.currentTimeMillis());
        DatePickerPopup popup = new DatePickerPopup(this, parent, "选择日期",
                birth, startDate, endDate);
        popup.setListener(new CategorySelectionListener(this));
        popup.show();
    }

    // Guards against opening or closing a picker while its animation is running
    boolean pickerReady = true;

    private void showSexPicker() {
        // The tap is ignored while a popup animation has pickerReady false.
        if (pickerReady) {
            final View view = LayoutInflater.from(this).inflate(
                    R.layout.choose_locate, null);
            sexWheel = (WheelView) view.findViewById(R.id.locate);
            // Reuses the single-wheel choose_locate layout for the sex choice.
            sexWheel.setAdapter(new ListWheelAdapter<String>(this, sexOptions));
            // Reset on each opening, so confirming without scrolling picks the first option.
            selectedSex = sexOptions.get(0);
            sexWheel.addChangingListener(new CityWheelListener(this));
            view.findViewById(R.id.ok).setOnClickListener(
                    new GenderClickListener(this));

            view.findViewById(R.id.cancel).setOnClickListener(
                    new EditinfoCloseClickListener(this));
            ((TextView) view.findViewById(R.id.title)).setText("选择性别");
            showPopup(view);
        }
    }

    private void showAreaPicker() {
        // Needs both the loaded district list and no running animation; otherwise the tap is
        // dropped.
        if (areaNames != null && pickerReady) {
            final View view = LayoutInflater.from(this).inflate(
                    R.layout.choose_area_type, null);
            areaWheel = (WheelView) view.findViewById(R.id.forums);
            subAreaWheel = (WheelView) view.findViewById(R.id.types);
            areaWheel.setAdapter(new ListWheelAdapter<String>(this, areaNames));
            // The street wheel is filled from the district at selectedAreaIndex, which relies on
            // areaNames and locateData.getData() sharing indexes.
            setSubAreas(locateData.getData().get(selectedAreaIndex)
                    .getLocate_jie());
            areaWheel.setCurrentItem(selectedAreaIndex);
            subAreaWheel.setCurrentItem(selectedSubAreaIndex);

            areaWheel.addChangingListener(new DistrictWheelListener(this));
            subAreaWheel.addChangingListener(new StreetWheelListener(this));

            view.findViewById(R.id.ok).setOnClickListener(
                    new SubmitClickListener(this));

            view.findViewById(R.id.cancel).setOnClickListener(
                    new CancelClickListener(this));
            ((TextView) view.findViewById(R.id.title)).setText("所在地区");
            showPopup(view);
        }
    }

    /**
     * Replaces the street wheel's adapter so the wheel shows the streets of whichever district
     * list is passed in.
     */
    void setSubAreas(ArrayList<String> subAreas) {
        subAreaWheel.setAdapter(new ListWheelAdapter<String>(this, subAreas));
    }

    private void showPopup(View view) {
        // The flag is cleared before the window shows and stays false until something sets it
        // back; the in-animation's listener is given this activity.
        pickerReady = false;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // backgroundView and wheelWrap are kept in fields so dismissPopup can animate the same
        // views out.
        backgroundView = view.findViewById(R.id.background_view);
        backgroundView.setOnTouchListener(new EditinfoTouchListener(this));
        wheelWrap = view.findViewById(R.id.wheel_wrap);

        View parent = getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Anchored at the bottom of the content view; the dim background fades in while the wheel
        // panel slides in.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        Animation backgroundAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);
        backgroundView.startAnimation(backgroundAnimation);
        Animation contentAnimation = AnimationUtils.loadAnimation(this,
                R.anim.iphone_ui_in);
        wheelWrap.startAnimation(contentAnimation);
        contentAnimation
                .setAnimationListener(new EditinfoAnimationListener(this));
    }

    final void dismissPopup() {
        // The flag is cleared at once, so a second dismiss during the out-animation is ignored.
        if (pickerReady) {
            pickerReady = false;
            // The null checks cover a dismiss before any popup was shown.
            if (backgroundView != null) {
                Animation backgroundAnimation = AnimationUtils.loadAnimation(
                        this, R.anim.fade_out);
                backgroundView.startAnimation(backgroundAnimation);
            }
            if (wheelWrap != null) {
                Animation contentAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.iphone_ui_out);
                wheelWrap.startAnimation(contentAnimation);
                contentAnimation
                        .setAnimationListener(new EditinfoDismissListener(this));
            }
        }
    }

    private void notifyServerLogout() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hash",
                UserSession.getInstance(EditinfoActivity.this).getHash());
        // RequestSigner.addSignedParams returns the map that is actually sent, so the reassignment
        // is needed.
        params = RequestSigner.addSignedParams(params);
        ApiRequest<BaseBean> logoutRequest = new ApiRequest<BaseBean>(
                EditinfoActivity.this, ApiUrls.logoutUrl, params,
                BaseBean.class, new EditinfoCallback(this, this));
        // Tagged with the current time rather than getRequestTag().
        RequestManager.getInstance(this).addToRequestQueue(logoutRequest,
                System.currentTimeMillis());
    }

    final void saveProfile(String sex, String dist, String com,
                           String birth) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Every call carries uid, the default city, a fixed bb_type of "1" and the device id.
        params.put("uid", UserSession.getInstance(this).getUid());
        params.put("cityname", AppConfig.getDefaultCity().getCityName());
        params.put("bb_type", "1");
        params.put(
                "deviceid",
                AppSettingsProvider.getInstance(MyApplication.getAppContext())
                        .getDeviceId());
        // Each edited field is optional: sex only when non-null, district and community only as a
        // pair, and birthday only when non-empty. For example, saveProfile("1", null, null, null)
        // sends just sex with the fixed fields.
        if (sex != null)
            params.put("sex", sex);
        if (dist != null && com != null) {
            params.put("reside_dist", dist);
            params.put("reside_community", com);
        }
        if (!TextUtils.isEmpty(birth))
            params.put("mama_birth", birth);
        RequestSigner.buildUrlWithSignature(null, params, 17);
        ApiRequest<BaseBean> request = new ApiRequest<BaseBean>(this,
                ApiUrls.modifyUserInfoUrl, params, BaseBean.class,
                new EditinfoSaveCallback(this, this, sex, dist, com, birth));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 3 is the crop result, which carries the cropped image bytes under "key_btye".
            case 3:
                if (data != null && data.hasExtra("key_btye")) {
                    byte[] bytes = data.getByteArrayExtra("key_btye");
                    if (bytes != null)
                        uploadAvatarToken(this, bytes);
                }
                break;
            // Code 4 is the photo picker result; only the first entry of "mImglist" is cropped,
            // and an empty or missing list is ignored.
            case 4:
                if (data != null) {
                    List<UploadFileBean> listFile = (List<UploadFileBean>) data
                            .getSerializableExtra("mImglist");
                    if (listFile != null && listFile.size() != 0) {
                        cropImage(listFile.get(0).getFilePath());
                    }
                }
                break;
        }
    }

    // 获取七牛头像上传token
    public void uploadAvatarToken(Context context, final byte[] imageData) {
        // mLoadDialog comes from the base class and is shown before the token request is queued.
        mLoadDialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userSession.getUid());
        params.put("appkey", "YOUR_APP_KEY");
        params.put("add_coin", "1");
        params.put(
                "t",
                AppSettingsProvider.getInstance(
                        MyApplication.getAppContext()).getLastTimestamp());
        // The sign is computed over uid, appkey, add_coin and t and only then added, so it must
        // follow the other puts and does not cover itself.
        String tokenSign = JCC.genToken(params,
                "qiniu_tokenkey", 2);
        params.put("sign", tokenSign);
        String url = HttpUtils.appendParams("http://picupload.example/avatar_token", params);
        // The response is read as a raw String, and imageData is handed to PicUploadTokenCallback
        // so the bytes are at hand when the token arrives.
        ApiRequest<String> request = new ApiRequest<String>(this, url,
                String.class, new PicUploadTokenCallback(this, this, imageData));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    // 资料头像上传七牛
    public void uploadAvatarFile(PicuploadToken picToken, byte[] bytes) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("token", picToken.token);
        parms.put("key", picToken.key);
        // Posts the bytes as a multipart body with the token and key as form fields; setFieldName
        // names the file part "file".
        MultipartRequest<String> upload = new MultipartRequest<String>(this,
                "http://up.qiniu.com", parms, String.class, bytes,
                new AvatarUploadCallback(this, this, bytes));
        upload.setFieldName("file");
        RequestManager.getInstance(this).addToRequestQueue(upload, getRequestTag());
    }

    public void cropImage(String path) {
        Intent i = new Intent(this, CropImage.class);
        i.putExtra("key_path", path);
        // Request code 3 brings the cropped bytes back to onActivityResult.
        startActivityForResult(i, 3);
        overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_out);
    }

    // Reads the district and street lists from assets/text/locate.json
    private void loadLocateData() {
        try {
            AssetManager am = getAssets();
            InputStream is = am.open("text" + File.separator + "locate.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, which keeps the JSON valid because line breaks
            // there are only whitespace.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            Gson gson = new Gson();
            locateData = gson.fromJson(sb.toString(), StreetDataBean.class);
            areaNames = new ArrayList<String>();
            // One district name is taken per StreetBean, in the order of locateData.getData(), so
            // one wheel index picks both a name and its street list.
            for (StreetBean street : locateData.getData()) {
                areaNames.add(street.getLocate_qu());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
