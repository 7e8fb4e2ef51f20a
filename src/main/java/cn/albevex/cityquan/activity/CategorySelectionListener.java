/*
 * Popup selection listener for EditinfoActivity that acts only on plain string choices. It passes
 * each one as the fourth argument of saveProfile, with the other three null, and ignores category
 * and forum selections.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.common.BasePopup;

class CategorySelectionListener implements BasePopup.PopupSelectionListener {

    final EditinfoActivity activity;

    CategorySelectionListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }

    @Override
    public void onSelected(String paramString) {
        activity.saveProfile(null, null, null, paramString);
    }

    @Override
    public void onSelected(SaleCategoryBean paramSaleCategoryBean) {

    }

    @Override
    public void onSelected(PostForumsItemBean paramPostForumsItemBean) {

    }
}
