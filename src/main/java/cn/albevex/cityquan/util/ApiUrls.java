/*
 * Central table of server endpoints. The base hosts are set once when the class loads. Each
 * endpoint is either a method that joins a base with a fixed path on every call, or a static field
 * whose full string is fixed at load time. The methods read capiBase on each call, so reassigning
 * the public capiBase later retargets them. promotionBase, which is copied from capiBase during
 * loading, and every precomputed field keep their load-time values. Field initializers and the
 * static block run top to bottom, so fields below the block see the bases it assigned.
 */
package cn.albevex.cityquan.util;

import android.os.Build;

public class ApiUrls {
	/**
	 * Host without a trailing slash, so every path appended to it starts with "/". It is public
	 * and non-final, so other code can change it after loading.
	 */
	public static String capiBase = "";
	private static String mapiBase = "";
	private static String hotfixBase = "";
	private static String promotionBase = "";
	public static String gzmamaBase = "";

	/**
	 * Built once at class load with the device's Android release string embedded, so every request
	 * gets the same value.
	 */
	public static final String userAgent = "Mozilla/5.0 (Android " + Build.VERSION.RELEASE + "; Mobile)  mmq/6.0.0 Firefox/41.0";
	/**
	 * Public and non-final, but uploadIconUrl is computed from it once at load, so later changes
	 * do not reach that field.
	 */
	public static String umBase = "http://um.service.example/";
	static {
		// The static block runs after the field initializers above it and before those below it.
		// It assigns passportBase and hdBase before their declarations further down; those
		// declarations then run their own initializers, and those values are the ones that remain.
		mapiBase = "http://u.mapi.service.example/";
		passportBase = "https://passport.service.example/";
		capiBase = "http://m.capi.portal.example";
		// Copies the current capiBase string; later reassigning capiBase leaves promotionBase and
		// the promotion fields built from it unchanged.
		promotionBase = capiBase;
		hotfixBase = "http://hotfix.service.example";
		hdBase = "http://hd.mapi.service.example/gzq";


        gzmamaBase = "http://www.portal.example";
	}

	/**
	 * Hard-coded full URL that does not go through capiBase, so changing the base host leaves
	 * uploads pointing here.
	 */
	public static final String uploadUrl() {
		return "http://www.portal.example/api/capi_v200/upload.php";
	}

	/**
	 * Unlike the capiBase methods, these promotion URLs use promotionBase, which keeps the
	 * load-time host.
	 */
	public static String myJawUrl() {
		return promotionBase + "/promotion/v200/thread/myjaw";
	}
	public static String myCollectListUrl() {
		return promotionBase + "/promotion/v200/thread/myCollectList";
	}

	public static String myCollectSearchUrl() {
		return promotionBase + "/promotion/v200/thread/myCollectSearch";
	}

	public static String checkUpdateUrl() {
		return capiBase + "/misc/v200/update/checkUpdateVer";
	}
	public static String showNoticeListUrl() {
		return capiBase + "/show/v200/notice/list";
	}

	public static String duibaAutoLoginUrl() {
		return capiBase + "/duiba/v200/duiba/autoLogin";
	}
	public static String userCreditInfoUrl() {
		return capiBase + "/member/v200/usercredit/userCreditInfo";
	}

	public static String blockItemsUrl() {
		return capiBase + "/forum/v200/block/blockItemsList";
	}
	public static String homeBlockItemsUrl() {
		return capiBase + "/forum/v200/block/homeBlockItems";
	}
	public static String hotForumUrl() {
		return capiBase + "/forum/v200/forums/hotForum";
	}
	public static String recommendForumThreadUrl() {
		return capiBase + "/forum/v200/forums/recommendForumThreadList";
	}
	public static String checkUserFollowUrl() {
		return capiBase + "/forum/v200/forums/checkUserFollow";
	}
	public static String threadReportUrl() {
		return capiBase + "/forum/v200/thread/threadReport";
	}
	public static String showThreadListUrl() {
		return capiBase + "/show/v200/thread/list";
	}
	public static String showCategoryListUrl() {
		return capiBase + "/show/v200/thread/categoryList";
	}
	public static String showThreadContentUrl() {
		return capiBase + "/show/v200/thread/content";
	}
	public static String showPraiseUrl() {
		return capiBase + "/show/v200/send/praise";
	}
	public static String showPraiseListUrl() {
		return capiBase + "/show/v200/thread/praiseList";
	}
	public static String showReportUrl() {
		return capiBase + "/report/v200/report/show";
	}
	public static String showDeleteUrl() {
		return capiBase + "/show/v200/send/delete";
	}
	public static String showCollectUrl() {
		return capiBase + "/show/v200/thread/collect";
	}
	public static String showDeleteCollectUrl() {
		return capiBase + "/show/v200/thread/deleteCollect";
	}
	public static String showPostUrl() {
		return capiBase + "/show/v200/thread/post";
	}
	public static String showDeleteCommentUrl() {
		return capiBase + "/show/v200/send/deleteComment";
	}
	public static String showCategoryUrl() {
		return capiBase + "/show/v200/thread/category";
	}
	public static String showSendPostUrl() {
		return capiBase + "/show/v200/send/post";
	}
	public static String showSendThreadUrl() {
		return capiBase + "/show/v200/send/thread";
	}

