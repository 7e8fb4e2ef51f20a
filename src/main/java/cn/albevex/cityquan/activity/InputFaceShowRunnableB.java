/*
 * Task whose only work is calling setKeyboardAdjust(true) on the activity.
 */
package cn.albevex.cityquan.activity;

class InputFaceShowRunnableB implements Runnable {
    final InputFaceActivity activity;

    InputFaceShowRunnableB(InputFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setKeyboardAdjust(true);
    }
}
