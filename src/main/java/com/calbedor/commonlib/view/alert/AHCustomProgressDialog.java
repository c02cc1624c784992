/*
 * Builds a non-cancelable modal dialog in code, where onCreate lays out a dark, rounded vertical
 * box with a spinner above a white message. The message is kept in a field, so setMessage works
 * both before the dialog is shown, when the text view does not exist yet, and after, when the text
 * view is updated directly. The static show() creates, configures and displays the dialog in one
 * call.
 */
package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal "working" box: a spinner and a message. */
public class AHCustomProgressDialog extends Dialog {
    private TextView mMessageView;
    private CharSequence mMessage;

    public AHCustomProgressDialog(Context context) {
        super(context);
    }

    public static AHCustomProgressDialog show(Context context, CharSequence message) {
        AHCustomProgressDialog dialog = new AHCustomProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        // Twenty dp in pixels: density 2.0 gives 40 px of padding and a 20 px corner radius.
        int pad = (int) (20 * c.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.addView(new ProgressBar(c));
        mMessageView = new TextView(c);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Applies a message that was set before onCreate ran.
        mMessageView.setText(mMessage);
        box.addView(mMessageView);
        setContentView(box);
        if (getWindow() != null) {
            // Clears the window's own background so only the rounded box is seen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }
}
