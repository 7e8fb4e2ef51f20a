/*
 * HTTP callback that hands the server's menu list to MineFragment2's adapter once the base
 * callback has handled the success.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.bean.UserMenuBeanList;
import cn.albevex.cityquan.http.HttpCallback;

/**
 * Puts the server's menu entries at the head of the mine menu.
 */
class MenuListCallback extends HttpCallback<UserMenuBeanList> {
    final MineFragment2 fragment;

    MenuListCallback(MineFragment2 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String url, UserMenuBeanList result) {
        super.onSuccess(url, result);
        // Nothing changes when the answer or its list is null, or while the fragment's adapter is
        // still null.
        if (result != null && result.list != null && fragment.adapter != null) {
            fragment.adapter.setMenus(result.list);
        }
    }
}
