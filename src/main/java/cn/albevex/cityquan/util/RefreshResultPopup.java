/*
 * Shows a brief, non-touchable banner at the top of an anchor view reporting a refresh result,
 * then hides it after 1.5 seconds. create or createWithHeight inflate the layout into a
 * PopupWindow and wrap it. show picks the text, displays the popup and schedules a DismissTask on
 * a Timer thread. The task posts message 0 to DismissHandler, which dismisses the popup on the
 * handler's thread through a weak reference. dismiss cancels the pending task and timer and hides
 * the popup immediately.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RefreshResultPopup {

    private Context context;
    private TextView textView;
    private PopupWindow popupWindow;
    /**
     * Text or count to display; show replaces a positive count with its formatted sentence, so the
     * field changes after the first show.
     */
    private String message;
    private View anchorView;
    /**
     * Created lazily by show, cancelled and cleared by dismiss.
     */
    private Timer timer;
    private DismissTask dismissTask;
    /**
     * Each popup has its own handler, so pending tasks only dismiss the popup that scheduled them.
     */
    private DismissHandler dismissHandler;

    public RefreshResultPopup(Context context, PopupWindow popup, TextView mentionResult,
                              View anchorView, String mentionMsg) {
        this.context = context;
        popupWindow = popup;
        textView = mentionResult;
        this.anchorView = anchorView;
        message = mentionMsg;
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread with one, normally the UI thread, where the timed dismissals then run.
        dismissHandler = new DismissHandler(popupWindow);
    }

    public static RefreshResultPopup create(Context context, View anchorView,
                                            String message) {
        // Height comes from the result_pop_height dimension resource.
        int height = context.getResources()
                .getDimensionPixelSize(R.dimen.result_pop_height);
        return createWithHeight(context, anchorView, message, height);
    }

    public static RefreshResultPopup createWithHeight(Context context, View anchorView,
                                                      String message, int height) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.layout_refresh_result, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupView.setLayoutParams(layoutParams);

        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                height, false);

        // Non-touchable and, through the false flag above, non-focusable, so touches pass through
        // to the content beneath while the banner is visible.
        popup.setTouchable(false);
        popup.setOutsideTouchable(true);

        popup.setAnimationStyle(R.style.popwin_anim_style);

        TextView result = ((TextView) popupView.findViewById(R.id.tv_result));
        RefreshResultPopup pop = new RefreshResultPopup(context, popup, result, anchorView,
                message);
        return pop;
    }

    public void show() {
        String noRefreshTip = context.getResources().getString(R.string.refresh_no_msg_tip);
        // Null, empty or the word null shows the no-message tip without changing message.
        if (StringUtils.isBlankOrNull(message)) {
            textView.setText(noRefreshTip);
        } else if (isNumeric(message)) {
            if (Integer.valueOf(message).intValue() > 0) {
                message = String.format(
                        context.getResources().getString(R.string.refresh_content), message);
            } else {
                message = noRefreshTip;
            }
            textView.setText(message);
        } else {
            textView.setText(message);
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The y offset equals the anchor's top on screen, so the banner lines up with the anchor.
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, location[1]);

        // Cancelling the previous task makes repeated shows restart the 1.5 second countdown
        // instead of hiding early.
        if (dismissTask != null) {
            dismissTask.cancel();
        }
        if (timer == null) {
            timer = new Timer();
        }
        dismissTask = new DismissTask(0);
        timer.schedule(dismissTask, 1500);

    }

    /**
     * The timer is cancelled and released, so a later show() creates a new one.
     */
    public void dismiss() {
        if (dismissTask != null) {
            dismissTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    class DismissTask extends TimerTask {
        int what = -1;

        public DismissTask(int what) {
            super();
            this.what = what;
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = what;
            dismissHandler.sendMessage(msg);
        }
    }

    private boolean isNumeric(String str) {
        // Matches zero or more ASCII digits, so an empty string also counts; show reaches this
        // only after the blank check.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    static class DismissHandler extends Handler {

        private WeakReference<PopupWindow> popupRef;

        public DismissHandler(PopupWindow popup) {
            popupRef = new WeakReference<PopupWindow>(popup);
        }

        @Override
        public void handleMessage(Message msg) {
            // The popup may already have been collected, in which case the message is dropped.
            PopupWindow popup = popupRef.get();
            if (popup == null) {
                return;
            }
            switch (msg.what) {
                // Only message 0, the value DismissTask is given, triggers a dismissal.
                case 0:
                    popup.dismiss();
                    break;
            }
        }

    }
}
