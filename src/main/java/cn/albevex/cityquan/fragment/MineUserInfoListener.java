/*
 * Links a MineFragment to MineFragment2's listener interface; it keeps the reference and overrides
 * nothing.
 */
package cn.albevex.cityquan.fragment;

class MineUserInfoListener implements MineFragment2.MineFragmentListener {
    final MineFragment fragment;

    MineUserInfoListener(MineFragment fragment) {
        this.fragment = fragment;
    }

}
