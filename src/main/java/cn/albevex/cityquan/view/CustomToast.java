/*
 * Wraps one Toast created at construction and forwards gravity, duration, view, show and cancel to
 * it. setContent must run before show, because a Toast built with new and given no view cannot be
 * shown.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast showing a whole layout instead of one line of text. It can be shown from any context,
 * the application's too, and disappears after its duration or on dismiss().
 */
public class CustomToast {

    private final Toast toast;

    public CustomToast(Context context) {
        toast = new Toast(context);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    /**
     * content is what the toast shows; messageView, a text inside it, is what accessibility
     * services read out for it.
     */
    public void setContent(View content, TextView messageView) {
        if (messageView != null) {
            // The text is copied into the description once, so a later change to messageView is
            // not reflected.
            content.setContentDescription(messageView.getText());
        }
        toast.setView(content);
    }

    public void show() {
        toast.show();
    }

    public void dismiss() {
        toast.cancel();
    }
}
