/*
 * Bottom sheet that lists string options as tappable rows and shows a tick beside the row matching
 * the current choice. prepareDateItem builds the rows, so it is called after construction to fill
 * the list. Tapping a row reports that string to the listener and closes the sheet. The cancel
 * button calls onDismiss and closes the sheet.
 */
package com.calbedor.svideo.ui.mine.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calbedor.svideo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class SetCommonSelectDlg extends BottomSheetDialog {
    private TextView cancle;
    private OnListener mListener;
    private LinearLayoutCompat contentLayout;

    public SetCommonSelectDlg(Context context) {
        super(context, R.style.ahlib_bottomSheetDialog);
        setContentView(R.layout.alert_set_common_choose);
        init();
    }

    public void setOnListener(OnListener mListener) {
        this.mListener = mListener;
    }

    private void init() {
        contentLayout = (LinearLayoutCompat) findViewById(R.id.content_layout);
        cancle = (TextView) findViewById(R.id.svideo_dlg_publicsh_notice_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button calls onDismiss here; dismiss() called from elsewhere
                // does not go through this path.
                if (mListener != null) {
                    mListener.onDismiss();
                }
                dismiss();
            }
        });
    }

    public void prepareDateItem(List<String> daraArray, String select) {
        // Clearing first lets each call rebuild the list without keeping rows from earlier calls.
        contentLayout.removeAllViews();

        for (final String item : daraArray) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_alert_comme_choose, null);
            TextView selectText = (TextView) view.findViewById(R.id.content_text);
            AppCompatImageView selectIcon = (AppCompatImageView) view.findViewById(com.calbedor.svideo.ui.R.id.right_icon);
            selectText.setText(item);
            // Matching uses equals, so a null select ticks no row, and every duplicate item equal
            // to select gets a tick.
            if (item.equals(select)) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
            // Each listener captures its own loop item, so a tap reports that row's string before
            // the sheet closes.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(item);
                    }
                    dismiss();
                }
            });
            contentLayout.addView(view);
        }
    }

    public interface OnListener {
        public void onItemClick(String item);
        public void onDismiss();
    }
}
