/*
 * Fades the header overlay and the title in as the page scrolls, with alpha equal to y divided by
 * max: 60 of 240 gives 0.25.
 */
package cn.albevex.cityquan.activity;

import ru.noties.scrollable.OnScrollChangedListener;

class UserScrollAlphaListener implements OnScrollChangedListener {

    final UserActivity activity;

    UserScrollAlphaListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int y, int oldY, int max) {
        float factor = ((float) y) / max;
        this.activity.headAbove.setAlpha(factor);
        this.activity.titleView.setAlpha(factor);
    }
}
