/*
 * Pull-to-refresh header view: a layout is inflated into a container that starts at height 0 and
 * grows through setVisiableHeight as the list is pulled. setState moves between three states, 0
 * for normal, 1 for ready to release and 2 for loading, and swaps the arrow image, hint text and
 * progress frames to match. Entering loading starts three frame animations in the progress bar,
 * staggered by Handler posts of SecondFrameStarter and ThirdFrameStarter; any other state stops
 * all three. The hint strings default to string resources and can be replaced through setHintText,
 * which refreshes the text for the current state.
 */
package cn.albevex.cityquan.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;

/**
 * 下拉刷新显示头部信息的组件
 */
public class XListViewHeader extends LinearLayout {
    /**
     * The inflated layout, added with height 0; its LayoutParams height is what setVisiableHeight
     * changes, and its laid-out height is what getVisiableHeight reads.
     */
    private LinearLayout container;
    /**
     * Package-private so HeaderAnimationListener can hide it when animationSet ends.
     */
    ImageView arrow;// 箭头
    private LinearLayout progressBar;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private AnimationDrawable firstDrawable;
    /**
     * Package-private so SecondFrameStarter and ThirdFrameStarter can start these after their
     * delays.
     */
    AnimationDrawable secondDrawable;
    AnimationDrawable thirdDrawable;
    private View contentView;
    private TextView hintText;
    private Animation pullDownAnim;// 下拉动画
    private Animation bounceUpAnim;// 上下颤动动画
    private Animation bounceDownAnim;// 上下颤动动画
    private Animation rotateDownAnim;// 旋转动画
    private Animation rotateUpAnim;// 旋转动画
    private AnimationSet animationSet;// 组合动画
    private AnimationDrawable arrowAnimation;

    private boolean loading = false;
    /**
     * Holds 0, 1 or 2 as used by setState and updateHintText; it starts at 0, so an initial
     * setState(0) returns early.
     */
    private int state = 0;// 当前状态
    private String hintNormal;// 显示文案
    private String hintReady;
    private String hintLoading;
    private final int rotateDuration = 180;
    /**
     * Bounce steps last 100 ms; pullDuration of 600 ms also spaces the loading frames, so the
     * second starts at 600 ms and the third at 1200 ms.
     */
    private final int bounceDuration = 50 * 2;
    private final int pullDuration = 300 * 2;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The arguments are the texts for states 0, 1 and 2 in that order; the one for the current
     * state is shown at once.
     */
    public void setHintText(String string1, String string2, String string3) {
        hintNormal = string1;
        hintReady = string2;
        hintLoading = string3;
        updateHintText();
    }

    public void setHintText(int resId1, int resId2, int resId3) {
        setHintText(getResources().getString(resId1),
                getResources().getString(resId2),
                getResources().getString(resId3));
    }

    /**
     * Does nothing while hintText is null; a state outside 0 to 2 leaves the text unchanged.
     */
    private void updateHintText() {
        if (hintText != null) {
            switch (state) {
                case 0:
                    hintText.setText(hintNormal);
                    break;
                case 1:
                    hintText.setText(hintReady);
                    break;
                case 2:
                    hintText.setText(hintLoading);
                    break;
            }
        }
    }

    /**
     * Loads the default hints, inflates the layout, looks up the child views and builds the
     * animations; the lookups depend on the container being added first.
     */
    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        if (hintNormal == null) {
            hintNormal = getResources().getString(
                    R.string.refreshlistview_header_hint_normal);
            hintReady = getResources().getString(
                    R.string.refreshlistview_header_hint_ready);
            hintLoading = getResources().getString(
                    R.string.refreshlistview_header_hint_loading);
        }
        // Height 0 keeps the header collapsed until setVisiableHeight enlarges it.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(container, lp);
        setGravity(Gravity.TOP);

