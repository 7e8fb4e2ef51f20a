/*
 * Backs the profile menu list with three rows: a header of three icon buttons, a group of
 * server-supplied entries and a group of four fixed local entries. One items list holds both
 * groups, server entries first, and userMenuCount marks where the fixed ones begin, so getView
 * slices the list with subList. Each group row is built as a LinearLayout of entry views separated
 * by dividers, and each entry gets its own MineMenuItemClickListener. The header's buttons share
 * one MineIconsClickListener. setMenus replaces the whole list and tells the ListView to redraw.
 */
package cn.albevex.cityquan.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.activity.MineYeahActivity;
import cn.albevex.cityquan.bean.UserMenuBeanList;
import cn.albevex.cityquan.prefs.PrivateSettings;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.TipTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的鸭 - 菜单适配器
 *
 */
public class MineMenuAdapter extends BaseAdapter {
    /**
     * Server entries sit below index userMenuCount and the four fixed entries follow them.
     */
    private ArrayList<MineMenuItem> items = new ArrayList<>();
    /**
     * Package-private so the click listeners in this package can start activities and read the
     * session through it.
     */
    Activity activity;//上下文
    /**
     * Stays 0 until setMenus runs, so at first the server group is empty and every entry renders
     * in the last row.
     */
    private int userMenuCount = 0;//便于setMenus时 重置菜单

    public MineMenuAdapter(Activity ctx) {
        activity = ctx;

        items.add(new MineMenuItem(MY_YEAH_ITEM, R.mipmap.wo_icon8, R.string.mine_yeah, 0));//我的yeah
        items.add(new MineMenuItem(MY_ATTENTION_ITEM, R.mipmap.wo_icon5, R.string.mine_attention, 0));//关注我的
        items.add(new MineMenuItem(MY_HUODONG_ITEM, R.mipmap.wo_icon4, R.string.mine_huo_dong, 0));//我的活动
        items.add(new MineMenuItem(MY_FEEDBACK_ITEM, R.mipmap.wo_icon7, R.string.mine_feedback, 0));//意见反馈

        // The first fixed entry shows a tip dot while this setting is on. It defaults to on, and
        // MineMenuItemClickListener writes false when the coin entry is tapped.
        if (PrivateSettings.getInstance(ctx).getBoolean("coin_tip_on", true)) {
            items.get(0).showTip = true;
        }
    }

    /**
     * position indexes items directly, not a list row, so after setMenus index 0 is the first
     * server entry. A position past the end is ignored, and the text shows only on fixed entries
     * (kind above 2) when it is not blank.
     */
    public void setItemDesc(int position, String str) {
        if (items.size() > position) {
            items.get(position).desc = str;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The row count is always three, header plus two groups, whatever the number of entries;
        // the entries live inside the group rows.
        return 3;
    }

    public MineMenuItem getMenuItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Indexes the flat items list rather than the three rows, so getItem(1) is the second
        // entry, not the server group row.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Kinds above 2 mark fixed menu entries with local icon and title resources; server entries
     * get kind 1, 2, then -3, -4, ... from their list index.
     */
    final static int MY_YEAH_ITEM = 3;//我的Yeah
    final static int MY_ATTENTION_ITEM = 4;
    final static int MY_HUODONG_ITEM = 5;
    final static int MY_FEEDBACK_ITEM = 6;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        // Row 0 is the icon header, row 1 the server group and row 2 the fixed group. convertView
        // is ignored and a new view is inflated each time, so group rows always match the current
        // items.
        if (position == 0) {
            view = createIconsView(parent);
        } else if (position < 2) {
            view = createGroupView(items.subList(0, userMenuCount), parent, 0);
        } else {
            // The offset is added to each entry's index to form its view id; for example, the
            // third fixed entry gets id 1 + 2 = 3.
            view = createGroupView(items.subList(userMenuCount, items.size()), parent, 1);
        }
        return view;
    }

    private View createIconsView(ViewGroup parent) {
        View root = activity.getLayoutInflater().inflate(R.layout.view_mine_icons, parent, false);

        // One listener serves all three buttons and tells them apart by view id.
        MineIconsClickListener clickListener = new MineIconsClickListener(this);
        root.findViewById(R.id.mine_post_button).setOnClickListener(clickListener);
        root.findViewById(R.id.mine_yeah_button).setOnClickListener(clickListener);
        root.findViewById(R.id.mine_collect_button).setOnClickListener(clickListener);

        return root;
    }

    /**
     * Entry point used by MineMenuItemClickListener for the MY_YEAH entry; it logs the event
     * before starting the activity.
     */
    final void openMineYeah() {
        EventTracker.trackEvent(activity, "me_wdye");
        MineYeahActivity.start(activity);
    }