	public static String fupListUrl() {
		return capiBase + "/forum/v200/forums/fupList";
	}
	public static String qiniuTokenUrl() {
		return capiBase + "/upload/v200/index/getQiniuTokenNew";
	}

	public static String recommendForumUrl() {
		return capiBase + "/forum/v200/forums/recommendForum";
	}
	public static String addForumUrl() {
		return capiBase + "/forum/v200/forums/userAddForum";
	}
	public static String deleteForumUrl() {
		return capiBase + "/forum/v200/forums/userDleForum";
	}
	public static String threadParseUrl() {
		return capiBase + "/forum/v200/thread/parseUrl";
	}
	public static String forumListUrl() {
		return capiBase + "/forum/v200/forums/forumList";
	}
	public static String forumThreadListUrl() {
		return capiBase + "/forum/v200/forums/forumthreadList";
	}
	public static String initIndexUrl() {
		return capiBase + "/forum/v200/init/index";
	}
	public static String threadDetailUrl() {
		return capiBase + "/forum/v200/thread/threadDetail";
	}
	public static String threadDialogueUrl() {
		return capiBase + "/forum/v200/thread/threadDialogue";
	}
	public static String addFavoriteThreadUrl() {
		return capiBase + "/member/v200/thread/addFavoriteThread";
	}
	public static String delFavoriteThreadUrl() {
		return capiBase + "/member/v200/thread/delFavoriteThread";
	}
	public static String threadPraiseUrl() {
		return capiBase + "/forum/v200/thread/threadPraise";
	}
	public static String threadPraiseListUrl() {
		return capiBase + "/forum/v200/thread/threadPraiseList";
	}
	public static String allForumsListUrl() {
		return capiBase + "/forum/v200/forums/getAllForumsList";
	}
	public static String newReplyUrl() {
		return capiBase + "/forum/v200/thread/newReply";
	}
	public static String newThreadUrl() {
		return capiBase + "/forum/v200/thread/newThread";
	}
	public static String userNotiListUrl() {
		return capiBase + "/member/v200/notification/userNotiList";
	}
	public static String pmsListUrl() {
		return capiBase + "/pms/v200/pms/list";
	}
	public static String pmsDetailUrl() {
		return capiBase + "/pms/v200/pms/detail";
	}
	public static String pmsSendUrl() {
		return capiBase + "/pms/v200/pms/send";
	}
	public static String pmsDeleteUrl() {
		return capiBase + "/pms/v200/pms/delete";
	}
	public static String delUserNoticeUrl() {
		return capiBase + "/member/v200/notification/delUserNotice";
	}
	public static String showDeleteNoticeUrl() {
		return capiBase + "/show/v200/send/deleteNotice";
	}
	public static String pmsUnsetUnreadUrl() {
		return capiBase + "/pms/v200/pms/unset";
	}
	public static String readUserNoticeUrl() {
		return capiBase + "/member/v200/notification/readUserNotice";
	}
	public static String readShowNoticeUrl() {
		return capiBase + "/show/v200/notice/readShowNotice";
	}
	public static String favoriteThreadListUrl() {
		return capiBase + "/member/v200/thread/favoriteThreadList";
	}
	public static String showCollectListUrl() {
		return capiBase + "/show/v200/thread/collectList";
	}
	public static String searchFavoriteThreadUrl() {
		return capiBase + "/member/v200/thread/searchFavoriteThread";
	}
	public static String searchCollectUrl() {
		return capiBase + "/show/v200/thread/searchCollect";
	}
	public static String searchUserUrl() {
		return capiBase + "/member/v200/usercenter/searchUser";
	}
	public static String myFansListUrl() {
		return capiBase + "/member/v200/friends/myFansList";
	}
	public static String myAttentionsListUrl() {
		return capiBase + "/member/v200/friends/myAttentionsList";
	}
	public static String addAttentionUrl() {
		return capiBase + "/member/v200/friends/addAttention";
	}
	public static String cancelAttentionUrl() {
		return capiBase + "/member/v200/friends/cancelAttention";
	}
	public static String userThreadListUrl() {
		return capiBase + "/member/v200/thread/userThreadList";
	}
	public static String userReplyListUrl() {
		return capiBase + "/member/v200/thread/userReplyList";
	}
 	public static String searchThreadUrl() {
		return capiBase + "/forum/v200/thread/searchThread";
	}
 	public static String promotionSearchUrl() {
		return capiBase + "/promotion/v200/thread/searchlist";
	}
	public static String registerGotoUrl() {
		return capiBase + "/member/v200/usercenter/registerGoto";
	}
	public static String syncUserUrl() {
		return capiBase + "/forum/v200/usercenter/syncUser";
	}
	public static String saveCreditInfoUrl() {
		return capiBase + "/member/v200/usercredit/saveCreditInfo";
	}
	public static String userInfoUrl() {
		return capiBase + "/member/v200/usercenter/userInfo";
	}
	public static String menuUrl() {
		return capiBase + "/member/v200/usercenter/getMenu";
	}
	public static String convertHashUrl() {
		return capiBase + "/member/v200/userinfo/convertHash";
	}
	public static String recommendNameUrl() {
		return capiBase + "/forum/v200/usercenter/recommendName";
	}
	public static String checkEditUsernameUrl() {
		return capiBase + "/forum/v200/usercenter/checkEditUsername";
	}

