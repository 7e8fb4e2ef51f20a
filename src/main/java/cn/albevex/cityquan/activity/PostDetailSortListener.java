/*
 * Handles a choice in the post detail filter menu. It closes the action menu, copies the checked
 * button's label onto moreMenuView, then logs an EventTracker event and calls the activity method
 * for that filter.
 */
package cn.albevex.cityquan.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.EventTracker;

class PostDetailSortListener implements RadioGroup.OnCheckedChangeListener {
    final PostDetailActivity activity;

    PostDetailSortListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.actionMenu.hideMenu();
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        activity.moreMenuView.setText(button.getText());
        // Each id has its own event and call: defalut shows all posts, reply sorts descending,
        // photo shows picture posts and owner shows the owner's posts. Any other id only closes
        // the menu and relabels it.
        switch (checkedId) {
            case R.id.defalut:
                EventTracker.onEvent(activity, "yangq_quanzi_tzxq_sx_dj");
                activity.showAllPosts();
                break;
            case R.id.reply:
                EventTracker.onEvent(activity, "yangq_quanzi_tzxq_sx_tp");
                activity.sortDescending();
                break;
            case R.id.photo:
                EventTracker.onEvent(activity, "yangq_quanzi_tzxq_sx_hf");
                activity.showPicturePosts();
                break;
            case R.id.owner:
                EventTracker.onEvent(activity, "yangq_quanzi_tzxq_sx_lz");
                activity.showOwnerPosts();
                break;
        }
    }
}
