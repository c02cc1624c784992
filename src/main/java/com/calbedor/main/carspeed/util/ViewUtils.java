/*
 * Wraps the shared AHCustomDialog and AHLabelView components. Two dialog helpers turn button
 * clicks into one PromptListener callback tagged with a CLICK_LISTENER value, and initLabelViewUI
 * applies default or given colours, dp-based padding and an optional sp text size to a label.
 */
package com.calbedor.main.carspeed.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.util.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.core.AHBaseApplication;

public class ViewUtils {

    public static void showDialogPrompt(Context mContext, String title, String msg, String name1, String name2, final PromptListener mListener) {
        // name2 is paired with the listener reporting RITHT and name1 with the one reporting LEFT;
        // a null mListener throws NullPointerException on click.
        AHCustomDialog.showOKAndCancelDialog(mContext, title, msg, name2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(CLICK_LISTENER.RITHT);
            }
        }, name1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(CLICK_LISTENER.LEFT);
            }
        });
    }

    public static void showDialogOKPrompt(Context mContext, String title, String msg, String name1, final PromptListener mListener) {
        AHCustomDialog.showOKDialog(mContext, title, msg, name1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(CLICK_LISTENER.CEBTER);
            }
        });
    }


    /**
     * Tags which dialog button fired; callers match these names as spelled.
     */
    public enum CLICK_LISTENER {
        LEFT, CEBTER, RITHT,
    }

    public interface PromptListener {
        void onClick(CLICK_LISTENER listener);
    }

    public static void initLabelViewUI(AHLabelView item, String bgColor, String borderColor, String textColor, int hPadding, int textSize) {
        String bg_color = "#E8F0FF";
        String text_color = "#2873FF";
        // Null or empty colours fall back to the defaults, except borderColor, which is passed as
        // given.
        if (!TextUtils.isEmpty(bgColor)) {
            bg_color = bgColor;
        }
        if (!TextUtils.isEmpty(textColor)) {
            text_color = textColor;
        }

        if(hPadding < 0){
            hPadding = 0;
        }
        // hPadding is in dp, is raised to at least 0 and converted to px, and is then applied to
        // all four sides.
        hPadding = ScreenUtils.dpToPx(AHBaseApplication.getContext(), hPadding);

        item.setStyle(13,
                new AHLabelView.LabelStateInfo(bg_color, borderColor, text_color),
                null, null);
        TextView tv = item.getTextView();
        // The cast requires the label's TextView to sit in a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lpps = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lpps.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tv.setPadding(hPadding, hPadding, hPadding, hPadding);
        // A textSize of 0 or below keeps the size the style set.
        if(textSize > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }
}
