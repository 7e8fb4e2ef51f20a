/*
 * Touch handler for the post editor's text that looks for a photo span under the finger. On
 * release it opens a preview of that photo, and on press it moves the editor cursor to the start
 * of the span. A touch on plain text clears the selection. It returns true only when a preview was
 * shown, so every other event keeps its default handling.
 */
package cn.albevex.cityquan.activity;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.view.b.PhotoSpan;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostLinkTouchListener implements View.OnTouchListener {

    final WritePostAbstract activity;

    PostLinkTouchListener(WritePostAbstract activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View mText, MotionEvent event) {
        NBSEventTrace.onTouchEvent(mText, event);
        CharSequence text = ((TextView) mText).getText();
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
        TextView widget = (TextView) mText;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point from view coordinates to layout coordinates by removing the
            // padding and adding the scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // The lookup point is taken 75 pixels left of the touch and then moved one character
            // forward before spans are searched.
            int off = layout.getOffsetForHorizontal(line, x - 75) + 1;


            PhotoSpan[] link = stext.getSpans(off, off,
                    PhotoSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Takes the text from one character before the lookup offset to the end; this
                    // string is also passed to the preview.
                    String string = stext.subSequence(off - 1, stext.length())
                            .toString();
                    // ignore touches that land on a line break or the spacing after the span
                    if (string.indexOf("\n") != 0 && string.indexOf("  ") != 0) {
                        link[0].showPhotoPreview(widget, stext, string);
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.removeSelection(stext);
                    activity.editText.setSelection(stext.getSpanStart(link[0]));
                    Touch.onTouchEvent(widget, stext, event);
                }
            } else {
                Selection.removeSelection(stext);
            }
        }

        return false;
    }
}
