/*
 * Touch handler that RichTextRenderer.bindLinkTouch sets on text views that also have a plain
 * click listener. It hit-tests each press and release against the ClickableSpans in the text. A
 * touch on a span is consumed, and the span's onClick runs on release. Touches elsewhere fall
 * through, so the view's own click listener can fire.
 */
package cn.albevex.cityquan.tasks;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LinkTouchListener implements View.OnTouchListener {
    final RichTextRenderer renderer;

    LinkTouchListener(RichTextRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);

        TextView tv = (TextView) v;
        CharSequence str = tv.getText();

        // Spans are looked up in a new Spannable made from the view's current text.
        Spannable text = Spannable.Factory.getInstance().newSpannable(str);
        TextView widget = (TextView) v;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are moved into layout space by removing padding and adding scroll.
            // For example, x = 120 with 20 px of left padding and no scroll lands at 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at off returns the ClickableSpans covering that character; only
            // the first one found is used.
            ClickableSpan[] link = text.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(text,
                            text.getSpanStart(link[0]),
                            text.getSpanEnd(link[0]));
                }
                // Returning true keeps the view's click listener from also firing when a link is
                // touched.
                return true;
            } else {
                Selection.removeSelection(text);
            }
        }
        // Other actions such as moves, and touches outside links, return false so the TextView
        // handles them itself.
        return false;
    }
}
