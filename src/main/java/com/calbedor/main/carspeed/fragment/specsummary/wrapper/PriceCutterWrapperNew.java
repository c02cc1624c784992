/*
 * Inserts, updates or removes a price-cutter row in a parent view group at an index the caller
 * chooses. On each onAttachView call, data that lacks pricetitle, subpricetitle or linkurl
 * detaches the row and its divider. Otherwise the row is inflated once, filled, and attached if it
 * is not already attached. The current PriceCutter is kept as the row's tag, and the click handler
 * reads it to open the link and record click events.
 */
package com.calbedor.main.carspeed.fragment.specsummary.wrapper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.PriceCutter;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;

public class PriceCutterWrapperNew {

    private Context mContext;
    private ViewGroup mParentView;
    private View mDividerLine;
    public IOnGetParamsListener mParamsListener;

    private View mRootView;
    private TextView mPriceTitle;
    private TextView mPriceBtnObtain;

    public PriceCutterWrapperNew(Context context, ViewGroup parentview, IOnGetParamsListener paramsListener) {
        mContext = context;
        mParentView = parentview;
        mParamsListener = paramsListener;
    }

    /**
     * @param index
     * @param priceCutter
     */
    public void onAttachView(int index, PriceCutter priceCutter) {
        if (mParentView == null) {
            return;
        }

        // A null cutter, or any one empty string among pricetitle, subpricetitle and linkurl,
        // detaches the row; subtitle is not checked.
        if (priceCutter == null || TextUtils.isEmpty(priceCutter.pricetitle) || TextUtils.isEmpty(priceCutter.subpricetitle) || TextUtils.isEmpty(priceCutter.linkurl)) {
            checkLegalRootView();
        } else {
            initView();
            initData(priceCutter);
            // Adding only when the row has no parent lets repeated calls refresh the text in
            // place; adding a view that already has a parent throws IllegalStateException.
            if (mRootView != null && mRootView.getParent() == null) {
                mParentView.addView(mRootView, index);
            }
        }
    }

    private void checkLegalRootView() {
        // Detached views are kept rather than discarded, so a later valid call reattaches the same
        // inflated row.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        if (mDividerLine != null && mDividerLine.getParent() != null) {
            ((ViewGroup) mDividerLine.getParent()).removeView(mDividerLine);
        }
    }

    private void addDividerLine(ViewGroup linearLayout) {
        mDividerLine = new View(mContext);
        mDividerLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
        mDividerLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) mDividerLine.getLayoutParams();
        rl.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        rl.rightMargin = ScreenUtils.dpToPxInt(mContext, 20);
        linearLayout.addView(mDividerLine);
    }

    private void initView() {

        // Inflation, the view lookups, the click listener and the one-time show event happen once
        // per wrapper; later calls reuse the same row.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_summary_cutter_price_new, null);
            mPriceTitle = mRootView.findViewById(R.id.tv_price_title);
            mPriceBtnObtain = mRootView.findViewById(R.id.btn_obtain);

            mRootView.setOnClickListener(v -> {
                if(ClickUtil.isFastDoubleClick()){
                    return;
                }
                // The tag holds the PriceCutter from the last initData, so a click uses the most
                // recently bound link.
                if (v.getTag() != null) {
                    PriceCutter cutter = (PriceCutter) v.getTag();
                    SchemaInvokeUtil.invokeNativeScheme(mContext, cutter.linkurl);
                    PVClueAskPriceUtils.getDlrPvParams("3|1457001|108|216|204481|302718", mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", mParamsListener.getSpecId() + "", "1").pvClick();
                    PVSpecSummaryUtils.pvSpecTransactionPriceClick();
                }
            });

            PVSpecSummaryUtils.pvSpecTransactionPriceShow(mRootView);
        }

    }

    private void initData(PriceCutter priceCutter) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(priceCutter.subpricetitle + " " + priceCutter.pricetitle);
        // The orange span starts at the length of subpricetitle, so it covers the separating space
        // and the whole pricetitle. For example, subpricetitle "ABC" and pricetitle "12.5" give
        // "ABC 12.5" of length 8, colored from index 3 to 8.
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_orange)), priceCutter.subpricetitle.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mPriceTitle.setText(spannable);
        mPriceBtnObtain.setText(priceCutter.subtitle);
        mRootView.setTag(priceCutter);
        // Unlike the show event recorded once at inflation, this show event is recorded on every
        // successful bind.
        PVClueAskPriceUtils.getDlrPvParams("3|1457001|108|216|204481|302718", mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", mParamsListener.getSpecId() + "").pvShow();
    }

    public void hideDivider() {
        if (mDividerLine != null) {
            mDividerLine.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        // True only when the row exists, is attached to a parent and is itself VISIBLE; the
        // visibility of its ancestors is not checked.
        return mRootView != null && mRootView.getParent() != null && mRootView.getVisibility() == View.VISIBLE;
    }
}
