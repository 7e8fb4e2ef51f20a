/*
 * Hosts the main screen's four bottom tabs, each backed by a fragment that is created on first
 * use, kept in a field and shown or hidden inside one transaction by switchFragment. onCreate
 * registers on the default EventBus and, for a signed-in user, queues the follow check and the
 * hash refresh. Views are bound afterwards, and initTabs then picks the first tab from the static
 * pendingTab, shows any update dialog, submits the start credit action and starts periodic
 * location updates. Events posted as ItemTag drive tab changes, follow refreshes and credit
 * actions. onDestroy stops location, leaves the bus and may broadcast an exit request.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.AppUpdateBean;
import cn.albevex.cityquan.bean.CheckUserFollowBean;
import cn.albevex.cityquan.bean.NewHashToken;
import cn.albevex.cityquan.common.ItemTag;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.CircleMineFragment;
import cn.albevex.cityquan.fragment.HomeBaseFragment;
import cn.albevex.cityquan.fragment.MineFragment;
import cn.albevex.cityquan.fragment.SaleListFragment;
import cn.albevex.cityquan.fragment.YeahHomeFragment;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.popup.SaleTipPopup;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.service.UpdateService;
import cn.albevex.cityquan.service.YeahPostActions;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.CreditNotifier;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.NetworkInfoUtil;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.TipButton;
import cn.albevex.hotfix.config.ConfigStore;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    RadioGroup tabGroup;

    /**
     * Sale tab button; its tip badge is cleared by dismissSaleTip whenever the sale tab is shown.
     */
    TipButton saleTipButton;

    TipButton mineTipButton;

    FrameLayout contentFrame;

    /**
     * Tab fragments stay null until their tab is first shown; switchFragment creates and adds each
     * one once, and after that only shows it or re-attaches it.
     */
    BaseFragment homeFragment;
    BaseFragment saleFragment;
    BaseFragment circleFragment;
    BaseFragment mineFragment;
    /**
     * Holds the view id of the selected tab (for example R.id.sale), not a tab index; selectTab
     * compares against it to detect reselection.
     */
    private int currentTab;
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = null;
    private CreditNotifier tabHelper;
    private PrivateSettings prefs;
    /**
     * Tab requested by startHomeTab for the next initTabs: 1 is circle, 2 sale, 3 mine, and any
     * other value home. It is static so it carries over into the new activity instance, and
     * initTabs resets it to 0.
     */
    private static int pendingTab = 0;

    /**
     * Clears the task and starts the home screen as a new task, so activities above it are
     * dropped; it launches HomeActivity_, the subclass that binds the views.
     */
    public static void startHome(Context context) {
        Intent intent = new Intent(context, HomeActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The tab is stored before launch because initTabs reads it only once the new instance has
     * bound its views.
     */
    public static void startHomeTab(Context context, int tab) {
        pendingTab = tab;
        startHome(context);
    }

    /**
     * When the app is in the background this first relaunches the home task, then opens
     * YeahHomeActivity on top. The tab travels through a static field of YeahHomeFragment that is
     * set before the start.
     */
    public static void startYeahHome(Context context, int tab) {
        if (MyApplication.isInBackground()) {
            startHome(context);
        }

        YeahHomeFragment.initialTab = tab;
        context.startActivity(new Intent(context, YeahHomeActivity.class));
    }

    @Override
    protected void applyEnterAnimation() {
        overridePendingTransition(R.anim.right_in, R.anim.fade_scale_none);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that events posted during startup reach onEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        prefs = PrivateSettings.getInstance(this);

        // Only a user with a uid gets the follow check. The hash refresh also needs an existing
        // hash and no new hash yet, so it is skipped once a new hash is present.
        if (UserSession.getInstance(this).hasUid()) {
            checkUserFollow();

            //更新hash
            if (!TextUtils.isEmpty(UserSession.getInstance(this).getHash())
                    && !UserSession.getInstance(this).hasNewHash()) {
                refreshHashToken();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationClient is only created by startLocation, so it stays null if initTabs never ran.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        EventBus.getDefault().unregister(this);

        // A set exit flag is cleared before the exit action is broadcast to this package only, so
        // a later destroy does not send it again.
        ConfigStore configStore = ConfigStore.getInstance(this);
        boolean isToExit = configStore.getBoolean("dex_app_exit", false);
        if (isToExit) {
            configStore.putBoolean("dex_app_exit", false);
            sendBroadcast(new Intent("cn.albevex.android.intent.exit_push").setPackage(getPackageName()));
        }
    }

    /**
     * Dispatches bus events by index. Index 1 carries a tab button's view id: it checks that
     * button and switches to its tab. Index 30 re-syncs follow counts and 31 re-checks follow.
     * Indexes 32 and 33 submit credit actions through tabHelper, which exists only after initTabs.
     * Other indexes are ignored.
     */
    public void onEvent(ItemTag what) {
        switch (what.index) {
            case 1://底栏切换
                RadioButton button = (RadioButton) findViewById((Integer) what.value);
                button.setChecked(true);
                selectTab((Integer) what.value);
                break;
            case 30://重新设置关注数
                fetchFollowStatus();
                break;
            case 31://检查是否有效关注
                checkUserFollow();
                break;
            case 32:
                tabHelper.submitAction(CreditNotifier.appStartAction);
                break;
            case 33:// 分享积分
                tabHelper.submitAction(CreditNotifier.threadShareAction);
                break;
            default:
                break;
        }
    }

    /**
     * Runs once the views are bound. The chosen tab and its fragment come first, before tips,
     * dialogs and location. pendingTab is cleared so that a later plain startHome opens the home
     * tab. Example: startHomeTab(ctx, 2) makes currentTab R.id.sale here.
     */
    public void initTabs() {
        tabGroup = (RadioGroup) findViewById(R.id.tab_container);
        tabGroup.setOnCheckedChangeListener(this);
        currentTab = R.id.homepage;
        switch (pendingTab) {
            case 1:
                currentTab = R.id.circle;
                break;
            case 2:
                currentTab = R.id.sale;
                break;
            case 3:
                currentTab = R.id.mine;
                break;
        }
        pendingTab = 0;
        // check() only updates the radio state and onCheckedChanged does nothing, so the fragment
        // is switched explicitly on the next line.
        tabGroup.check(currentTab);
        switchFragment(currentTab);

        // The mine badge shows until the flag is stored as false, which happens the first time the
        // mine tab opens; a missing flag counts as true.
        if (PrivateSettings.getInstance(this).getBoolean(
                "mine_tip_on", true)) {
            mineTipButton.setTipOn(true);
        }

        showUpdateDialog(this);

        NetworkInfoUtil.checkNetwork(this);

        // tabHelper must exist before onEvent handles index 32 or 33.
        tabHelper = new CreditNotifier(this);
        tabHelper.submitAction(CreditNotifier.appStartAction);

        startLocation();

        // Posting to the sale button makes the runnable run later on the UI thread, after the
        // layout work already queued.
        saleTipButton.post(new HomeLayoutRunnable(this));
    }

    /**
     * Both flags default to true when unset. The badge and the anchored popup are controlled
     * separately, and the popup's dismiss listener gets the same settings instance.
     */
    public static void showSaleTip(Context context, TipButton button, View viewTop) {

        if (PrivateSettings.getInstance(context).getBoolean(
                "sale_tip_on", true)) {
            button.setTipOn(true);
        }

        if (PrivateSettings.getInstance(context).getBoolean(
                "sale_tip_popup_on", true)) {
            final SaleTipPopup popup = new SaleTipPopup(context);
            popup.showWithAnchor(viewTop, button);
            final PrivateSettings settings = PrivateSettings
                    .getInstance(context);
            popup.setOnDismissListener(new SaleTipDismissListener(settings));
        }
    }

    /**
     * Writes the flag only while the badge is on, so repeated calls from switchFragment do nothing
     * after the first.
     */
    public static void dismissSaleTip(Context context, TipButton tipButton) {
        if (tipButton.isTipOn()) {
            tipButton.setTipOn(false);
            PrivateSettings.getInstance(context).putBoolean(
                    "sale_tip_on", false);
        }

    }

    void selectHomeTab() {
        selectTab(R.id.homepage);
    }

    void selectCircleTab() {
        selectTab(R.id.circle);
    }

    void selectSaleTab() {
        selectTab(R.id.sale);
    }

    void selectMineTab() {
        selectTab(R.id.mine);
    }

    /**
     * Reselecting the current home, circle or sale tab calls onTabReselected on that fragment; the
     * mine tab has no reselect hook. The fragment is switched either way, so reselection also
     * repeats switchFragment and its tracking event.
     */
    void selectTab(int id) {
        if (currentTab == id) {
            BaseFragment fragment = null;
            switch (id) {
                case R.id.homepage:
                    fragment = homeFragment;
                    break;
                case R.id.circle:
                    fragment = circleFragment;
                    break;
                case R.id.sale:
                    fragment = saleFragment;
                    break;
            }
            if (fragment != null) {
                fragment.onTabReselected();
            }
        }
        currentTab = id;
        switchFragment(currentTab);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Builds one transaction. Every existing fragment is hidden, except YeahHomeFragment
     * instances, which are detached, and each hidden BaseFragment gets onTabHidden. The target is
     * then added with its tag on first use, or else shown again, or attached if it is a
     * YeahHomeFragment. Hide and show sit in the same transaction, so the target ends up visible.
     */
    public void switchFragment(int currentTab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // getFragments can return null before any fragment has been added.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof YeahHomeFragment) {
                    transaction.detach(f);
                } else {
                    transaction.hide(f);

                    if (f instanceof BaseFragment) {
                        ((BaseFragment) f).onTabHidden();
                    }
                }
            }
        }

        switch (currentTab) {
            case R.id.homepage:
                if (homeFragment == null) {
                    homeFragment = HomeBaseFragment.newInstance();
                    transaction.add(R.id.content, homeFragment, "mHomeFragment");
                } else {
                    transaction.show(homeFragment);
                }
                EventTracker.trackEvent(this, "home");
                break;
            case R.id.circle:
                if (circleFragment == null) {
                    circleFragment = CircleMineFragment.newInstance();
                    transaction.add(R.id.content, circleFragment, "mCircleListMineFragment");
                } else {
                    transaction.show(circleFragment);
                }
                EventTracker.trackEvent(this, "yangq");
                break;
            case R.id.sale:
                if (saleFragment == null) {
                    saleFragment = SaleListFragment.newInstance();
                    transaction.add(R.id.content, saleFragment, "mSaleFragment");
                } else {
                    if (saleFragment instanceof YeahHomeFragment) {
                        transaction.attach(saleFragment);
                    } else {
                        transaction.show(saleFragment);
                    }
                }
                dismissSaleTip(this, saleTipButton);
                EventTracker.trackEvent(this, "sunye");
                break;
            case R.id.mine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.content, mineFragment, "mMineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                if (mineTipButton.isTipOn()) {
                    mineTipButton.setTipOn(false);
                    PrivateSettings.getInstance(this).putBoolean(
                            "mine_tip_on", false);
                }
                EventTracker.trackEvent(this, "me");
                break;
        }
        // commit() schedules the transaction on the main thread; it does not run immediately.
        transaction.commit();
    }

    /**
     * Static, so the two-second window also spans instances of this activity.
     */
    private static long lastBackPressTime = 0l;

    @Override
    public void onBackPressed() {
        // The fragment back stack is popped before the double-press rule applies.
        if (this.getFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {

            // Example: a press at 10000 ms stores 10000 and shows the toast. A second press at
            // 11500 passes because 12000 > 11500 and exits. A press at 12500 instead shows the
            // toast again and restarts the window.
            if ((lastBackPressTime + 2000l) > System.currentTimeMillis()) {
                super.onBackPressed();

            } else {
                ToastUtil.showToast("再按一次退出"
                        + getResources().getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 开始下载更新
     *
     * @param activity
     */
    public static void startUpdateDownload(Activity activity) {
        // Does nothing without a stored update that has a version. Otherwise it starts the update
        // service with the app name, download url and version as extras, then shows a
        // non-cancelable progress dialog. A receiver for the service's progress broadcasts gets
        // the dialog's views, and the dialog's dismiss listener gets the same receiver.
        AppUpdateBean update = AppSettingsProvider.getInstance(activity).getUpdateBean();
        //判断update是否为空
        if (update == null || update.version == null) {
            return;
        }

        Intent updateIntent = new Intent();
        updateIntent.setAction(YeahPostActions.ACTION_UPDATE);
        updateIntent.setPackage(MyApplication.getAppContext().getPackageName());
        String appName = activity.getResources().getString(R.string.app_name);
        updateIntent.putExtra("apkname", appName);
        updateIntent.putExtra("apkpath", update.url);
        updateIntent.putExtra("apkversion", update.version);
        activity.startService(updateIntent);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_update_progress);
        ProgressBar progressBar = (ProgressBar) dialog
                .findViewById(R.id.progressbar);
        TextView tvProgress = (TextView) dialog.findViewById(R.id.tv_progress);
        dialog.setTitle(R.string.tip);
        dialog.setCancelable(false);
        // The dialog is the screen width minus 30 dp; for example 1080 px at density 3 gives 1080
        // - 90 = 990 px.
        int width = (int) (ScreenUtils.getScreenWidth((Context) activity)
                - 30.0F * ScreenUtils.getDensity(activity));
        dialog.getWindow().getAttributes().width = width;
        dialog.show();

        DownloadProgressReceiver receiver = new DownloadProgressReceiver(dialog, progressBar,
                tvProgress);
        dialog.setOnDismissListener(new UnregisterOnDismissListener(activity, receiver));
        // On API 26 and above the receiver is marked not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.registerReceiver(receiver, new IntentFilter(
                    UpdateService.progressAction), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, new IntentFilter(
                    UpdateService.progressAction));
        }
    }

    /**
     * 显示更新对话框
     */
    public static void showUpdateDialog(Activity activity) {
        AppUpdateBean update = AppSettingsProvider.getInstance(activity).getUpdateBean();
        // The update is marked as shown even when no update is stored.
        AppSettingsProvider.getInstance(activity).markUpdateShown();
        if (update != null) {
            // "2" means a forced update: the dialog cannot be cancelled and offers only the update
            // button. "1" adds a cancel button, and any other value shows nothing.
            if ("2".equals(update.isupdate)) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(R.string.update_app)
                        .setMessage(
                                Html.fromHtml(update.message.replace("\n",
                                        "<br >")))
                        .setPositiveButton(R.string.update, new HomeLogoutClickListener(activity));
                b.setCancelable(false);
                b.create().show();
            } else if ("1".equals(update.isupdate)) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(R.string.update_app)
                        .setMessage(
                                Html.fromHtml(update.message.replace("\n",
                                        "<br >")))
                        .setPositiveButton(R.string.update, new TaskConfirmListener(activity))
                        .setNegativeButton(R.string.cancel,
                                new DismissClickListener());
                b.create().show();
            }
        }
    }

    /**
     * Sends uid and hash in a signed URL. The request is queued under this activity's request tag,
     * and the callback receives this activity twice.
     */
    private void checkUserFollow() {

        UserSession user = UserSession.getInstance(this);
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", user.getUid());
            params.put("hash", user.getHash());
            String url = RequestSigner.buildUrl(ApiUrls.checkUserFollowUrl(), params);
            ApiRequest<CheckUserFollowBean> request = new ApiRequest<CheckUserFollowBean>(
                    this, url, CheckUserFollowBean.class, new HomeFollowCallback(
                    this, this));
            RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
        }
    }

    /**
     * Unlike checkUserFollow, only the uid is sent, to the sync URL; the response is parsed as the
     * same bean type.
     */
    private void fetchFollowStatus() {
        Map<String, String> params = new HashMap<String, String>();
        UserSession session = UserSession.getInstance(this);
        params.put("uid", session.getUid());
        String url = RequestSigner.buildUrl(ApiUrls.syncUserUrl(), params);
        ApiRequest<CheckUserFollowBean> request = new ApiRequest<CheckUserFollowBean>(
                this, url, CheckUserFollowBean.class, new CheckFollowCallback(
                this, this));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    /**
     * Reuses one listener but creates a new client on each call. The options ask for high-accuracy
     * fixes in bd09ll coordinates with an address, repeated every 30 * 1000 = 30000 ms.
     */
    private void startLocation() {
        if (locationListener == null) {
            locationListener = new LocationListener();
        }

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(30 * 1000);
        locationClient.setLocOption(option);

        locationClient.start();
    }

    /**
     * Saves each result as "longitude,latitude" under check_my_location_key, falling back to the
     * last saved pair or the defaults.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            String longitude = AppConfig.defaultLongitude;
            String latitude = AppConfig.defaultLatitude;

            // Only a fix of type 161 is taken as-is. A null location or any other type falls back
            // to the saved pair; for example a saved "120.1,30.2" is kept, and with nothing saved
            // the AppConfig defaults are used.
            if (location != null && location.getLocType() == 161) {
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
            } else {
                String check_location = prefs
                        .getString("check_my_location_key");
                if (!StringUtils.isEmpty(check_location)) {
                    String[] locations = check_location.split(",");
                    longitude = locations[0];
                    latitude = locations[1];
                }
            }
            // Written on every callback, so the key always holds either a fresh fix or the
            // previous value.
            prefs.putString(
                    "check_my_location_key",
                    longitude + "," + latitude);

        }
    }

    /**
     * 更新hash值
     */
    private void refreshHashToken() {
        // Sends the current uid and hash to the convert-hash URL; the HomeHashTokenCallback
        // handles the NewHashToken result.
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("uid", UserSession.getInstance(this).getUid());
        mParams.put("hash", UserSession.getInstance(this).getHash());
        String url = RequestSigner.buildUrl(ApiUrls.convertHashUrl(), mParams);
        ApiRequest<NewHashToken> request = new ApiRequest<NewHashToken>(this, url,
                NewHashToken.class, new HomeHashTokenCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }
}
