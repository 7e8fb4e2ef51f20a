package cn.albevex.cityquan.fragment;

public abstract class BaseFragment2 extends BaseFragment {

    public abstract boolean canRefresh();
    public abstract void refresh();
}
