/*
 * List row for a saved item that shows either a post-style or a sale-style layout, depending on
 * type, and supports an edit mode for multi-select. In edit mode the content slides right by
 * editOffset to expose a check button, and taps then toggle the item's checked flag and report it
 * to the selection listener. Outside edit mode, taps open the matching detail screen and long
 * presses go to the item listener. The bound bean is kept in the view's tag and holds the checked
 * state.
 */
package cn.albevex.cityquan.adapteritem;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.CollectItemAdapter;
import cn.albevex.cityquan.activity.MineCollectActivity;
import cn.albevex.cityquan.activity.PostDetailActivity;
import cn.albevex.cityquan.activity.SaleDetailActivity;
import cn.albevex.cityquan.activity.YeahDetailActivity;
import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@SuppressLint("ViewConstructor")
public class MineCollectItemView extends AdapterItemView implements View.OnClickListener,
        View.OnLongClickListener, CollectItemAdapter.EditModeListener {
    private Context context3;
    private MineCollectActivity.EditStateListener selectionListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Picks the layout and the binding: 1 inflates the sale stub and any other value inflates the
     * post stub, while bindData and onClick handle only 0, 1 and 2.
     */
    private int type;
    /**
     * Static, so every row reads the same offset. While it is 0, edit mode does not shift the
     * content, and then only taps on the check button toggle the item.
     */
    static int editOffset = 0;
    View checkButton;
    View contentView;
    private HttpImageView imageView;
    private TextView titleView;
    private TextView deadlineView;
    private TextView timeView;
    private View overdueView;
    private HttpImageView avatarView;
    private TextView nameView;

    public MineCollectItemView(Context context, MineCollectActivity.EditStateListener selectionListener, int type) {
        super(context);
        this.context3 = context;
        this.selectionListener = selectionListener;
        this.type = type;
        inflate(context, R.layout.listitem_mine_collect, this);
        this.checkButton = this.findViewById(R.id.btn_check);
        // Only the inflated stub's views are looked up. For type 1, avatarView and nameView stay
        // null, and for other types deadlineView and overdueView stay null. bindData touches only
        // the views that belong to its own type.
        if (type == 1) {
            ViewStub collectStub = (ViewStub) this.findViewById(R.id.sale_collect_stub);
            collectStub.inflate();
            this.contentView = this.findViewById(R.id.sale_content_view);
            this.imageView = (HttpImageView) this.findViewById(R.id.sale_iv_image);
            this.titleView = (TextView) this.findViewById(R.id.sale_tv_content);
            this.timeView = (TextView) this.findViewById(R.id.sale_tv_time);
            this.deadlineView = (TextView) this.findViewById(R.id.sale_tv_deadline);
            this.overdueView = this.findViewById(R.id.sale_v_overdue);
        } else {
            ViewStub stub1 = (ViewStub) this.findViewById(R.id.post_collect_stub);
            stub1.inflate();
            this.contentView = this.findViewById(R.id.content_view);
            this.imageView = (HttpImageView) this.findViewById(R.id.iv_image);
            this.titleView = (TextView) this.findViewById(R.id.tv_content);
            this.timeView = (TextView) this.findViewById(R.id.tv_time);
            this.avatarView = (HttpImageView) this.findViewById(R.id.iv_tou);
            this.nameView = (TextView) this.findViewById(R.id.tv_name);
        }
        // The runnable is posted rather than run now, so it runs after the constructor returns, on
        // the UI thread.
        this.checkButton.post(new MineCollectLayoutRunnable(this));
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        this.checkButton.setOnClickListener(this);
        // setOnClickListener makes the button clickable, so this call turns that off again.
        // onEditingChanged makes it clickable only while editing.
        this.checkButton.setClickable(false);
    }

    public void setItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        this.longClickListener = itemLongClickListener;
    }

    @Override
    public void bindData(Object object) {
        MineCollectItemBean mcb = (MineCollectItemBean) object;
        // The bean is kept as the tag, and clicks, toggles and resetChecked read it back from
        // there, so bindData must run before any of them.
        this.setTag(mcb);
        String imgurl = null;
        switch (this.type) {
            case (0):
                imgurl = mcb.pic;
                titleView.setText(mcb.subject);
                avatarView.setImageUrl(mcb.avatar, RequestManager.getInstance(context3).getImageLoader());
                nameView.setText(mcb.author);
                timeView.setText(mcb.dateline);
                break;
            case (1):
                imgurl = mcb.cover_aid;
                titleView.setText(mcb.title);
                timeView.setText(mcb.create_time);
                deadlineView.setText(mcb.last_time);
                // The overdue mark shows only for status "-1".
                overdueView.setVisibility("-1".equals(mcb.status) ? View.VISIBLE : View.GONE);
                break;
            case (2):
                // Uses the first attachment's address, or no image when the list is null or empty.
                if (mcb.attach != null && mcb.attach.size() > 0)
                    imgurl = mcb.attach.get(0).getAttachment();
                titleView.setText(mcb.title);
                avatarView.setImageUrl(mcb.user_avatar, RequestManager.getInstance(context3).getImageLoader());
                nameView.setText(mcb.username);
                timeView.setText(mcb.create_time);
                break;
            default:
                break;
        }
        checkButton.setSelected(mcb.checked);
        // A null address hides the image view. Any non-null address, even an empty one, is shown
        // and loaded.
        imageView.setVisibility(imgurl == null ? View.GONE : View.VISIBLE);
        if (imgurl != null) {
            imageView.setImageUrl(imgurl, RequestManager.getInstance(context3).getImageLoader());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean flag = longClickListener != null;
        // A long press is passed on only when a listener is set and the content is not shifted,
        // that is, outside edit mode. Otherwise it returns false, and the press is not consumed.
        flag = flag && ((FrameLayout.LayoutParams) this.contentView.getLayoutParams()).leftMargin <= 0;
        return flag && longClickListener.onLongClick(v);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A tap toggles the selection when it came from the check button or when the content is
        // shifted for editing. Otherwise it opens the detail screen for the item's type using tid,
        // and for posts also site.
        if (v.equals(this.checkButton) || ((FrameLayout.LayoutParams) this.contentView.getLayoutParams()).leftMargin > 0) {
            this.toggleChecked();
        } else {
            MineCollectItemBean item = (MineCollectItemBean) this.getTag();
            switch (this.type) {
                case (0):
                    EventTracker.trackEvent(context3, "me_sc_tz_item");
                    PostDetailActivity.start(context3, item.tid, item.site);
                    break;
                case (1):
                    SaleDetailActivity.start(context3, item.tid);
                    break;
                case (2):
                    EventTracker.trackEvent(context3, "me_sc_yy_item");
                    YeahDetailActivity.startDetail(item.tid, context3);
                    break;
                default:
                    break;
            }
        }
    }


    private void toggleChecked() {
        MineCollectItemBean item = (MineCollectItemBean) this.getTag();
        item.checked = !item.checked;
        checkButton.setSelected(item.checked);
        // The listener receives this item's new checked state, not a count.
        if (selectionListener != null) selectionListener.onCheckAllChanged(item.checked);
    }

    // While editing, the content is shifted right by editOffset to reveal the check button
    public void setEditing(boolean isEditing) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        layoutParams.leftMargin = isEditing ? editOffset : 0;
        // The right margin mirrors the left one, so the two sum to zero: an editOffset of 80 gives
        // left 80 and right -80.
        layoutParams.rightMargin = -layoutParams.leftMargin;
        this.contentView.setLayoutParams(layoutParams);
    }

    @Override
    public void onEditingChanged(final boolean editing) {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        // The start value is the current margin, so a change made during a running animation
        // starts from wherever the content is.
        final int leftMargin = lp.leftMargin;
        int toMargin = editing ? editOffset : 0;
        // The check button becomes tappable only while editing.
        this.checkButton.setClickable(editing);
        // No animation runs when the content is already at the target, such as leaving edit mode
        // with a margin of 0.
        if (leftMargin != toMargin) {
            // Animate the content margin from its current value to the target
            ValueAnimator valueAnim = ValueAnimator.ofFloat(0, 1);
            valueAnim.addUpdateListener(new MineCollectAnimatorListener(this, lp, leftMargin, toMargin));
            valueAnim.setDuration(200);
            valueAnim.setInterpolator(new DecelerateInterpolator());
            valueAnim.start();
        }
        // Selections are cleared at once on leaving edit mode, without waiting for the animation.
        if (!editing) resetChecked();
    }

    /**
     * Unlike toggleChecked, this clears the flag without notifying selectionListener.
     */
    private void resetChecked() {
        MineCollectItemBean item = (MineCollectItemBean) this.getTag();
        item.checked = false;
        checkButton.setSelected(false);
    }
}
