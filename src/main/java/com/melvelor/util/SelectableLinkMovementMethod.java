/*
 * Lets a TextView keep clickable links working while its text stays selectable. A touch on a
 * ClickableSpan is consumed: a press selects the span's text and a release fires its click. Any
 * other touch goes to Touch.onTouchEvent, which handles scrolling. Initialization and focus place
 * a collapsed cursor at the end of the text, and canSelectArbitrarily reports that the selection
 * may be placed anywhere.
 */
package com.melvelor.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SelectableLinkMovementMethod extends LinkMovementMethod {

    @Override
    public void initialize(TextView widget, Spannable buffer)
    {
        Selection.setSelection(buffer, buffer.length());
    }

    @Override
    public void onTakeFocus (TextView widget, Spannable text, int direction)
    {
        // Forward or downward focus moves the cursor to the end only while the widget has no
        // layout yet; every other direction always moves it there.
        if ((direction & (View.FOCUS_FORWARD | View.FOCUS_DOWN)) != 0) {
            if (widget.getLayout() == null) {
                Selection.setSelection(text, text.length());
            }

        } else {
            Selection.setSelection(text, text.length());
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // The touch point is mapped into layout coordinates by removing padding and adding
            // scroll; for example x=150 with 30 px of left padding and scrollX 40 gives 160.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // When several spans overlap the offset, only the first one is used.
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                return true;
            }
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }
}
