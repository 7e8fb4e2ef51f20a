/*
 * Hosts two child fragments in container_mine and shows one according to login state:
 * MineFragment2 when UserSession has a uid, UserInfoFragment otherwise. Each child is created and
 * added once, then only shown or hidden, so its state survives switches. refreshLoginState sets
 * the state when the view is created, and onResume switches only if the state has changed since.
 */
package cn.albevex.cityquan.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.session.UserSession;

public class MineFragment extends BaseFragment {

    private UserInfoFragment loginFragment;
    private MineFragment2 mineFragment;
    private String currentTag;
    private boolean loggedIn;

    public static BaseFragment newInstance() {
        return new AnnotatedMineFragment();
    }

    void refreshLoginState() {
        loggedIn = UserSession.getInstance(getActivity()).hasUid();
        switchFragment(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean newState = UserSession.getInstance(getActivity()).hasUid();
        if (newState != loggedIn) {
            loggedIn = newState;
            switchFragment(true);
        }
    }

    private void switchFragment(boolean changed) {
        FragmentManager fm = getChildFragmentManager();
        // One transaction adds or shows the wanted child and hides the other; commit schedules it
        // rather than running it at once.
        FragmentTransaction ft = fm.beginTransaction();
        if (loggedIn) {
            if (mineFragment == null) {
                mineFragment = MineFragment2.newInstance();
                ft.add(R.id.container_mine, mineFragment, "mUserInfoFragment");
                // The listener is set after add but before commit, so it is in place before the
                // transaction runs.
                mineFragment.setListener(new MineUserInfoListener(this));
            } else {
                ft.show(mineFragment);
            }
            if (loginFragment != null) {
                ft.hide(loginFragment);
            }
            currentTag = "mUserInfoFragment";
        } else {
            if (loginFragment == null) {
                loginFragment = UserInfoFragment.create();
                ft.add(R.id.container_mine, loginFragment, "mUserLoginFragment");
            } else {
                ft.show(loginFragment);
            }
            if (mineFragment != null) {
                ft.hide(mineFragment);
            }
            currentTag = "mUserLoginFragment";
        }
        ft.commit();
    }
}
