/*
 * Runnable that opens the soft keyboard for the post editor's text field when it runs.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.util.DensityUtil;

class PostKeyboardTask implements Runnable {

    final WritePostAbstract activity;

    PostKeyboardTask(WritePostAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DensityUtil.showSoftInput(activity.editText);
    }
}
