/*
 * Runnable that calls HomeActivity.showSaleTip with the activity, its saleTipButton and the
 * root_group view, which is looked up when the runnable runs.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.R;

class HomeLayoutRunnable implements Runnable{
    final HomeActivity activity;

    HomeLayoutRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run(){
        HomeActivity.showSaleTip(activity, activity.saleTipButton, activity.findViewById(R.id.root_group));
    }
}