    private View createGroupView(List<MineMenuItem> menu, ViewGroup parent, int positionOffset) {
        final LayoutInflater layoutInflater = activity.getLayoutInflater();

        LinearLayout root = (LinearLayout) layoutInflater.inflate(R.layout.layout_my_group, parent, false);

        for (int i = 0; i < menu.size(); i++) {
            final MineMenuItem item = menu.get(i);
            // A divider goes before every entry except the first, so n entries get n - 1 dividers,
            // each attached straight to root.
            if (i != 0) {
                layoutInflater.inflate(R.layout.layout_divider, root, true);
            }

            View itemView = layoutInflater.inflate(R.layout.layout_mine_group_item, root, false);
            itemView.setId(positionOffset + i);
            TipTextView label = (TipTextView) itemView.findViewById(R.id.tv_label);
            // Fixed entries take the icon from local resources as the label's left compound
            // drawable. That drawable needs explicit bounds from its intrinsic size, and the
            // separate image view is hidden.
            if (item.kind > 2) {
                label.setText(item.titleRes);
                Resources res = activity.getResources();
                Drawable iconDrawable = res.getDrawable(item.iconRes);
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                label.setCompoundDrawables(iconDrawable, null, null, null);
                itemView.findViewById(R.id.tv_icon).setVisibility(View.GONE);
            } else {
                // Server entries show their text label and load the icon URL with Glide, which
                // falls back to pic_error if loading fails. The compound drawable is cleared.
                label.setText(item.label);
                label.setCompoundDrawables(null, null, null, null);
                ImageView icon = (ImageView) itemView.findViewById(R.id.tv_icon);
                icon.setVisibility(View.VISIBLE);
                Glide.with(activity).load(item.iconUrl).error(R.drawable.pic_error).into(icon);

            }

            // The dot is only switched on here; each getView inflates fresh views, so there is no
            // old state to reset.
            if (item.showTip) {
                label.setTipWithDot(true);
                label.setTipOn(true);
            }

            TextView desc = (TextView) itemView.findViewById(R.id.tv_desc);
            // Fixed entries use desc and descIconRes, with a blank desc hiding the text view, and
            // their right-side image is always hidden.
            if (item.kind > 2) {
                if (!StringUtils.isBlankOrNull(item.desc)) {
                    desc.setText(item.desc);
                } else {
                    desc.setVisibility(View.GONE);
                }

                // A descIconRes of 0 means no icon, and the fixed entries are all built with 0.
                if (item.descIconRes > 0) {
                    Drawable descIcon = activity.getResources().getDrawable(item.descIconRes);
                    descIcon.setBounds(0, 0, descIcon.getIntrinsicWidth(), descIcon.getIntrinsicHeight());
                    desc.setCompoundDrawables(descIcon, null, null, null);
                } else {
                    desc.setCompoundDrawables(null, null, null, null);
                }

                itemView.findViewById(R.id.right_icon).setVisibility(View.GONE);
            } else {
                // Server entries show rightLabel with the right icon URL loaded by Glide. A blank
                // rightLabel hides the text view and leaves the right icon untouched.
                if (!StringUtils.isBlankOrNull(item.rightLabel)) {
                    desc.setText(item.rightLabel);
                    ImageView rightIcon = (ImageView) itemView.findViewById(R.id.right_icon);
                    rightIcon.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(item.rightIconUrl).error(R.drawable.pic_error).into(rightIcon);
                } else {
                    desc.setVisibility(View.GONE);
                }
                desc.setCompoundDrawables(null, null, null, null);
            }

            // The listener keeps the entry, its group sublist and its label, so the coin entry can
            // clear the tip on its group's first entry.
            itemView.setOnClickListener(new MineMenuItemClickListener(this, item, menu, label));

            root.addView(itemView);
        }
        return root;
    }

    /**
     * Rebuilds items from scratch: server entries first, with kind 1, 2, -3, -4, ... by index, then the
     * four fixed entries again. An empty list leaves the first group empty.
     */
    public void setMenus(List<UserMenuBeanList.UserMenuBean> menu) {
        // Fixed entries are rebuilt after the server ones, so any showTip set by the constructor
        // is reset to false.
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            items.add(new MineMenuItem(i < 2 ? i + 1 : -(i + 1), menu.get(i)));
        }
        // Set after the loop so getView can split items at this index.
        userMenuCount = menu.size();
        items.add(new MineMenuItem(MY_YEAH_ITEM, R.mipmap.wo_icon8, R.string.mine_yeah, 0));
        items.add(new MineMenuItem(MY_ATTENTION_ITEM, R.mipmap.wo_icon5, R.string.mine_attention, 0));
        items.add(new MineMenuItem(MY_HUODONG_ITEM, R.mipmap.wo_icon4, R.string.mine_huo_dong, 0));
        items.add(new MineMenuItem(MY_FEEDBACK_ITEM, R.mipmap.wo_icon7, R.string.mine_feedback, 0));

        notifyDataSetChanged();
    }

    /**
     * One menu entry. Fixed entries fill the resource fields and server entries fill the URL and
     * label strings; kind tells getView and the click listener which set to read.
     */
    class MineMenuItem {
        int iconRes;//图标号
        int titleRes;//资源号
        int descIconRes;//描述图标

        String url;//标示
        String label;//标示名
        int kind;
        String iconUrl;
        String rightIconUrl;
        String desc;//描述信息


        String rightLabel;
        boolean showTip = false;

        MineMenuItem(int iconRes, int titleRes, int descIconRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descIconRes = descIconRes;
        }

        /**
         * Copies the server bean's link, labels and icon URLs; kind comes from the entry's index
         * in setMenus.
         */
        MineMenuItem(int kind, UserMenuBeanList.UserMenuBean bean) {
            url = bean.url;
            iconUrl = bean.icon;
            label = bean.label;
            rightIconUrl = bean.icon_right;
            rightLabel = bean.label_right;
            iconRes = 0;
            this.kind = kind;
        }

        /**
         * Delegates with a descIconRes of 0 whatever is passed, then sets kind.
         */
        MineMenuItem(int kind, int iconRes, int titleRes, int descIconRes) {
            this(iconRes, titleRes, 0);
            this.kind = kind;
        }
    }
}