	/**
	 * This initializer runs after the static block, so hdBase ends up with this value;
	 * activityListUrl just below is built from it.
	 */
	public static String hdBase = "http://hd.mapi.service.example/gzq";

	public static final String activityListUrl = hdBase + "/activity/getMyActivity";

	public static String passportBase = "https://passport.service.example/";
	/**
	 * hotfixBase has no trailing slash, so the result is hotfixBase directly followed by
	 * AppConfig.apiPath, fixed at load time.
	 */
	public static final String hotfixPath = hotfixBase + cn.albevex.cityquan.app.AppConfig.apiPath;

	public static final String uploadIconUrl = umBase + "api/app/api/uploadicon.php";

	public static final String configUrl = cn.albevex.cityquan.app.AppConfig.statsUrl;

	public static final String regStep1Url = passportBase + "appwap/regstep1";
	public static String ssoCodeUrl = mapiBase + "sso/code";
	/**
	 * Full literal, independent of capiBase.
	 */
	public static String modifyUserInfoUrl = "http://m.capi.portal.example/member/v200/userinfo/modify";

	public static String getTokenUrl = passportBase + "appapi/getToken";


	public static String modifyPasswordUrl = passportBase + "appwebview/modifyPasswordStep1";

	public static final String registerCodeUrl = mapiBase + "phone/registerCode";
    /**
     * Literal passport URLs that do not use passportBase, so they keep this host if passportBase
     * is reassigned.
     */
    public static String bindPhoneUrl = "https://passport.service.example/appwap/bindPhone1";
    public static String unbindUrl = "https://passport.service.example/appwap/unbind";


	public static final String mregisterUrl = mapiBase + "index/mregister";
	public static final String mloginUrl = mapiBase + "index/mlogin";
	public static final String logoutUrl = mapiBase + "index/logout";


	public static final String qqLoginUrl = mapiBase + "qq/login";
	public static final String qqRegisterUrl = mapiBase + "qq/register";

	public static final String weiboLoginUrl = mapiBase + "weibo/login";
	public static final String weiboRegisterUrl = mapiBase + "weibo/register";

	public static final String weixinLoginUrl = mapiBase + "weixin/";
	public static final String weixinUrl = mapiBase + "weixin/";


	public static final String getPasswordUrl = mapiBase + "index/getPassword";
	public static final String resetPwdUrl = mapiBase + "index/resetPwd";

	/**
	 * The promotion fields are computed once from promotionBase, which the static block had
	 * already set when these initializers ran. promotionBase has no trailing slash, so each path
	 * begins with "/".
	 */
	public static final String threadCategoryUrl = promotionBase + "/promotion/v200/thread/getcategory";
	public static final String sendThreadUrl = promotionBase + "/promotion/v200/send/thread";
	public static final String threadContentUrl = promotionBase + "/promotion/v200/thread/content";
	public static final String threadPostUrl = promotionBase + "/promotion/v200/thread/post";
	public static final String threadListUrl = promotionBase + "/promotion/v200/thread/list";
	public static final String sendPostUrl = promotionBase + "/promotion/v200/send/post";
	public static final String collectThreadUrl = promotionBase + "/promotion/v200/thread/collect";
	public static final String deleteCollectUrl = promotionBase + "/promotion/v200/thread/deleteCollect";
	public static final String praiseUrl = promotionBase + "/promotion/v200/send/praise";
	/**
	 * Built from mapiBase like the login fields, not from promotionBase.
	 */
	public static final String setBirthdayUrl = mapiBase + "index/setBirthday";

	public static String protocolUrl = "https://van.service.example/app/app_protocol.html";
	public static String privacyPolicyUrl = "https://app.service.example/privacy-policy.html";


}
