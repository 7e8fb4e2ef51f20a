/*
 * Caches WeChat and QQ login values in memory and backs each one with a string entry in the shared
 * CityquanPrefs store. Each getter fills its field from storage only while the field is null or
 * empty. Each setter updates the field and the stored entry together, so cache and storage stay in
 * step as long as writes go through this class.
 */
package cn.albevex.cityquan.prefs;

import android.content.Context;
import android.text.TextUtils;

public class OAuthInfo {
	private static OAuthInfo instance;
	private final Context context;
	/**
	 * The field caches start null; a getter sets one to the stored string, or to an empty string
	 * when the key is absent, because CityquanPrefs.getString returns that default.
	 */
	private String wxAccessToken;
	private String wxOpenId;
	private String wxRefreshToken;
	private String wxUnionId;
	private String wxExpiresIn;
	private String wxOauthTime;
	private String qqAccessToken;
	private String qqOpenId;
	private String qqExpiresIn;

	private OAuthInfo(Context context) {
		// Holding the application context lets the singleton outlive the caller that first
		// requested it.
		this.context = context.getApplicationContext();
	}

	public static synchronized OAuthInfo getInstance(Context context) {
		if(instance == null)
			instance = new OAuthInfo(context);
		return instance;
	}

	public String getWxAccessToken() {
		// An empty cache counts as unloaded, so when nothing is stored each call reads storage
		// again instead of remembering the empty result.
		if(TextUtils.isEmpty(wxAccessToken))
			wxAccessToken = CityquanPrefs.getInstance(context).getString("wx_access_token");
		return wxAccessToken;
	}

	/**
	 * The write happens only when the cached field is null, or when it differs from the new
	 * value. The setters below follow the same pattern.
	 */
	public void setWxAccessToken(String wxAccessToken) {
		// The comparison is against the cached field, not storage: if the getter has never run,
		// the first set writes even when the same value is already stored. Passing null while the
		// field is null also writes, and SharedPreferences treats a null string as removing the
		// key.
		if(this.wxAccessToken == null || !this.wxAccessToken.equals(wxAccessToken)){
			this.wxAccessToken = wxAccessToken;
			CityquanPrefs.getInstance(context).putString("wx_access_token", wxAccessToken);
		}
	}

	public String getWxOpenId() {
		if(TextUtils.isEmpty(wxOpenId))
			wxOpenId = CityquanPrefs.getInstance(context).getString("wx_open_id");
		return wxOpenId;
	}

	public void setWxOpenId(String wxOpenId) {
		if(this.wxOpenId == null || !this.wxOpenId.equals(wxOpenId)){
			this.wxOpenId = wxOpenId;
			CityquanPrefs.getInstance(context).putString("wx_open_id", wxOpenId);
		}
	}

	/**
	 * Expiry and timestamp values are kept as strings; no parsing or conversion happens here.
	 */
	public String getWxExpiresIn() {
		if(TextUtils.isEmpty(wxExpiresIn))
			wxExpiresIn = CityquanPrefs.getInstance(context).getString("wx_expires_in");
		return wxExpiresIn;
	}

	public void setWxExpiresIn(String wxExpiresIn) {
		if(this.wxExpiresIn == null || !this.wxExpiresIn.equals(wxExpiresIn)){
			this.wxExpiresIn = wxExpiresIn;
			CityquanPrefs.getInstance(context).putString("wx_expires_in", wxExpiresIn);
		}
	}

	public String getWxRefreshToken() {
		if(TextUtils.isEmpty(wxRefreshToken))
			wxRefreshToken = CityquanPrefs.getInstance(context).getString("wx_refresh_token");
		return wxRefreshToken;
	}

	public void setWxRefreshToken(String wxRefreshToken) {
		if(this.wxRefreshToken == null || !this.wxRefreshToken.equals(wxRefreshToken)){
			this.wxRefreshToken = wxRefreshToken;
			CityquanPrefs.getInstance(context).putString("wx_refresh_token", wxRefreshToken);
		}
	}

	public String getWxUnionId() {
		if(TextUtils.isEmpty(wxUnionId))
			wxUnionId = CityquanPrefs.getInstance(context).getString("wx_union_id");
		return wxUnionId;
	}

	public void setWxUnionId(String wxUnionId) {
		if(this.wxUnionId == null || !this.wxUnionId.equals(wxUnionId)){
			this.wxUnionId = wxUnionId;
			CityquanPrefs.getInstance(context).putString("wx_union_id", wxUnionId);
		}
	}

	public String getWxOauthTime() {
		if(TextUtils.isEmpty(wxOauthTime))
			wxOauthTime = CityquanPrefs.getInstance(context).getString("wx_oauth_time");
		return wxOauthTime;
	}

	public void setWxOauthTime(String wxOauthTime) {
		if(this.wxOauthTime == null || !this.wxOauthTime.equals(wxOauthTime)){
			this.wxOauthTime = wxOauthTime;
			CityquanPrefs.getInstance(context).putString("wx_oauth_time", wxOauthTime);
		}
	}

	/**
	 * The QQ entries use the same lazy read and compare-then-write steps as the WeChat ones.
	 */
	public String getQqAccessToken() {
		if(TextUtils.isEmpty(qqAccessToken))
			qqAccessToken = CityquanPrefs.getInstance(context).getString("qq_access_token");
		return qqAccessToken;
	}

	public void setQqAccessToken(String qqAccessToken) {
		if(this.qqAccessToken == null || !this.qqAccessToken.equals(qqAccessToken)){
			this.qqAccessToken = qqAccessToken;
			CityquanPrefs.getInstance(context).putString("qq_access_token", qqAccessToken);
		}
	}

	public String getQqOpenId() {
		if(TextUtils.isEmpty(qqOpenId))
			qqOpenId = CityquanPrefs.getInstance(context).getString("qq_open_id");
		return qqOpenId;
	}

	public void setQqOpenId(String qqOpenId) {
		if(this.qqOpenId == null || !this.qqOpenId.equals(qqOpenId)){
			this.qqOpenId = qqOpenId;
			CityquanPrefs.getInstance(context).putString("qq_open_id", qqOpenId);
		}
	}

	public String getQqExpiresIn() {
		if(TextUtils.isEmpty(qqExpiresIn))
			qqExpiresIn = CityquanPrefs.getInstance(context).getString("qq_expires_in");
		return qqExpiresIn;
	}

	public void setQqExpiresIn(String qqExpiresIn) {
		if(this.qqExpiresIn == null || !this.qqExpiresIn.equals(qqExpiresIn)){
			this.qqExpiresIn = qqExpiresIn;
			CityquanPrefs.getInstance(context).putString("qq_expires_in", qqExpiresIn);
		}
	}
}
