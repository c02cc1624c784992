/*
 * Builds the rows of a spec-comparison list. Each row shows a parameter name and a horizontal
 * strip of cells, one per compared entry, and the strip is inflated once and rebound when the row
 * is recycled. Each row's scroll view is handed to the callback given at construction. Cell text
 * has every ● and ○ drawn as an icon, and cell backgrounds turn transparent when the values match.
 * Tapping a cell with price info shows one reused popup centred above that cell; its background
 * variant depends on how close the cell is to the screen edges.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.adapater;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.view.ARAHScrollView;
import com.calbedor.plugin.carscontrastspeed.view.ContrastItemPopWindows;

import java.util.List;

public class ARSpecCompareAdapter extends ArrayListAdapter<CompareEntity> implements View.OnClickListener {

    static final String TAG = "ARSpecCompareAdapter";

    private ContrastItemPopWindows mItemPopWindows;
    /**
     * Shared by all rows: each newly inflated row's scroll view gets this callback and is also
     * passed to its addHViews.
     */
    private ARAHScrollView.AHScrollViewCallBack ahScrollViewCallBack;

    public ARSpecCompareAdapter(Activity context,ARAHScrollView.AHScrollViewCallBack ahScrollViewCallBack) {
        super(context);
        mContext = context;
        this.ahScrollViewCallBack = ahScrollViewCallBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data the recycled view is returned as is, which can be null.
        if ((mList == null) || (mList.size() == 0)) return convertView;

        final CompareEntity compare = mList.get(position);
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ar_contrast_item,null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.item_title);
            holder.mLinearContent = (LinearLayout) convertView.findViewById(R.id.ll_contrast_model_footer_content);
            holder.mAHScrollView = (ARAHScrollView) convertView.findViewById(R.id.footer_content_scroll);
            holder.mAHScrollView.setAhScrollViewCallBack(ahScrollViewCallBack);
            // This runs only for a freshly inflated row, so each scroll view is handed to the
            // callback once and is not added again on reuse.
            ahScrollViewCallBack.addHViews(holder.mAHScrollView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initParamTitle(compare, holder);
        buildFooterItem(holder.mLinearContent, compare,position);
        return convertView;
    }


    private void initParamTitle(CompareEntity compare, final ViewHolder holder) {
        holder.txtName.setText(compare.getName());
        holder.txtName.setTag(compare.getParamId());
        holder.txtName.setOnClickListener(this);
    }

    private void buildFooterItem(LinearLayout mLinearContent, CompareEntity compare,int position) {
        List<ParamInfo> params = compare.getParams();
        // Cells are inflated only when the strip is empty. A recycled strip keeps its existing
        // cell count, and only min(cells, params) cells are rebound. For example, 3 existing cells
        // and 4 params rebind 3 cells and add none.
        if (mLinearContent.getChildCount() == 0) {
            for (int i = 0; i < params.size(); i++) {
                ParamInfo paramInfo = params.get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.ar_contrast_model_item_footer, mLinearContent, false);
                ImageView imageView = itemView.findViewById(R.id.contrast_footer_devier_line3);
                // Only the last cell shows this divider.
                if (i == (params.size() - 1)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                initItemView(compare, position, i, paramInfo, itemView);
                mLinearContent.addView(itemView);
            }

        } else {
            int cellCount = Math.min(mLinearContent.getChildCount(), params.size());
            for (int i = 0; i < cellCount; i++) {
                ParamInfo paramInfo = params.get(i);
                View itemView = mLinearContent.getChildAt(i);
                ImageView imageView = itemView.findViewById(R.id.contrast_footer_devier_line3);
                if (i == (params.size() - 1)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                initItemView(compare, position, i, paramInfo, itemView);
            }
        }
        // Runs for both the new-cell and recycled paths, so backgrounds always reflect the current
        // params.
        updateItemBg(params, mLinearContent);
    }

    private void initItemView(CompareEntity compare, int position, int index, ParamInfo paramInfo, View itemView) {

        final View root = itemView.findViewById(R.id.contrast_item_title_footer);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();
        // The cell title width is fixed at 100dp in pixels; the layout params object is changed in
        // place.
        linearLayoutParams.width = ScreenUtils.dpToPxInt(mContext, 100);
        TextView item_footer_name = (TextView) itemView.findViewById(R.id.tv_item_footer_name);
        ImageView ivTriangle = (ImageView) itemView.findViewById(R.id.iv_item_triangle_bg);

        ImageView mDeviderImageView = (ImageView) itemView.findViewById(R.id.contrast_footer_devier_line2);
        mDeviderImageView.setBackgroundColor(Color.parseColor("#666666"));

        item_footer_name.setFocusableInTouchMode(false);
        itemView.setFocusableInTouchMode(false);
        // The text is set first, then the triangle, colour and click tag are derived from the same
        // param and row.
        setSpannableTextImg(item_footer_name,paramInfo.name);
        initTitleBg(paramInfo, ivTriangle);
        initTitleColor(compare, item_footer_name);
        initOnItemClick(root, paramInfo.priceinfo);
    }

    private void initTitleBg(ParamInfo paramInfo, ImageView ivTriangle) {
        // The triangle shows only for non-empty price info other than "-1". This is the same test
        // onClick uses before opening the popup.
        if (!TextUtils.isEmpty(paramInfo.priceinfo)) {
            if ("-1".equals(paramInfo.priceinfo)) {
                ivTriangle.setVisibility(View.GONE);
            } else {
                ivTriangle.setVisibility(View.VISIBLE);
            }
        } else {
            ivTriangle.setVisibility(View.GONE);
        }
    }

    private void initTitleColor(CompareEntity compare, TextView item_footer_name) {
        // Rows whose name contains the reference-price or national/regional-subsidy labels get
        // orange text; all other rows get a light colour with 0x99 alpha.
        if (compare.getName().trim().contains("参考价") || compare.getName().trim().contains("国家/地区补助")) {
            item_footer_name.setTextColor(Color.parseColor("#fe824e"));
        } else {
            item_footer_name.setTextColor(Color.parseColor("#99f4fafe"));
        }
    }

    private void initOnItemClick(final View rootView, String priceinfo) {
        rootView.setOnClickListener(this);
        // onClick later casts this tag to String, so only price info strings belong here.
        rootView.setTag(priceinfo);
    }

    /**
     * Names must be non-null, since equals is called on them. The result is transparent cells when
     * all values match; otherwise every cell gets a white tint with 0x1A alpha. A single param
     * also gets the tint.
     */
    public void updateItemBg(List<ParamInfo> params, LinearLayout mLinearContent) {
        boolean allSame = true; //所有的车系参数是否相同
        if (params.size() > 1) {
            // Two params count as different only when the second name is non-empty and differs
            // from the first.
            if (params.size() == 2 && !params.get(1).name.equals(params.get(0).name)
                    && !params.get(1).name.equals("")) {
                allSame = false;
            }
            // Each inner entry must equal its left neighbour and, unless the right one is empty,
            // its right neighbour. For example, ["A","A",""] stays allSame, while ["A","B","B"]
            // fails at j=1. This loop never runs for size 2.
            for (int j = 1; j < (params.size() - 1); j++) {
                if (!params.get(j).name.equals(params.get(j - 1).name)
                        || (!params.get(j).name.equals(params.get(j + 1).name)
                        && !params.get(j + 1).name.equals(""))) {
                    allSame = false;
                    break;
                }
            }
            if (allSame) {
                for (int j = 0; j < mLinearContent.getChildCount(); j++) {
                    View view = mLinearContent.getChildAt(j);
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
                return;
            }
            for (int j = 0; j < mLinearContent.getChildCount(); j++) {
                View view = mLinearContent.getChildAt(j);
                view.setBackgroundColor(Color.parseColor("#1Affffff"));
            }

        } else {

            for (int j = 0; j < mLinearContent.getChildCount(); j++) {
                View view = mLinearContent.getChildAt(j);
                view.setBackgroundColor(Color.parseColor("#1Affffff"));
            }
        }
    }


    private void setSpannableTextImg(TextView item_footer_name,String result) {
        // A null or empty name clears the TextView's text.
        if(!TextUtils.isEmpty(result)) {
            SpannableString msp = new SpannableString(result);
            // Solid marks are replaced first, then hollow ones. Each call scans from index 0 and
            // recurses past every match, so all occurrences get an icon.
            onSpanSolid(result,msp,0);//设置实心，●
            onSpanHollow(result,msp,0);//设置空心○

            item_footer_name.setText(msp);
        } else {
            item_footer_name.setText(result);
        }
    }

    private void onSpanSolid(String result, SpannableString msp , int position) {//设置实心，●
        // One recursion level is used per ● found, and each span covers exactly one character, [i,
        // i+1).
        int i=result.indexOf("●",position);
        if (i!=-1){
            int j = i+1;
            //设置空心○,实心●
            Drawable bgDrawable = mContext.getResources().getDrawable( R.drawable.ar_icon_standard_circle);
            // ImageSpan draws with the drawable's bounds, so they are set here to its intrinsic
            // size.
            bgDrawable.setBounds(0, 0, bgDrawable.getIntrinsicWidth(), bgDrawable.getIntrinsicHeight());
            // When the text is more than one character, the icon sits on the baseline; a lone
            // symbol is aligned to the bottom instead.
            ImageSpan My_ImageSpan = new ImageSpan(bgDrawable,result.length()>1? ImageSpan.ALIGN_BASELINE:ImageSpan.ALIGN_BOTTOM);
            msp.setSpan(My_ImageSpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            onSpanSolid(result,msp,j);
        }
    }

    private void onSpanHollow(String result, SpannableString msp, int position) {//设置空心○
        // Same approach as onSpanSolid, using the hollow-circle drawable for each ○.
        int i=result.indexOf("○",position);
        if (i!=-1){
            int j = i+1;
            //设置空心○,实心●
            Drawable bgDrawable = mContext.getResources().getDrawable( R.drawable.ar_icon_hollow_circle);
            bgDrawable.setBounds(0, 0, bgDrawable.getIntrinsicWidth(), bgDrawable.getIntrinsicHeight());
            //空心画圆
            ImageSpan My_ImageSpan = new ImageSpan(bgDrawable,result.length()>1? ImageSpan.ALIGN_BASELINE:ImageSpan.ALIGN_BOTTOM);
            msp.setSpan(My_ImageSpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanHollow(result,msp,j);
        }
    }

    /**
     * Caches the row's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {

        TextView txtName;

        LinearLayout mLinearContent;

        ARAHScrollView mAHScrollView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contrast_item_title_footer) {
            // Only cells tagged via initOnItemClick reach here. An empty or "-1" price tag opens
            // nothing.
            if (v.getTag() != null && !"-1".equals(v.getTag()) && !TextUtils.isEmpty((String) v.getTag()))
                showItemPopWindow(v, (String) v.getTag());
        }
    }

    private void showItemPopWindow(View titleFooterView, String priceInfo) {
        // One popup is created lazily and reused for every tap. Its content is replaced through
        // updateView.
        if (mItemPopWindows == null) {
            mItemPopWindows = new ContrastItemPopWindows(mContext);
        }
        mItemPopWindows.updateView(priceInfo);
        // The content is measured unconstrained before showing, so its width and height are known
        // for positioning.
        mItemPopWindows.getContentView().measure(MeasureSpec.UNSPECIFIED,
                MeasureSpec.UNSPECIFIED);
        int popupWidth = mItemPopWindows.getContentView().getMeasuredWidth();
        int popupHeight = mItemPopWindows.getContentView().getMeasuredHeight();
        int[] location = new int[2];
        titleFooterView.getLocationOnScreen(location);

        // This centres the popup horizontally over the cell. For example, a cell at x=40 with
        // width 200 and a popup width of 300 gives 40+100-150 = -10, which takes the offsetX < 0
        // branch.
        float offsetX = location[0] + (float) titleFooterView.getWidth() / 2 - popupWidth / 2.0f;
        LogUtil.d(TAG,"offsetX:" + offsetX + "getWidth:" + (float) titleFooterView.getWidth() / 2 + "popupWidth:" + popupWidth / 2.0f);
        // The popup's bottom edge sits 10dp above the cell's vertical centre.
        float offsetY = location[1] - popupHeight + (float) titleFooterView.getHeight() / 2 - ScreenUtils.dpToPxInt(mContext, 10);
        // Only the background variant changes near the edges; offsetX itself is passed on
        // unclamped. A cell whose 40% point lies left of 65dp gets -1, and one whose 60% point
        // lies past the screen width gets 2.
        if (offsetX < 0) {
            if (location[0] + ((float) titleFooterView.getWidth() * 0.4f) < ScreenUtils.dpToPxInt(mContext, 65))
                mItemPopWindows.updatePopWindowBg(-1);
            else
                mItemPopWindows.updatePopWindowBg(0);
        } else if ((offsetX + popupWidth) > ScreenUtils.getScreenWidth(mContext)) {
            if (location[0] + ((float) titleFooterView.getWidth() * 0.6f) > ScreenUtils.getScreenWidth(mContext)) {
                mItemPopWindows.updatePopWindowBg(2);
            } else {
                mItemPopWindows.updatePopWindowBg(1);
            }
        } else {
            mItemPopWindows.updatePopWindowBg(0);
        }

        // With NO_GRAVITY, the offsets are screen coordinates. The float offsets are truncated to
        // int here.
        mItemPopWindows.showAtLocation(titleFooterView, Gravity.NO_GRAVITY, (int) offsetX, (int) offsetY);
    }

    /**
     * Does nothing when no popup exists or it is already hidden.
     */
    public void dismissItemPop() {
        if (mItemPopWindows != null && mItemPopWindows.isShowing()) {
            mItemPopWindows.dismiss();
        }
    }
}
