/*
 * Task that stores the face panel's height at run time in faceLayoutHeight when showFace is true,
 * or 0 otherwise.
 */
package cn.albevex.cityquan.activity;

class InputFaceShowRunnable implements Runnable {
    final boolean showFace;
    final InputFaceActivity activity;

    InputFaceShowRunnable(InputFaceActivity activity, boolean showFace) {
        this.activity = activity;
        this.showFace = showFace;
    }

    @Override
    public void run() {
        activity.faceLayoutHeight = showFace ? activity.faceLayout.getHeight() : 0;
    }
}
