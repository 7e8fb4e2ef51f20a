/*
 * Shows who liked a post: a like button, a row of avatar views and an "N人赞过" count, or a
 * placeholder when the list is empty. The avatars list holds every liker while the row shows at
 * most maxAvatarCount of them, with view index i mirroring avatars[i]. setAvatars rebuilds
 * everything, while addLike and removeLike patch list and row incrementally, keeping that mirror
 * and the cap. refreshAvatars updates visibility and count text after list changes.
 */
package cn.albevex.cityquan.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.AvatarBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostLoveLayout extends LinearLayout {
    View loveButton;
    View noAvatarsView;
    View avatarsLayoutParent;
    TextView countTextView;
    LinearLayout avatarsLayout;
    private ArrayList<AvatarBean> avatars;
    private int maxAvatarCount;
    Context context;
    String countText;

    public PostLoveLayout(Context context) {
        super(context);
        init(context);
    }

    public PostLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostLoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        avatars = new ArrayList<AvatarBean>();
        // Integer division of ScreenUtils.getContentWidthScaled by the pixel size of 42 dp; e.g.
        // 630 px / 126 px gives 5 slots.
        maxAvatarCount = ScreenUtils.getContentWidthScaled(this.context, R.dimen.w_cut60, 1.3f)
                / ScreenUtils.dpToPx(this.context, 42.0f);
        inflate(context, R.layout.view_post_love_layout, this);
        loveButton = findViewById(R.id.iv_love_button);
        noAvatarsView = findViewById(R.id.tv_no_avatars);
        avatarsLayoutParent = findViewById(R.id.avatars_layout_parent);
        avatarsLayout = (LinearLayout) findViewById(R.id.avatars_layout);
        countTextView = (TextView) findViewById(R.id.tv_avatars_count);
    }

    private void refreshAvatars() {
        // An empty list also clears the like button's selected state; the non-empty branch leaves
        // it as the caller set it.
        if (avatars.isEmpty()) {
            noAvatarsView.setVisibility(View.VISIBLE);
            avatarsLayoutParent.setVisibility(View.INVISIBLE);
            loveButton.setSelected(false);
        } else {
            noAvatarsView.setVisibility(View.INVISIBLE);
            avatarsLayoutParent.setVisibility(View.VISIBLE);
            // A nonblank caller-supplied countText wins over the local list size.
            String displayText = StringUtils.isBlankOrNull(countText) ? String.valueOf(
                    avatars.size()) : countText;
            countTextView.setText(String.format("%s人赞过", displayText));
        }
    }

    private void setAvatarList(List<AvatarBean> avatarList) {
        avatars.clear();
        if (avatarList != null) {
            avatars.addAll(avatarList);
        }
        // Transitions are off while the row is rebuilt in bulk and turned back on afterwards, so
        // only later single additions and removals animate.
        avatarsLayout.setLayoutTransition(null);
        avatarsLayout.removeAllViews();
        refreshAvatars();
        final int len = Math.min(maxAvatarCount, this.avatars.size());
        for (int i = 0; i < len; i++) {
            createAvatarView(i);
        }
        avatarsLayout.setLayoutTransition(new LayoutTransition());
    }

    public void setAvatars(List<AvatarBean> avatarList, boolean isLove, String countText) {
        this.countText = countText;
        loveButton.setSelected(isLove);
        // A null list always rebuilds, leaving the row empty; an equal list keeps the existing
        // views.
        if (avatarList == null || !avatarList.equals(avatars)) {
            setAvatarList(avatarList);
        }
    }

    public void setLoveClickListener(View.OnClickListener listener) {
        loveButton.setOnClickListener(listener);
    }

    public void setMoreBtnClickListener(View.OnClickListener listener) {
        countTextView.setOnClickListener(listener);
    }

    private int findAvatarIndex(String uid) {
        for (int i = 0; i < avatarsLayout.getChildCount(); i++) {
            // Views are matched by the uid tag set in createAvatarView; returns -1 when no shown
            // view matches.
            if (uid.equals(avatarsLayout.getChildAt(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    public void removeLike(AvatarBean bean, String countText) {
        this.countText = countText;
        loveButton.setSelected(false);
        int index = avatars.indexOf(bean);
        if (index >= 0 && bean != null) {
            int viewIndex = findAvatarIndex(bean.getUid());

            // When the removed liker is shown and more likers exist than slots, the next hidden
            // one, avatars[maxAvatarCount], is added first. createAvatarView reads avatars by
            // position, so removing the bean first would shift the wrong liker into that index.
            // E.g. 7 likers and 5 slots, removing index 2: a view for avatars[5] is appended,
            // avatars[2] and its view are removed, and 5 stay shown.
            if (viewIndex >= 0) {
                if (avatars.size() > maxAvatarCount)
                    createAvatarView(maxAvatarCount);// 多出一个补齐显示
            }
            avatars.remove(index);
            refreshAvatars();
            if (viewIndex >= 0) {
                avatarsLayout.removeViewAt(viewIndex);
            }
        } else {
            refreshAvatars();
        }
    }

    public void addLike(AvatarBean bean, String countText) {
        this.countText = countText;
        loveButton.setSelected(true);
        // The first like goes through setAvatarList so the placeholder swaps out and transitions
        // are reset.
        if (avatars.isEmpty()) {
            ArrayList<AvatarBean> avatarList = new ArrayList<AvatarBean>();
            avatarList.add(bean);
            setAvatarList(avatarList);
            return;

        }
        // A liker already in the list by equals is ignored.
        if (avatars.contains(bean))
            return;
        if (findAvatarIndex(bean.getUid()) > 0)
            return;
        // The new liker goes first in both list and row; if that pushes the row past
        // maxAvatarCount, the last view is dropped. E.g. 5 slots full: the insert makes 6 and view
        // 5 is removed.
        avatars.add(0, bean);
        refreshAvatars();
        createAvatarView(0);
        if (avatarsLayout.getChildCount() > maxAvatarCount)
            avatarsLayout.removeViewAt(maxAvatarCount);
    }

    @SuppressLint("InflateParams")
    private HttpImageView createAvatarView(int position) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        // A null root inflates without attaching; the explicit LayoutParams then give it content
        // width and full row height.
        View avatarView = mInflater.inflate(R.layout.view_post_detail_love, null);
        avatarsLayout.addView(avatarView, position,
                new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        HttpImageView imageView = (HttpImageView) avatarView.findViewById(R.id.iv_love_tou);
        final AvatarBean bean = avatars.get(position);
        // This uid tag is what findAvatarIndex searches for.
        avatarView.setTag(bean.getUid());
        imageView.setImageUrl(bean.getUser_avatar(), RequestManager.getInstance(context).getImageLoader());
        imageView.setOnClickListener(new PostLoveAvatarClickListener(this, bean));
        return imageView;
    }
}
