/*
 * A bottom-sheet dialog asking the user to confirm blocking: a grey hint row and a red block row
 * are added to its content layout, and a cancel text closes it. The cancel text and the block row
 * both notify the optional OnListener before dismissing, so callers register through setOnListener
 * to learn which one was chosen.
 */
package com.calbedor.svideo.ui.mine.components;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calbedor.svideo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BlockRemindDlg extends BottomSheetDialog {
    private OnListener mListener;
    private TextView cancle;
    private LinearLayoutCompat contentLayout;
    public BlockRemindDlg(Context context) {
        super(context, R.style.ahlib_bottomSheetDialog);
        setContentView(R.layout.alert_set_common_choose);
        // Must run after setContentView, because init looks up views in that layout.
        init();
    }
    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
    private void init() {
        contentLayout = (LinearLayoutCompat) findViewById(R.id.content_layout);
        cancle = (TextView) findViewById(R.id.svideo_dlg_publicsh_notice_cancel);
        prepareDateItem();
        cancle.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onDismiss();
            }
            dismiss();
        });
    }

    public void prepareDateItem(){
        // Clearing first means a repeated call rebuilds the same two rows instead of adding
        // duplicates.
        contentLayout.removeAllViews();
        View view1 = LayoutInflater.from(getContext())
                .inflate(R.layout.item_alert_comme_choose, null);
        TextView textView1 = view1.findViewById(R.id.content_text);
        // The icon id comes from another module's R class; the icon is hidden in both rows.
        AppCompatImageView imageView = view1.findViewById(com.calbedor.svideo.ui.R.id.right_icon);
        textView1.setText("拉黑后，对方不能查看你的作品，也不能再给你发私信");
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        imageView.setVisibility(View.GONE);
        // The hint row has no click listener, so tapping it neither notifies nor dismisses.
        contentLayout.addView(view1);
        //第二条显示拉黑
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_alert_comme_choose, null);
        TextView textView = view.findViewById(R.id.content_text);
        AppCompatImageView imageView1 = view.findViewById(com.calbedor.svideo.ui.R.id.right_icon);
        textView.setText("拉黑");
        textView.setTextColor(Color.parseColor("#FF5749"));
        imageView1.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // The listener receives the same label the row shows, so this literal and any
                    // comparison on the caller's side must match.
                    mListener.onItemClick("拉黑");
                }
                dismiss();
            }
        });
        contentLayout.addView(view);
    }

    /**
     * onDismiss is fired only by the cancel text, not when the sheet closes another way.
     * onItemClick receives the tapped row's label.
     */
    public interface OnListener {
        void onDismiss();

        void onItemClick(String delete);
    }
}
