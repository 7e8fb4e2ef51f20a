/*
 * Task that turns keyboard resizing back on with setKeyboardAdjust(true) and then hides the face
 * panel.
 */
package cn.albevex.cityquan.activity;

class InputFaceShowHideRunnable implements Runnable {
    final InputFaceActivity activity;

    InputFaceShowHideRunnable(InputFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setKeyboardAdjust(true);
        activity.setFaceVisible(false);
    }
}