        // findViewById searches this view's tree, which only contains these ids after the
        // container was added above.
        contentView = findViewById(R.id.xlistview_header_content);
        arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (LinearLayout) findViewById(R.id.xlistview_header_progressbar);
        // 初始化动画
        firstImage = (ImageView) progressBar.findViewById(R.id.imageFirst);
        // Each image gets the listhead_frame background, and the cast needs that drawable to be a
        // frame AnimationDrawable.
        firstImage.setBackgroundResource(R.drawable.listhead_frame);
        firstDrawable = (AnimationDrawable) firstImage.getBackground();
        secondImage = (ImageView) progressBar.findViewById(R.id.imageSecond);
        secondImage.setBackgroundResource(R.drawable.listhead_frame);
        secondDrawable = (AnimationDrawable) secondImage.getBackground();
        thirdImage = (ImageView) progressBar.findViewById(R.id.imageThird);
        thirdImage.setBackgroundResource(R.drawable.listhead_frame);
        thirdDrawable = (AnimationDrawable) thirdImage.getBackground();
        // 动画集合
        animationSet = new AnimationSet(true);
        // ABSOLUTE values are pixels: the first step lifts the view 10 px over 100 ms, and
        // bounceDownAnim waits 100 ms and then moves it down to 90 px.
        bounceUpAnim = new TranslateAnimation(Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -10.0f);
        bounceUpAnim.setDuration(bounceDuration);
        bounceDownAnim = new TranslateAnimation(Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 90.0f);
        bounceDownAnim.setStartOffset(bounceDuration);
        bounceDownAnim.setDuration(bounceDuration);
        // 下拉动画
        pullDownAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 200.0f);
        pullDownAnim.setDuration(pullDuration);
        pullDownAnim.setFillAfter(false);
        // Both rotations turn about the view's centre (0.5 of its own width and height), and
        // fillAfter keeps the final angle.
        rotateDownAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(rotateDuration);
        rotateDownAnim.setFillAfter(true);
        rotateUpAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(rotateDuration);
        rotateUpAnim.setFillAfter(true);
        animationSet.addAnimation(bounceUpAnim);
        animationSet.addAnimation(bounceDownAnim);
        // The set keeps its end position, and its listener hides the arrow when it finishes.
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        animationSet.setAnimationListener(new HeaderAnimationListener(this));
    }

    /**
     * 设置下拉刷新布局的状态
     *
     * @param state 状态索引
     */
    public void setState(int state) {
        // Repeated calls with the same state, as during dragging, change nothing.
        if (state == this.state)
            return;
        // 显示再转
        if (state == 2) {
            arrow.clearAnimation();
            hintText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loading = true;
            startLoadingAnimation();
        } else {
            arrow.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            stopLoadingAnimation();
            progressBar.setVisibility(View.INVISIBLE);
            // arrowAnimation stays null until the first time the header enters loading.
            if (arrowAnimation != null) {// 旋转动画结束
                arrowAnimation.stop();
            }
        }
        switch (state) {
            // 正常状态
            case 0:
                arrow.clearAnimation();
                arrow.setImageResource(R.mipmap.xlistview);
                // this.state still holds the previous state here, because the new one is stored
                // only at the end.
                if (this.state == 1) {
                }
                if (this.state == 2) {
                    arrow.clearAnimation();
                }
                hintText.setText(hintNormal);
                break;
            // 释放刷新
            case 1:
                if (this.state != 1) {
                    hintText.setText(hintReady);
                    arrow.setImageResource(R.mipmap.xlistview1);
                }
                break;
            // 正在刷新
            case 2:
                // The arrow's drawable must be a frame AnimationDrawable for this cast; it is kept
                // so a later non-loading state can stop it.
                arrow.setImageResource(R.anim.refreshheader);
                arrowAnimation = (AnimationDrawable) arrow.getDrawable();
                arrowAnimation.start();
                hintText.setText(hintLoading);
                break;
            default:
                break;
        }
        // Stored last so the branches above can compare the new state with the previous one.
        this.state = state;
    }

    /**
     * Example: the first frame starts now, the second at 600 ms and the third at 1200 ms. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    private void startLoadingAnimation() {
        firstDrawable.start();
        new Handler().postDelayed(new SecondFrameStarter(this), pullDuration);
        new Handler().postDelayed(new ThirdFrameStarter(this), pullDuration * 2);
    }

    private void stopLoadingAnimation() {
        loading = false;
        firstDrawable.stop();
        secondDrawable.stop();
        thirdDrawable.stop();
    }

    /**
     * 设置下拉刷新view高度
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0.
        if (height <= 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        int contentHeight = getContentHeight();
        // Example: a height of 150 with content 100 gives a top padding of 50, so the content sits
        // at the bottom of the exposed area; at a height of 80 there is no padding and the content
        // is cut off.
        if (height > contentHeight) {
            container.setPadding(0, height - contentHeight, 0, 0);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
        container.setLayoutParams(lp);
    }

    /**
     * The content's height: as laid out, or as measured while it has not been laid out yet.
     */
    public int getContentHeight() {
        // Before the first layout the height is 0, so the content is measured with UNSPECIFIED
        // specs to get its natural height.
        if (contentView.getHeight() > 0) {
            return contentView.getHeight();
        }
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return contentView.getMeasuredHeight();
    }

    /**
     * 获取当前下拉刷新view的高度
     */
    public int getVisiableHeight() {
        // Reflects the last layout pass, so a height just set by setVisiableHeight appears here
        // only after the next layout.
        return container.getHeight();
    }

}
