/*
 * Lets JavaScript in a WebView call into native code: the constructor registers this object under
 * the name "android" and builds the helper utils. Page calls then either go straight to a util or
 * are posted through mHandler to the BaseListener. The JavaScript-interface methods run on the
 * WebView's bridge thread rather than the UI thread, so posting moves the listener work onto the
 * handler's thread. Call setBaseListener after construction and before addBottonView/addRightView.
 * Those two methods copy the listener into their utils only when they are called.
 */
package cn.albevex.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.util.DataGsonUtil;
import cn.albevex.jssdk.util.ImageDownUtil;
import cn.albevex.jssdk.util.PictureUtil;
import cn.albevex.jssdk.util.RecorderUtil;
import cn.albevex.jssdk.util.SelectPictureUtil;
import cn.albevex.jssdk.util.WebViewBottomButtonUtil;
import cn.albevex.jssdk.util.WebViewOpenNewWebUtil;
import cn.albevex.jssdk.util.WebViewRightButtonUtil;
import cn.albevex.jssdk.util.WebViewShareButtonUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBaseInterface
{
	public static final String TAG = "WebViewBaseInterface";
    /**
     * Every posted listener call runs on this handler's looper, so callbacks that touch views need
     * the caller to pass a main-looper handler.
     */
    private final Handler mHandler;
    /**
     * The bottom and right utils stay null until addBottonView/addRightView create them, which is
     * why their bridge methods null-check.
     */
    WebViewBottomButtonUtil webViewBottomButtonUtil;
    WebViewRightButtonUtil webViewRightButtonUtil;
	WebViewShareButtonUtil webViewShareButtonUtil;
	RecorderUtil recorderUtil;

	PictureUtil pictureUtil;
	WebView mWebView;
    Activity mActivity;

	SelectPictureUtil selectPictureUtil;

    public static final String STATUS_CONTINUE = "0";
    public static final String STATUS_STOP = "1";

    /**
     * These opt values are passed to loadJsPopPreviousStep and come back unchanged in the
     * GoBackCallBackBean.
     */
    public static final String OPT_PREV_GOBACK = "1";
    public static final String OPT_PREV_CLOSE = "2";

    /**
     * Pages reach this object as window.android, and loadJsPopPreviousStep's fallback calls
     * window.android.webGoBackNotDefined, so this name and that script must match.
     */
    private static final String JS_OBJECT = "android";
    /**
     * The picture, open-new-web and share utils exist only after initJSUtil, so this must run
     * after the constructor; the bottom and right utils are not updated here.
     */
    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
        pictureUtil.setListener(baseListener);
        webViewOpenNewWebUtil.setListener(baseListener);
		webViewShareButtonUtil.setBaseListener(baseListener);
    }

    BaseListener baseListener;

	public WebViewBaseInterface(Activity activity, Handler handler , WebView webView)
	{
        mActivity = activity;
        mHandler = handler ;
		mWebView = webView;
		// Registration comes before initJSUtil, but the constructor finishes both before any page
		// script can reach the bridge methods.
		add (webView);
		initJSUtil();
	}

    private void add(WebView webView)
    {
        webView.addJavascriptInterface(this, JS_OBJECT);
    }
	private void initJSUtil ()
	{
		selectPictureUtil = new SelectPictureUtil(mActivity,mWebView);
		pictureUtil = new PictureUtil(mActivity);
		webViewOpenNewWebUtil = new WebViewOpenNewWebUtil (mActivity);
		webViewShareButtonUtil = new WebViewShareButtonUtil ( );
		recorderUtil = new RecorderUtil(mActivity);
		recorderUtil.add(mWebView);
		imageDownUtil = new ImageDownUtil(mActivity,mWebView);
	}
	ImageDownUtil imageDownUtil;
    WebViewOpenNewWebUtil webViewOpenNewWebUtil;
	/**
	 * Each call replaces the previous bottom util and hands it the current listener, so a later
	 * setBaseListener never reaches it.
	 */
	public  void addBottonView (ImageView bottomButton)
	{
		webViewBottomButtonUtil = new WebViewBottomButtonUtil(mActivity);
        webViewBottomButtonUtil.setBaseListener(baseListener);
        webViewBottomButtonUtil.add(mWebView,bottomButton);
	}

	public void addRightView (TextView ss1, TextView ss)
	{
		// Here the listener is attached after add, unlike the bottom util, where it is set first.
		webViewRightButtonUtil = new WebViewRightButtonUtil (mActivity);
		webViewRightButtonUtil.add(mActivity,mWebView,ss1,ss);
        webViewRightButtonUtil.setBaseListener(baseListener);
	}
	@JavascriptInterface
	public void openPicturePlatform(String optionStr)
	{
		selectPictureUtil.openPicturePlatform(optionStr);
	}
	/**
	 * Not exposed to JavaScript; native code reaches it through formSelectPhoto after an activity
	 * result.
	 */
	public  void fromCamera (Intent data)
	{
		selectPictureUtil.fromCamera(data);
	};

	public  void fromAlbum(Intent data)
	{
		selectPictureUtil.fromAlbum(data);
	}
	// 6665: photo taken with the camera, 6666: photo picked from the album
	public void formSelectPhoto(int read, Intent data)
	{
		// Any other code is ignored silently; for example read 6665 goes to fromCamera and 6666 to
		// fromAlbum.
		if (6665 == read) {
			fromCamera(data);
		} else if (6666 == read) {
			fromAlbum(data);
		}
	};

	@JavascriptInterface
	public void setImageList(String data)
	{
		pictureUtil.setImageList(data);
	}

	@JavascriptInterface
	public void onImageClick(int data)
	{
		pictureUtil.onImageClick(data);
	}

	@JavascriptInterface
	public void openNativeGallary(String data) {
		pictureUtil.openNativeGallary(data);
	}

	@JavascriptInterface
	public void openNewWeb(String data)
	{
		 webViewOpenNewWebUtil.openNewWeb(data);
	}
	/**
	 * Builds a script that runs at once: it passes Mama.popPreviousStep a JSON string naming
	 * webGoBackCallBack as the reply. For opt "1" the string is
	 * {"code":"0","msg":"","data":{"opt":"1","callback":"webGoBackCallBack"}}. If the page lacks
	 * that function the call throws, and the catch reports the opt back through
	 * webGoBackNotDefined. A null webView does nothing.
	 */
	public static void loadJsPopPreviousStep(WebView webView , String opt) {
		if (webView != null) {
			String callback = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"opt\":\""+opt+"\",\"callback\":\"webGoBackCallBack\"}}";
			String javaScript = "function(){try{Mama.popPreviousStep('"+callback+"')}catch(e){window.android.webGoBackNotDefined('"+opt+"');}}";
			webView.loadUrl("javascript:("+javaScript+")()");
		}
	}

	@JavascriptInterface
	public void webGoBackCallBack(final String data) {
		// Null listener or empty data drops the reply. Only the "data" member is mapped to the
		// bean, and a JSON or Gson parse error is printed and the listener is not called.
		if (baseListener == null || TextUtils.isEmpty(data)) {
			return;
		}

        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
				try {
					JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
					GoBackCallBackBean bean = new Gson().fromJson(jsonObject.optString("data"),GoBackCallBackBean.class);
					baseListener.onGoBackCallBack(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
            }
        });
	}

	@JavascriptInterface
	public void webGoBackNotDefined(final String opt) {
		if (baseListener == null) {
			return;
		}
		// Builds the same bean shape the page would send, with status "0" (same value as
		// STATUS_CONTINUE), so the listener handles both round-trip outcomes alike.
		final GoBackCallBackBean bean = new GoBackCallBackBean();
		bean.setStatus("0");
		bean.setOpt(opt);

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.onGoBackCallBack(bean);
			}
		});

	}

	@JavascriptInterface
	public void webViewGoBack() {
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.onWebGoBackClick();
			}
		});

	}

	@JavascriptInterface
	public void webViewFinish() {
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.onWebFinishClick();
			}
		});
	}

	@JavascriptInterface
	public void userMamaLoginCallBack(String bean) {
		// Only logs; nothing is forwarded to the listener.
		Log.e(TAG, "userMamaLoginCallBack"+bean);
	}

    @JavascriptInterface
    public void openMamaLogin(String opt)
    {
		// Unlike the other listener calls, this one is not posted and runs on the bridge thread.
		// Any parse failure returns without calling the listener.
		WebLoginMethodBean bean;
		Gson gson = new Gson();
		try {
			bean = gson.fromJson(opt,WebLoginMethodBean.class);
		} catch (Exception e) {
			return;
		}
		if (baseListener != null) {
			baseListener.openMamaLogin(bean);
		}
    }
	@JavascriptInterface
	public void openAliShopPage(final String paramsJSONString)
	{
		if (baseListener == null) {
			return;
		}
		// The JSON is parsed inside the runnable, so DataGsonUtil runs on the handler thread, not
		// the bridge thread.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.openAliShopPage(DataGsonUtil.loadJsAliBCBean (paramsJSONString));
			}
		});
	}
	@JavascriptInterface
	public void openAliDetailPage(final String paramsJSONString)
	{
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.openAliDetailPage(DataGsonUtil.loadJsAliBCBean(paramsJSONString));
			}
		});
	}
	@JavascriptInterface
	public void openAliUrlPage(final String paramsJSONString)
	{
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.openAliUrlPage(DataGsonUtil.loadJsAliBCBean(paramsJSONString));
			}
		});
	}
	@JavascriptInterface
	public void openAliCartPage()
	{
		if (baseListener == null) {
			return;
		}
		// Takes no page arguments, so it forwards only the event.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.openAliCartPage();
			}
		});
	}
	@JavascriptInterface
	public void openAliOrderPage(final String param)
	{
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.openAliOrderPage(DataGsonUtil.loadJsAliBCBean(param));
			}
		});
	}

	@JavascriptInterface
	public void networkStatus(final String optionStr)
	{
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The raw option string goes through unparsed, together with the activity and
				// WebView.
				baseListener.networkStatus (mActivity, optionStr,mWebView);
			}
		});

	}

	@JavascriptInterface
	public void vibrate()
	{
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				baseListener.vibrate(mActivity);
			}
		});

	}

	@JavascriptInterface
	public void openInstalledApp(final String action)
	{
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The action string is forwarded as received, and the listener gets the activity
				// with it.
				baseListener.openinstalledApp(mActivity,action);
			}
		});

	}

	@JavascriptInterface
	public void isInstalledApp(final String scheme)
	{
		if (baseListener == null) {
			return;
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The WebView is passed as well as the scheme.
				baseListener.isInstalledApp (mActivity,scheme,mWebView);
			}
		});

	}

    @JavascriptInterface
    public void navRightButtonInfo(String dataString)
    {
        // No-op until addRightView has run.
        if (webViewRightButtonUtil!= null) {
			webViewRightButtonUtil.navRightButtonInfo(dataString);
        }
    }

	@JavascriptInterface
	public void navRightButtonInfo1(String dataString)
	{
		if (webViewRightButtonUtil!= null) {
			webViewRightButtonUtil.navRightButtonInfo1(dataString);
		}
	}

    @JavascriptInterface
    public void openRecorderPlatform(String optionStr)
	{
		// No null check needed, because initJSUtil always creates recorderUtil in the constructor.
		recorderUtil.openRecorderPlatform(optionStr);
    }
    @JavascriptInterface
    public void navBottomButtonInfo(String params)
    {
       // No-op until addBottonView has run.
       if (webViewBottomButtonUtil != null) {
           webViewBottomButtonUtil.navBottomButtonInfo(params);
       }
    }
    public ButtonInfor getShareButtonInfor() {
        // Returns null before addBottonView; this reads the bottom util, not
        // webViewShareButtonUtil.
        return webViewBottomButtonUtil !=null?webViewBottomButtonUtil.getShareButtonInfor() : null;
    }

	@JavascriptInterface
	public void openSharePlatform(String optionStr)
	{
		// initJSUtil always sets this util, so after construction the check always passes.
		if (webViewShareButtonUtil !=null) {
			webViewShareButtonUtil.openSharePlatform(optionStr);
		}

	}

    @JavascriptInterface
    public void isOpenDragRefresh(final String result)
    {
        // An empty result is dropped before the listener check, and parsing happens later on the
        // handler thread.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (baseListener == null) {
            return;
        }
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
				IsRefresWebBean bean = DataGsonUtil.loadJsRefresh(result);
				baseListener.isOpenDragRefresh(bean);
            }
        });
    }
	@JavascriptInterface
	public void saveImage(String dataString)
	{
		// Set in initJSUtil, so this forwards whenever the constructor has completed.
		if (imageDownUtil != null) {
			imageDownUtil.saveImage(dataString);
		}
	}
}
