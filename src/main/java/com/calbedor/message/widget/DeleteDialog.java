/*
 * Builds a two-row confirm dialog in code, without a layout file: the delete row closes the dialog
 * and then calls the OnDeleteListener if one is set, and the cancel row only closes it.
 */
package com.calbedor.message.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A confirm dialog for deleting a conversation: "删除" runs the listener, "取消" closes. */
public class DeleteDialog extends Dialog {

    public interface OnDeleteListener {
        void onDelete();
    }

    private OnDeleteListener mListener;

    public DeleteDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setGravity(Gravity.CENTER);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        // 16 dp in pixels, e.g. 32 px at density 2, used as padding on every side of both rows.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        delete.setPadding(pad, pad, pad, pad);
        cancel.setPadding(pad, pad, pad, pad);
        root.addView(delete);
        root.addView(cancel);
        setContentView(root);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener may open other
                // UI or leave the screen; with no listener set, a tap only closes.
                dismiss();
                if (mListener != null) {
                    mListener.onDelete();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listener is read at tap time, so it may be set before or after show; null makes delete
     * act like cancel.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mListener = listener;
    }
}
