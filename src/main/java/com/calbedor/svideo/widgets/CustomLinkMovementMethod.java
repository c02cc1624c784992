/*
 * Touch handler for TextViews with ClickableSpans that fires a link on a tap but not when the
 * finger moves far vertically between press and release. On press and release it maps the touch
 * point to a character offset and looks up spans there. The press position is kept in fields so
 * the release can be compared with it. One lazily created instance is shared through getInstance.
 */
package com.calbedor.svideo.widgets;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 需要处理上下滑动与点击同时存时的问题，当时上下滑动的时候，不触发点击事件，只有单纯的点击事件才点击
 */

public class CustomLinkMovementMethod extends LinkMovementMethod {

    float x1 = 0, x2 = 0;
    float y1 = 0, y2 = 0;
    static CustomLinkMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        ClickableSpan[] link;

        int action = event.getAction();

        // Only press and release are examined, but the final return true consumes every event,
        // moves included, and the superclass handler is never run.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll added so the point is in layout coordinates before the
            // line and offset are looked up.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);


            link = buffer.getSpans(off, off, ClickableSpan.class);
            if (action == MotionEvent.ACTION_UP) {
                x2 = event.getX();
                y2 = event.getY();
                // A release more than 50 pixels above or below the press counts as a scroll:
                // emptying the array sends it to removeSelection. E.g. press at y=100, release at
                // y=180 gives 80 > 50, so no click.
                if (y1 - y2 > 50) {
                    link = new ClickableSpan[0];
                } else if (y2 - y1 > 50) {
                    link = new ClickableSpan[0];
                }
            } else if (action == MotionEvent.ACTION_DOWN) {
                x1 = event.getX();
                y1 = event.getY();
            }

            // On press a found link is left untouched; only a release selects the span's text and
            // calls its onClick.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    link[0].onClick(widget);
                }
            } else {
                Selection.removeSelection(buffer);
            }

        }

        return true;
    }

    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new CustomLinkMovementMethod();

        return sInstance;
    }
}
