/*
 * Forwards credit changes from CreditManager into the description of the first menu row of
 * MineFragment2's adapter.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.session.CreditManager;

class MineUpdateCallback implements CreditManager.CreditListener {
    final MineFragment2 fragment;

    MineUpdateCallback(MineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreditChanged(String format) {
        // Index 0 is the first adapter row. The header view added through addHeaderView is not
        // counted here.
        fragment.adapter.setItemDesc(0, format);
    }

}
