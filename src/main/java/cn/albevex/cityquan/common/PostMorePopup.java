/*
 * Full-screen drop-down menu of radio options that animates in and out around a RadioGroup, with
 * an optional arrow view rotated to match. showMenu shows the window and starts the fade, slide
 * and rotate animations. A touch on the backdrop or the header calls hideMenu, which plays the
 * reverse animations and hands off to PostMoreDismissAnimListener and PostMoreDismissRunnable to
 * close the window. The hiding flag, shared with those helpers, is set while the exit runs and
 * cleared when the window closes or reopens.
 */
package cn.albevex.cityquan.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.albevex.cityquan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PostMorePopup extends PopupWindow implements OnTouchListener {
    private Activity activity;
    View rootGroup;
    private View arrowView;
    RadioGroup moreGroup;
    View backgroundView;
    /**
     * True from the first hideMenu until the close completes, so repeated touches start only one
     * exit animation.
     */
    boolean hiding;

    public PostMorePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_postdetail_more, null);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // Style 0 turns off the window's own animation, which leaves the view animations in
        // charge.
        setAnimationStyle(0);
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));

        rootGroup = view.findViewById(R.id.root_group);
        moreGroup = (RadioGroup) view.findViewById(R.id.rgMore);
        backgroundView = view.findViewById(R.id.background_view);
        backgroundView.setOnTouchListener(this);

        View headView = view.findViewById(R.id.head_view);
        headView.setOnTouchListener(this);
    }

    public void setOnMoreCheckedListener(OnCheckedChangeListener listener) {
        moreGroup.setOnCheckedChangeListener(listener);
    }

    public void setArrowView(View arrowView) {
        this.arrowView = arrowView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideMenu();
        }
        // Every touch on these views is consumed, but only ACTION_DOWN starts the hide.
        return true;
    }

    public void showMenu(View anchorView) {
        // The negative y offset lifts the window by the header height: if that dimension resolves
        // to 96 px, the window's top sits 96 px above the anchor's bottom edge.
        showAsDropDown(anchorView, 0, -activity.getResources().getDimensionPixelSize(R.dimen.layout_head_height));
        hiding = false;
        rootGroup.setVisibility(View.VISIBLE);

        if (arrowView != null) {
            Animation rotate1 = AnimationUtils.loadAnimation(activity, R.anim.rotate1);
            arrowView.startAnimation(rotate1);
        }

        Animation fade_in = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        backgroundView.startAnimation(fade_in);

        Animation popup_in = AnimationUtils.loadAnimation(activity, R.anim.in_from_up);
        moreGroup.startAnimation(popup_in);

        // When the slide-in ends, the animations are detached from the radio group and the
        // backdrop.
        popup_in.setAnimationListener(new PostMoreShowAnimListener(this));
    }

    public void hideMenu() {
        if (!hiding) {
            hiding = true;

            if (arrowView != null) {
                Animation rotate2 = AnimationUtils.loadAnimation(activity, R.anim.rotate2);
                arrowView.startAnimation(rotate2);
            }

            Animation fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            backgroundView.startAnimation(fade_out);

            Animation popup_out = AnimationUtils.loadAnimation(activity, R.anim.out_to_up);
            moreGroup.startAnimation(popup_out);

            popup_out.setAnimationListener(new PostMoreDismissAnimListener(this));
        }
    }
}
