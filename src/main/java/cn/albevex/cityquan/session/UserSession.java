/*
 * Keeps the signed-in user's profile in one process-wide object that mirrors CityquanPrefs. Each
 * string getter loads its field from prefs when the field is empty, and each setter writes both
 * the field and prefs only when the value changes, so memory and storage stay in step.
 * saveUserInfo copies a fetched user into the session and then restarts push registration. logout
 * clears the same keys and restarts push registration again. Uid changes are passed to UidListener
 * objects held through weak references.
 */
package cn.albevex.cityquan.session;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.mqtt.MqttRegistry;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.mqtt.receiver.PushReceiver;
import cn.albevex.cityquan.mqtt.service.MqttRegisterService;
import cn.albevex.cityquan.mqtt.service.PushService;
import cn.albevex.cityquan.prefs.CityquanPrefs;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.UtilsPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserSession {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UserSession instance;

    /**
     * Only the application context is kept, whatever context the first caller passes.
     */
    private Context appContext;
    /**
     * An empty value means not loaded yet, so getUid and hasUid read prefs again each time it is
     * empty.
     */
    private String uidCache;
    private String hash;
    private String communityId;
    private String icon;
    private String username;
    private String birth;
    private String sex;
    private String credits;
    private String isRand;
    private String province;
    private String city;
    private String district;
    private String loginType;
    private String openId;
    /**
     * Zero doubles as "not loaded", so a stored zero is read from prefs again on every get.
     */
    private int usernameCanEdit;
    private int usernameTotalEdit;
    private PassportUserInfoBean passportInfo;
    private String newHash;//新版hash标记，可为空，不为空值为1

    public interface UidListener {
        void onUidChanged(String uid);
    }

    /**
     * Entries may be cleared by garbage collection; the notify loops skip null references and
     * collected listeners but never remove them from the list.
     */
    private List<WeakReference<UidListener>> listeners;

    private UserSession(Context context) {
        appContext = context.getApplicationContext();
        listeners = new ArrayList<>();
    }

    /**
     * Synchronized so that two threads making the first call at the same time still create only
     * one instance.
     */
    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    /**
     * Copies each field through its setter, so unchanged values skip the prefs write, and a
     * changed uid notifies listeners before the remaining fields are written.
     */
    public static void saveUserInfo(Context context, UserInfoBean userInfo){
        UserSession session = getInstance(context);
        session.setUid(userInfo.getUid());
        session.setUsername(userInfo.getUsername());
        session.setHash(userInfo.getHash());
        session.setIsRand(userInfo.getIs_rand());
        session.setCredits(userInfo.getCredits());
        session.setIcon(userInfo.getIcon());
        session.setProvince(userInfo.getProvince());
        session.setCity(userInfo.getCity());
        session.setDistrict(userInfo.getDist());
        session.setCommunity(userInfo.getCommunity());
        session.setSex(userInfo.getSex());
        session.setBirth(userInfo.getMama_birth());
        session.setLoginType(userInfo.getLoginType());
        session.setOpenId(userInfo.getOpenId());

        // This only ever sets the flag to true; a blank cellphone leaves any earlier flag as it
        // was, and only logout resets it.
        if (!StringUtils.isBlankOrNull(userInfo.getCellphone())) {
            session.setPhoneBound(true);
        }
        // Marks the stored hash as the new kind, which hasNewHash then reports.
        session.setNewHash("1");
        // These calls run only after all profile fields are stored, so the push setup that follows
        // sees the new uid and hash.
        MqttRegistry.unregister(context);
        PushService.refresh(context);
        MqttRegisterService.startRegister(context);
        PushCountManager.getInstance(context).fetchYeahCount();
    }

    /**
     * Builds a fresh bean from a subset of the fields; uid, hash, credits, sex, isRand and the
     * phone flag are not copied.
     */
    public static UserInfoBean getUserInfo(Context context){
        UserInfoBean userInfo = new UserInfoBean();
        UserSession userSession = getInstance(context);
        userInfo.setIcon(userSession.getIcon());
        userInfo.setUsername(userSession.getUsername());
        userInfo.setProvince(userSession.getProvince());
        userInfo.setCity(userSession.getCity());
        userInfo.setDist(userSession.getDistrict());
        userInfo.setCommunity(userSession.getCommunity());
        userInfo.setLoginType(userSession.getLoginType());
        userInfo.setOpenId(userSession.getOpenId());
        userInfo.setMama_birth(userSession.getBirth());
        return userInfo;
    }

    /**
     * Returns "0" instead of null or empty when no uid is stored; use hasUid to test whether a
     * real uid exists.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uidCache)) {
            uidCache = CityquanPrefs.getInstance(appContext).getString("uid");
        }
        return TextUtils.isEmpty(uidCache) ? "0" : uidCache;
    }

    public void setUid(String newUid) {
        // A null uid always passes and is written and broadcast. Otherwise the value is compared
        // with getUid, which reports "0" when nothing is stored, so setting "0" on an empty
        // session counts as no change and is not saved.
        if (newUid == null || !newUid.equals(getUid())) {
            uidCache = newUid;
            CityquanPrefs.getInstance(appContext).putString("uid", newUid);
            // Listeners run after the cache and prefs are updated, so a callback that calls getUid
            // sees the new value.
            for (WeakReference<UidListener> wr : listeners) {
                if (wr != null) {
                    UidListener listener = wr.get();
                    if (listener != null) {
                        listener.onUidChanged(newUid);
                    }
                }
            }
        }
    }

    /**
     * Reads the stored uid rather than uidCache, so an empty store means logged out even though
     * getUid would return "0".
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(CityquanPrefs.create(context).getString("uid"));
    }

    public static String getStoredUid(Context context){
        return CityquanPrefs.create(context).getString("uid");
    }

    /**
     * Loads the uid the same way as getUid but without the "0" fallback.
     */
    public boolean hasUid() {
        if (TextUtils.isEmpty(uidCache)) {
            uidCache = CityquanPrefs.getInstance(appContext).getString("uid");
        }
        return !TextUtils.isEmpty(uidCache);
    }

    /**
     * Listeners receive null, the same value setUid(null) would send.
     */
    public void clearUid() {
        uidCache = null;
        CityquanPrefs.getInstance(appContext).remove2("uid");
        for (WeakReference<UidListener> wr : listeners) {
            if (wr != null) {
                UidListener listener = wr.get();
                if (listener != null) {
                    listener.onUidChanged(null);
                }
            }
        }
    }

    /**
     * Unlike getUid, returns the stored value as it is, which may be null or empty.
     */
    public String getHash() {
        if (TextUtils.isEmpty(hash)) {
            hash = CityquanPrefs.getInstance(appContext).getString("hash");
        }
        return hash;
    }

    public void setHash(String hash) {
        // Same change test as setUid: null is always written, and an equal value skips the prefs
        // write.
        if (hash == null || !hash.equals(getHash())) {
            this.hash = hash;
            CityquanPrefs.getInstance(appContext).putString("hash", hash);
        }
    }

    public String getCommunity() {
        if (TextUtils.isEmpty(communityId)) {
            // The prefs key must stay spelled exactly as it is, or values already saved under it
            // would no longer be found.
            communityId = CityquanPrefs.getInstance(appContext).getString("comunity");
        }
        return communityId;
    }

    public void setCommunity(String communityId) {
        if (communityId == null || !communityId.equals(getCommunity())) {
            this.communityId = communityId;
            CityquanPrefs.getInstance(appContext).putString("comunity", communityId);
        }
    }

    public String getIcon() {
        if (TextUtils.isEmpty(icon)) {
            icon = CityquanPrefs.getInstance(appContext).getString("icon");
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (icon == null || !icon.equals(getIcon())) {
            this.icon = icon;
            CityquanPrefs.getInstance(appContext).putString("icon", this.icon);
        }
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            username = CityquanPrefs.getInstance(appContext).getString("username");
        }
        return username;
    }

    public void setUsername(String username) {
        if (username == null || !username.equals(getUsername())) {
            this.username = username;
            CityquanPrefs.getInstance(appContext).putString("username", username);
        }
    }

    public String getBirth() {
        if (TextUtils.isEmpty(birth)) {
            birth = CityquanPrefs.getInstance(appContext).getString("birth");
        }
        return birth;
    }

    public void setBirth(String birth) {
        if (birth == null || !birth.equals(getBirth())) {
            this.birth = birth;
            CityquanPrefs.getInstance(appContext).putString("birth", birth);
        }
    }

    public String getSex() {
        if (TextUtils.isEmpty(sex)) {
            sex = CityquanPrefs.getInstance(appContext).getString("sex");
        }
        return sex;
    }

    public void setSex(String sex) {
        if (sex == null || !sex.equals(getSex())) {
            this.sex = sex;
            CityquanPrefs.getInstance(appContext).putString("sex", sex);
        }
    }

    public boolean isPhoneBound() {
        // Kept as a raw boolean in prefs, outside the cached-string pattern, so every call reads
        // storage and the default is false.
        return CityquanPrefs.getInstance(appContext).getPrefs().getBoolean("uc_bind_phone", false);
    }

    public void setPhoneBound(boolean isPhoneBound) {
        // commit writes synchronously, so the flag is stored by the time this returns.
        CityquanPrefs.getInstance(appContext).getPrefs().edit().putBoolean("uc_bind_phone", isPhoneBound).commit();
    }

    public String getCredits() {
        if (TextUtils.isEmpty(credits)) {
            credits = CityquanPrefs.getInstance(appContext).getString("credits");
        }
        return credits;
    }

    public void setCredits(String credits) {
        if (credits == null || !credits.equals(getCredits())) {
            this.credits = credits;
            CityquanPrefs.getInstance(appContext).putString("credits", credits);
        }
    }

    public String getIsRand() {
        if (TextUtils.isEmpty(isRand)) {
            isRand = CityquanPrefs.getInstance(appContext).getString("isrand");
        }
        return isRand;
    }

    public void setIsRand(String isRand) {
        if (isRand == null || !isRand.equals(getIsRand())) {
            this.isRand = isRand;
            CityquanPrefs.getInstance(appContext).putString("isrand", isRand);
        }
    }

    public String getProvince() {
        if (TextUtils.isEmpty(province)) {
            // As with the community key, this prefs key spelling must match the existing stored
            // data.
            province = CityquanPrefs.getInstance(appContext).getString("provice");
        }
        return province;
    }

    public void setProvince(String province) {
        if (province == null || !province.equals(getProvince())) {
            this.province = province;
            CityquanPrefs.getInstance(appContext).putString("provice", province);
        }
    }

    public void clearProvince() {
        // Nulling the field makes the next get read prefs again; the key is gone by then, so the
        // result is null or empty.
        province = null;
        CityquanPrefs.getInstance(appContext).remove2("provice");
    }

    public String getCity() {
        if (TextUtils.isEmpty(city)) {
            city = CityquanPrefs.getInstance(appContext).getString("city");
        }
        return city;
    }

    public void setCity(String city) {
        if (city == null || !city.equals(getCity())) {
            this.city = city;
            CityquanPrefs.getInstance(appContext).putString("city", city);
        }
    }

    public void clearCity() {
        city = null;
        CityquanPrefs.getInstance(appContext).remove2("city");
    }

    public String getDistrict() {
        if (TextUtils.isEmpty(district)) {
            district = CityquanPrefs.getInstance(appContext).getString("district");
        }
        return district;
    }

    public void setDistrict(String district) {
        if (district == null || !district.equals(getDistrict())) {
            this.district = district;
            CityquanPrefs.getInstance(appContext).putString("district", district);
        }
    }

    public void clearDistrict() {
        district = null;
        CityquanPrefs.getInstance(appContext).remove2("district");
    }

    public String getLoginType() {
        if (TextUtils.isEmpty(loginType)) {
            loginType = CityquanPrefs.getInstance(appContext).getString("login_type");
        }
        return loginType;
    }

    public void setLoginType(String loginType) {
        if (loginType == null || !loginType.equals(getLoginType())) {
            this.loginType = loginType;
            CityquanPrefs.getInstance(appContext).putString("login_type", loginType);
        }
    }

    public String getOpenId() {
        if (TextUtils.isEmpty(openId)) {
            openId = CityquanPrefs.getInstance(appContext).getString("user_open_id");
        }
        return openId;
    }

    public void setOpenId(String openId) {
        if (openId == null || !openId.equals(getOpenId())) {
            this.openId = openId;
            CityquanPrefs.getInstance(appContext).putString("user_open_id", openId);
        }
    }

    public PassportUserInfoBean getPassportUserInfo() {
        // Loaded once from the stored JSON; a missing or empty string gives an empty bean, so
        // callers never receive null.
        if (null == passportInfo) {
            // Read through UtilsPrefs with the context from MyApplication, not through
            // CityquanPrefs like the other fields.
            String getData = UtilsPrefs.getString2(MyApplication.getAppContext(), "passport_information");
            if (!TextUtils.isEmpty(getData)) {
                setPassportUserInfo(getData);
            } else {
                passportInfo = new PassportUserInfoBean();//返回一个空的数据模型，避免报错
            }
        }
        return passportInfo;
    }

    public void setPassportUserInfo(String data) {
        // If parsing throws, passportInfo keeps its previous value; if Gson returns null, for
        // example for blank input, the check below puts an empty bean in its place.
        try {
            passportInfo = new com.google.gson.Gson().fromJson(data, PassportUserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == passportInfo) passportInfo = new PassportUserInfoBean();//返回一个空的数据模型，避免报错
    }

    public void setNewHash(String hash) {
        // Unlike the other setters, this writes every time, even when the value is unchanged or
        // null.
        this.newHash = hash;
        CityquanPrefs.getInstance(appContext).putString("is_new_hash", this.newHash);
    }

    public boolean hasNewHash() {
        // Any non-empty stored value counts as true, not just "1".
        if (TextUtils.isEmpty(newHash)) {
            newHash = CityquanPrefs.getInstance(appContext).getString("is_new_hash");
        }
        return !TextUtils.isEmpty(newHash);
    }

    public int getUsernameCanEdit() {
        if (usernameCanEdit == 0) {
            // Uses the no-argument CityquanPrefs.getInstance, unlike the context-based calls in
            // the rest of the class.
            usernameCanEdit = CityquanPrefs.getInstance().getInt("username_can_edit");
        }
        return usernameCanEdit;
    }

    public void setUsernameCanEdit(int usernameCanEdit) {
        this.usernameCanEdit = usernameCanEdit;
        CityquanPrefs.getInstance().putInt("username_can_edit", usernameCanEdit);
    }

    public int getUsernameTotalEdit() {
        if (usernameTotalEdit == 0) {
            usernameTotalEdit = CityquanPrefs.getInstance().getInt("username_total_edit");
        }
        return usernameTotalEdit;
    }

    public void setUsernameTotalEdit(int usernameTotalEdit) {
        this.usernameTotalEdit = usernameTotalEdit;
        CityquanPrefs.getInstance().putInt("username_total_edit", usernameTotalEdit);
    }

    public void clearHash() {
        hash = null;
        CityquanPrefs.getInstance(appContext).remove2("hash");
    }

    public void clearUsername() {
        username = null;
        CityquanPrefs.getInstance(appContext).remove2("username");
    }

    public void clearIsRand() {
        isRand = null;
        CityquanPrefs.getInstance(appContext).remove2("isrand");
    }

    public void clearIcon() {
        icon = null;
        CityquanPrefs.getInstance(appContext).remove2("icon");
    }

    public void clearCredits() {
        credits = null;
        CityquanPrefs.getInstance(appContext).remove2("credits");
    }

    public void clearCommunity() {
        communityId = null;
        CityquanPrefs.getInstance(appContext).remove2("comunity");
    }

    public void clearBirth() {
        birth = null;
        CityquanPrefs.getInstance(appContext).remove2("birth");
    }

    public void clearSex() {
        sex = null;
        CityquanPrefs.getInstance(appContext).remove2("sex");
    }

    public void clearLoginType() {
        loginType = null;
        CityquanPrefs.getInstance(appContext).remove2("login_type");
    }

    public void clearOpenId() {
        openId = null;
        CityquanPrefs.getInstance(appContext).remove2("user_open_id");
    }

    /**
     * The new-hash flag is not cleared here, so it survives logout.
     */
    public void logout() {
        // The hash is cleared before the uid, so listeners told of the null uid already see a
        // session without a hash.
        clearHash();
        clearUid();
        clearUsername();
        clearIsRand();
        clearCredits();
        clearIcon();
        clearProvince();
        clearCity();
        clearDistrict();
        clearCommunity();
        clearBirth();
        clearSex();
        clearLoginType();
        clearOpenId();
        // Nulling the bean and storing an empty string makes the next getPassportUserInfo call
        // return a fresh empty bean.
        passportInfo = null;
        UtilsPrefs.putString(appContext, "passport_information", "");

        // Push teardown follows the same order as in saveUserInfo, plus timer cancellation and a
        // count reset; registration restarts after the uid has been removed.
        setPhoneBound(false);
        MqttRegistry.unregister(appContext);
        PushService.refresh(appContext);
        PushReceiver.cancelTimers();
        PushCountManager.getInstance(appContext).resetCounts();
        MqttRegisterService.startRegister(appContext);//自动mqtt注册
    }
}
