/*
 * Builds an ExpandableTextView by hand and puts it in the collapsing state. New text is set while
 * that collapse animation is still running. The test then checks that the collapse finishing later
 * does not replace the new text with the shortened old text.
 */
package com.calbedor.svideo.ui.expandview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.calbedor.svideo.ui.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The description view under the player: collapsing, then new text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableTextViewTest {

    @Test
    public void shortTextSetWhileCollapsingIsShown() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // The view is not inflated from XML, so its child must be given the id the view looks up
        // and added before onFinishInflate is called by hand.
        ExpandableTextView view = new ExpandableTextView(context);
        CollapseTextView text = new CollapseTextView(context);
        text.setId(R.id.uilib_expandable_text);
        view.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.onFinishInflate();
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Six lines give enough text to need collapsing, so the clicks below actually expand and
        // collapse.
        view.setText("one\ntwo\nthree\nfour\nfive\nsix");
        // A measure and layout pass is needed after each change, because the view decides from its
        // measured text whether it can expand.
        layout(view);
        view.onClick(text); // expand
        layout(view);
        view.onClick(text); // collapse: the shortened text follows when the animation ends

        // Setting the text here races with the collapse animation started by the previous click.
        view.setText("x");
        // Running the main looper forward 500 ms lets the collapse animation end, so its end
        // handler has already run when the text is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals("x", view.getText().toString());
    }

    /**
     * Measures the view at an exact width of 1080 px with an unbounded height, then lays it out at
     * its measured size.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
