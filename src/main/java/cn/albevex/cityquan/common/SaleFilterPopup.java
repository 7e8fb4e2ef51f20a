/*
 * Drop-down list of sale categories, shown as a full-screen PopupWindow just under a header text
 * view. setCategories fills the list the adapter already wraps. showFrom places the window, makes
 * the root visible and plays a fade on the background and a slide-in on the list, while
 * SaleFilterShowListener tints the anchor and arrow. A row tap reports the row and calls hide, and
 * so does touching the background or head view. hide plays the exit animations, and
 * SaleFilterHideListener resets the anchor, hides the root and posts the dismissal. Fields are
 * package-private so these listener classes can reach them.
 */
package cn.albevex.cityquan.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.SaleFilterAdapter;
import cn.albevex.cityquan.bean.SaleCategoryBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class SaleFilterPopup extends PopupWindow implements View.OnTouchListener {
    SaleCategoryListener listener;
    private ListView listView;
    FrameLayout filterWrap;
    View backgroundView;
    private List<SaleCategoryBean> categories;
    SaleFilterAdapter adapter;
    View rootGroup;
    ImageView arrowView;
    Activity activity;
    TextView anchorView;
    /**
     * True from the start of hide until the posted dismiss task runs; showFrom also clears it.
     */
    boolean animating;

    public SaleFilterPopup(Activity act) {
        super(act);
        this.activity = act;
        setFocusable(true);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popwin_sale_filter, null);
        setContentView(contentView);
        // initViews needs the inflated view, so it runs after setContentView.
        initViews(contentView);
    }

    public void setListener(SaleCategoryListener listener) {
        this.listener = listener;
    }


    private void initViews(View contentView) {
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setAnimationStyle(0); //不使用动画
        // A non-null background drawable is set, which PopupWindow needs on older platform
        // versions before it handles back presses and outside touches.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));

        rootGroup = contentView.findViewById(R.id.root_group);
        filterWrap = (FrameLayout) contentView.findViewById(R.id.fl_filter_warp);
        backgroundView = contentView.findViewById(R.id.background_view);
        listView = (ListView) contentView.findViewById(R.id.listView);

        listView.setOnItemClickListener(new SaleFilterItemClickListener(this));
        backgroundView.setOnTouchListener(this);
        contentView.findViewById(R.id.head_view).setOnTouchListener(this); //防止穿透

        // The adapter wraps this list object itself, so setCategories changes it in place rather
        // than replacing it.
        categories = new ArrayList<>();
        adapter = new SaleFilterAdapter(activity,categories);
        listView.setAdapter(adapter);
    }

    public void setCategories(List<SaleCategoryBean> categories) {
        // A null argument makes addAll throw a NullPointerException after the list has already
        // been cleared.
        this.categories.clear();
        this.categories.addAll(categories);
        adapter.notifyDataSetChanged();
    }


    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    //如果点击在layout的子view上面，那么不会dismiss自身
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hide();
        }
        return true;
    }

    public void showFrom(TextView anchorView) {
        this.anchorView = anchorView;
        // The y offset is minus the sum of the head height and the filter wrap height. With dimens
        // of 48px and 40px, for example, the window opens 88px higher than a plain drop-down under
        // the anchor.
        showAsDropDown(anchorView, 0, - activity.getResources().getDimensionPixelSize(R.dimen.layout_head_height) - activity.getResources().getDimensionPixelSize(R.dimen.sale_filter_wrap_height));
        // Reset on each show, so hide() is accepted again.
        animating = false;

        // The last hide left rootGroup GONE, so it must be made visible before the entry
        // animation.
        rootGroup.setVisibility(View.VISIBLE);
        Animation backgroundAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        backgroundView.startAnimation(backgroundAnim);

        Animation listViewAnim = AnimationUtils.loadAnimation(activity, R.anim.in_from_up);
        listView.startAnimation(listViewAnim);
        listViewAnim.setAnimationListener(new SaleFilterShowListener(this));
    }

    public void hide() {
        // animating blocks repeated hides while the exit animation runs.
        if (!animating) {
            animating = true;
            Animation backgroundAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            backgroundView.startAnimation(backgroundAnim);

            Animation listViewAnim = AnimationUtils.loadAnimation(activity, R.anim.out_to_up);
            listView.startAnimation(listViewAnim);
            listViewAnim.setAnimationListener(new SaleFilterHideListener(this));
        }
    }

    public interface SaleCategoryListener {
        public void onCategorySelected(SaleCategoryBean data);
    }
}
