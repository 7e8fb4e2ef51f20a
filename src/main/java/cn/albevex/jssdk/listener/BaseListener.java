/*
 * Routes a web page's JavaScript bridge calls into the host app. Most methods are empty defaults
 * that a subclass overrides for the features it supports. The network, app-installed, open-app and
 * vibrate hooks forward to AppInstalledUtil instead; where an answer goes back to the page, they
 * also pass the WebView and the JavaScript function name.
 */
package cn.albevex.jssdk.listener;

import android.content.Context;
import android.webkit.WebView;

import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.util.AppInstalledUtil;

import java.util.List;

/**
 * @Description: 配置网页JS对应方法的Listener类
 */
public class BaseListener {

    /**
     * Receives the photo list and the starting index, as carried by GallaryInfor.
     */
    public void onImageClick(List<String> images, int position) {

    }

    public void openNewWeb(OpenNewWebInforModel bean) {
    }

    public void onGoBackCallBack(GoBackCallBackBean mBean) {

    }

    public void onWebGoBackClick() {

    }

    public void onWebFinishClick() {

    }

    public void openAliShopPage(AliBCBean bean) {

    }

    public void openAliDetailPage(AliBCBean bean) {

    }

    public void openAliUrlPage(AliBCBean bean) {

    }

    public void openAliOrderPage(AliBCBean bean) {

    }

    public void openAliCartPage() {

    }

    public void navRightButtonInfo(ButtonInfor bean){

    }

    /**
     * Second right-hand button slot, with the same payload type as navRightButtonInfo.
     */
    public void navRightButtonInfo1(ButtonInfor bean){

    }

    public void navBottomButtonInfo(ButtonInfor buttonInfor) {

    }

    /**
     * Forwards the context, the callback name and the WebView, and leaves the reply to the page to
     * AppInstalledUtil.
     */
    public void networkStatus(Context context, String jsMethodName, WebView web) {
        AppInstalledUtil.networkStatus(context, jsMethodName, web);
    }

    public void isInstalledApp(Context context, String packages, WebView web) {
        AppInstalledUtil.isInstalledApp(context, packages, web);
    }

    public void openinstalledApp(Context context, String packages) {
        AppInstalledUtil.openinstalledApp(context, packages);
    }

    public void vibrate(Context context) {
        AppInstalledUtil.vibrate(context);
    }

    /**
     * Receives Ext, whose mshare fields hold the share URL, title, description and image.
     */
    public void openSharePlatform(Ext ext) {

    }

    public void openMamaLogin(WebLoginMethodBean bean) {
    }

    public void isOpenDragRefresh(IsRefresWebBean bean) {

    }
}
