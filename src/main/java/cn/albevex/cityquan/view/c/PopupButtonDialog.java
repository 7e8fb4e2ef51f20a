/*
 * Bottom action dialog with two optional buttons and a cancel button over a translucent outside
 * area, animated in and out. initViews inflates the layout and wires the package listener classes,
 * which read the button listener fields and animateDismiss directly. show() fades the outside view
 * in and pushes the bottom group up. An animated dismiss() starts the reverse animations, and
 * DismissAnimationListener then posts HideRunnable, which calls superDismiss to close the window.
 */
package cn.albevex.cityquan.view.c;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.albevex.cityquan.R;

public class PopupButtonDialog extends BaseDialog
{

    private View                   button1;

    private View                   button2;

    private TextView               button1Text;

    private TextView               button2Text;

    private TextView               cancelButton;

    /**
     * Caller callbacks read by Button1ClickListener and Button2ClickListener; when one is null,
     * its button only closes the dialog.
     */
    View.OnClickListener           button1Listener;

    View.OnClickListener           button2Listener;

    /**
     * Fade target and outside tap area; ShowAnimationListener and HideRunnable clear its
     * animation.
     */
    View                           outsideView;

    View                           bottomGroup;

    private static final boolean   DISMISS_ANIM = true;

    /**
     * Set when the exit animation starts, so a repeated dismiss() closes at once; nothing sets it
     * back, so later dismisses of the same instance skip the animation.
     */
    private boolean                dismissing   = false;

    /**
     * Package field so the button listeners can switch off the exit animation; each constructor
     * sets it from DISMISS_ANIM.
     */
    boolean                        animateDismiss;

    public PopupButtonDialog(Context context)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        animateDismiss = DISMISS_ANIM;
        initViews();
    }

    public PopupButtonDialog(Context context, int theme)
    {
        super(context, theme);
        animateDismiss = DISMISS_ANIM;
        initViews();
    }

    private void initViews()
    {
        // The layout must be set before any findViewById below; bindOutsideCancel also depends on
        // it.
        this.setContentView(R.layout.dialog_popup_buttons);
        setCancelable(true);
        bindOutsideCancel(true, R.id.dialog_outside_view);
        outsideView = findViewById(R.id.dialog_outside_view);
        bottomGroup = findViewById(R.id.dialog_bottom_group);
        // Containers that setButton1 and setButton2 make visible; their labels go into the inner
        // text views.
        button1 = findViewById(R.id.button_1);
        button2 = findViewById(R.id.button_2);
        button1Text = (TextView) findViewById(R.id.button_1_text_view);
        button2Text = (TextView) findViewById(R.id.button_2_text_view);
        button1.setOnClickListener(new Button1ClickListener(this));
        button2.setOnClickListener(new Button2ClickListener(this));
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void setButton1(String text, View.OnClickListener listener)
    {
        button1Listener = listener;
        button1.setVisibility(View.VISIBLE);
        button1Text.setText(text);
    }

    public void setButton1(int textRes, View.OnClickListener listener)
    {
        button1Listener = listener;
        button1.setVisibility(View.VISIBLE);
        button1Text.setText(textRes);
    }

    public void setButton2(String text, View.OnClickListener listener)
    {
        button2Listener = listener;
        button2.setVisibility(View.VISIBLE);
        button2Text.setText(text);
    }

    public void setButton2(int textRes, View.OnClickListener listener)
    {
        button2Listener = listener;
        button2.setVisibility(View.VISIBLE);
        button2Text.setText(textRes);
    }

    public void setCancelText(String string)
    {
        setCancelButton(string, null);
    }

    /**
     * A non-null listener replaces CancelClickListener, so this button no longer closes the dialog
     * unless the listener does; null keeps the default.
     */
    public void setCancelButton(String text, View.OnClickListener listener)
    {
        cancelButton.setText(text);
        if (listener != null)
            cancelButton.setOnClickListener(listener);
    }

    @Override
    public void dismiss()
    {
        // Example: the first call with animateDismiss true starts the animations, and a second
        // call during them closes immediately.
        if (dismissing || !animateDismiss)
        {
            super.dismiss();
        }
        else
        {
            dismissing = true;
            // dialog_group is the view DismissAnimationListener hides when the push-up animation
            // ends.
            final View content = findViewById(R.id.dialog_group);
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            outsideView.startAnimation(fadeOut);
            Animation pushUpOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            bottomGroup.startAnimation(pushUpOut);
            // Only the push-up animation has a listener, so its end alone drives the close; the
            // fade-out has none.
            pushUpOut.setAnimationListener(new DismissAnimationListener(this, content));
        }
    }

    @Override
    public void show()
    {
        // Shows the window first so the views are attached before their animations start.
        super.show();
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        outsideView.startAnimation(fadeIn);
        Animation pushUpIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
        bottomGroup.startAnimation(pushUpIn);
        // When it ends, ShowAnimationListener clears both views' animations.
        pushUpIn.setAnimationListener(new ShowAnimationListener(this));
    }

    // Dismisses without the exit animation
    void superDismiss()
    {
        super.dismiss();
    }
}
