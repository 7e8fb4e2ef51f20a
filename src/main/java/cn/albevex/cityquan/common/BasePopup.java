/*
 * Base for bottom popups built on a PopupWindow, with a dimmed background and a content panel that
 * animate in and out. Subclasses build the views in createView, setting popup, background,
 * contentView and anchorView, and then fetch data in loadData. init runs the two in that order,
 * and show and dismiss need those fields to be set. A touch down on any view that uses this class
 * as its touch listener starts the dismiss animation, and canDismiss keeps that from starting
 * twice. Picks reach the caller through PopupSelectionListener.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class BasePopup implements View.OnTouchListener {
    protected PopupWindow popup;
    protected Context context;
    protected View anchorView;
    protected View background;
    protected View contentView;
    protected String title;
    protected View arrowView;
    /**
     * Guard for dismiss: the first call clears it, so taps during the exit animation start no
     * second animation. Nothing in this class sets it back to true.
     */
    protected boolean canDismiss = true;
    protected PopupSelectionListener listener;


    public BasePopup(Context context) {
        this.context = context;
    }

    public void setListener(PopupSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * createView must run first because loadData may use the views it built, as SaleTypePopup's
     * loadData does with the OK button and progress bar.
     */
    protected void init() {
        createView();
        loadData();
    }

    protected void createView() {
    }

    protected void loadData() {
    }

    public void setArrowView(View arrowView) {
        this.arrowView = arrowView;
    }

    public void show() {
        if (arrowView != null) {
            // Points the caller's arrow up while the popup is open; SaleTypeDismissListener turns
            // it back down.
            arrowView.setBackgroundResource(R.mipmap.icon_pop_arrow_up);
        }
        // Shown at the bottom of the anchor's window; showAtLocation uses the anchor only to find
        // that window.
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        //背景动画
        Animation backgroundAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        background.startAnimation(backgroundAnim);

        //内容区动画
        Animation listViewAnim = AnimationUtils.loadAnimation(context, R.anim.iphone_ui_in);
        contentView.startAnimation(listViewAnim);
        listViewAnim.setAnimationListener(new PickerAnimEndListener(this));
    }

    public void dismiss() {
        if(canDismiss) {
            canDismiss = false;
            //背景动画
            Animation backgroundAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            background.startAnimation(backgroundAnim);

            //内容区动画
            Animation listViewAnim = AnimationUtils.loadAnimation(context, R.anim.iphone_ui_out);
            contentView.startAnimation(listViewAnim);
            // No window is closed here; this method only starts the exit animations and hands the
            // end of the content animation to PickerHolder.
            listViewAnim.setAnimationListener(new PickerHolder(this));
        }
    }


    //如果点击在layout的子view上面，那么不会dismiss自身
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        // Only ACTION_DOWN dismisses, but returning true consumes every event of the gesture on
        // this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }

    /**
     * Implementers get each pick through the overload that matches its type; SaleTypePopup passes
     * a SaleCategoryBean.
     */
    public interface PopupSelectionListener {
        void onSelected(PostForumsItemBean item);
        void onSelected(SaleCategoryBean category);
        void onSelected(String city);
    }

}
