/*
 * Builds small popups anchored to a view, with either one delete-style option or two options, and
 * reports choices and closing through PopupCallback. Each show method inflates a layout, makes a
 * focusable PopupWindow that closes on outside touch, and wires listener classes that dismiss the
 * window before calling back. positionAndShow then places it above the anchor, below it, or near
 * mid-screen. When the popup lands below, the option backgrounds are swapped for reversed
 * versions.
 */
package cn.albevex.cityquan.view.d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.ScreenUtils;

public class PopupHelper
{

    public static void showDeletePopup(String str, Context context, View anchorView, PopupCallback callback)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pop_delete, null);
        // The final true makes the window focusable, so it takes key and touch focus while shown.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even an empty one, is set because some platform versions ignore
        // outside-touch dismissal without one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        TextView textView = (TextView) view.findViewById(R.id.tv_delete);
        textView.setText(str);
        textView.setOnClickListener(new DeleteClickListener(popupWindow, callback));
        popupWindow.setOnDismissListener(new SingleDismissListener(callback));
        // The 45 and 45 are dp gaps that positionAndShow converts to pixels.
        boolean shown = positionAndShow(context, popupWindow, anchorView, 45, 45);
        if (shown)
        {
            // Below the anchor, the reversed background is used in place of the default.
            textView.setBackgroundResource(R.drawable.popup_bg_reverse);
        }
    }

    public static void showDoublePopup(String s1, String s2, Activity activity, View anchorView, PopupCallback callback)
    {
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_pop_double_button, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        TextView left = (TextView) contentView.findViewById(R.id.tv_left);
        left.setText(s1);
        left.setOnClickListener(new LeftClickListener(popupWindow, callback));
        TextView right = (TextView) contentView.findViewById(R.id.tv_right);
        right.setText(s2);
        right.setOnClickListener(new RightClickListener(popupWindow, callback));
        popupWindow.setOnDismissListener(new DoubleDismissListener(callback));
        // Uses a 70 dp horizontal gap and a 40 dp vertical gap for the two-option layout.
        boolean shown = positionAndShow(activity, popupWindow, anchorView, 70, 40);
        if (shown)
        {
            left.setBackgroundResource(R.drawable.popup_left_bg_reverse);
            right.setBackgroundResource(R.drawable.popup_right_bg_reverse);
        }
    }

    // Returns true when the popup is shown below the anchor, so its background must be reversed
    private static boolean positionAndShow(Context context, PopupWindow popupWindow, View anchorView, int anchorXDistance, int anchorYDistance)
    {
        // Pixels per dp as an int; for example, 3 turns a 45 dp gap into 135 px.
        int density = ScreenUtils.dpToPx(context, 1.0f);
        anchorXDistance *= density;
        anchorYDistance *= density;
        // showAsDropDown measures x from the anchor's left edge; a 300 px wide anchor with a 135
        // px gap gives 150 - 135 = 15.
        int xOff = (int) (anchorView.getWidth() / 2 - anchorXDistance);
        boolean shownBelow;
        int yOff;

        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        // Above when there is room: for example, top 600 minus gap 120 gives 480, which is above
        // 75 + 150 of bars, so y = -120 - anchor height. That offset is measured from the anchor's
        // bottom.
        if (loc[1] - anchorYDistance > getStatusBarHeight(context) + getLayoutHeadHeight(context))
        {
            shownBelow = false;
            yOff = -anchorYDistance - anchorView.getHeight();
        }
        else
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            // Otherwise, below when the anchor's bottom is more than 50 dp above the display
            // bottom, with a small 10 dp upward overlap.
            if (loc[1] + anchorView.getHeight() < size.y - 50 * density)
            {
                shownBelow = true;
                yOff = -10 * density;
            }
            else
            {
                shownBelow = false;
                // Neither fits, so the popup goes near mid-screen: top 100, height 60, gap 120,
                // screen 1920 give -60 - 60 - 100 + 960 = 740 below the anchor's bottom, at y 900.
                yOff = -anchorYDistance / 2 - anchorView.getHeight() - loc[1] + size.y / 2;
            }
        }
        popupWindow.showAsDropDown(anchorView, xOff, yOff);
        return shownBelow;
    }

    private static int getStatusBarHeight(Context context)
    {
        int result = 0;
        // Looks up the platform status bar dimen by name, and stays 0 when it is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getLayoutHeadHeight(Context context)
    {
        return context.getResources().getDimensionPixelOffset(R.dimen.layout_head_height);
    }

    /**
     * onOptionClick gets 0 from the delete and left options and 1 from the right one; onDismissed
     * comes from the window's dismiss listener, which these helpers always set.
     */
    public interface PopupCallback
    {
        void onDismissed();

        void onOptionClick(int mode);
    }
}
