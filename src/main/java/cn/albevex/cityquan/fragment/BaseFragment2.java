/*
 * Makes subclasses supply a list-empty check and a mark-all-read action.
 */
package cn.albevex.cityquan.fragment;

public abstract class BaseFragment2 extends BaseFragment {

    public abstract boolean isListEmpty();
    public abstract void markAllRead();
}
