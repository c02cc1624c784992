/*
 * Works out and caches one pixel height per comparison row, so every car's cell in that row can be
 * drawn at the same height. makeCompareItemHeight measures the row's entries with StaticLayouts,
 * using the same paint and content width as the cells. It stores the result under the row name, or
 * under the optional tag for optional rows. getCompareItemHeight reads that result back. tryInit
 * must supply a context before any measuring.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper;

import android.content.Context;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.LinearLayout;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.view.SimpleTextView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 比较项目的高度计算逻辑
 */

public class ItemHeightHelper {

    private static final String TAG = "ItemHeightHelper";
    // 缓存每个大项的高度
    private ConcurrentHashMap<String, Integer> mItemHeightMap = new ConcurrentHashMap<>();
    private Context mContext;
    /**
     * Scratch layout, overwritten by every getSubListHeight call.
     */
    private StaticLayout mLayout;
    private TextPaint mPaint;
    private int mItemWidth;
    private int mItemVPadding;
    private int mTitleVPadding;
    private int mHeightWrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * Stays WRAP_CONTENT (-2) until tryInit sets it to 45dp in pixels.
     */
    private int mHeightMini = LinearLayout.LayoutParams.WRAP_CONTENT;

    public ItemHeightHelper(Context context) {
        tryInit(context);
    }

    public void makeCompareItemHeight(CompareEntity compareEntity) {

        // A row with no entries stores nothing, so its lookup falls back to WRAP_CONTENT.
        if (compareEntity.getParams() == null || compareEntity.getParams().size() == 0) {
            return;
        }

        int miniHeight = mHeightMini;
        int titleHeight = getTitleHeight(compareEntity.getName());

        // Subids 100003 and 100004 are laid out by content. Subid 100005 (promotion) uses a fixed
        // 67dp.
        if (100003 == compareEntity.getSubid()
                || 100004 == compareEntity.getSubid()) {

            miniHeight = mHeightWrapContent;

        } else if (100005 == compareEntity.getSubid()) {
            miniHeight = (int) ScreenUtils.dpToPx(mContext, 67f);

        } else {
            // When all cars share one value on a non-optional row, measuring the first entry is
            // enough.
            if (compareEntity.isParamsSame() && !compareEntity.isOptional()) {
                miniHeight = getItemHeight(compareEntity.getParams().get(0), compareEntity.isOptional());
            } else {

                List<ParamInfo> paramInfos = compareEntity.getParams();
                // Every entry is measured, and the tallest one sets the row height.
                for (int i = 0; i < paramInfos.size(); i++) {
                    miniHeight = Math.max(getItemHeight(paramInfos.get(i), compareEntity.isOptional()), miniHeight);
                    // After tryInit, the running maximum is at least the positive minimum, so this
                    // break only fires when the minimum is still WRAP_CONTENT.
                    if (miniHeight == mHeightWrapContent) {
                        break;
                    }
                }
            }
        }
        if (miniHeight != mHeightWrapContent) {
            // Takes the largest of the entries, the minimum and the title height. Example: entries
            // of 90px, a 135px minimum and a two-line title of 100 + 60px padding give 160px.
            miniHeight = Math.max(Math.max(miniHeight, mHeightMini), titleHeight);
        }

        // getCompareItemHeight must be called with the same key: getTagOptional for optional rows,
        // the name for the others.
        if (compareEntity.isOptional()) {
            mItemHeightMap.put(compareEntity.getTagOptional(), miniHeight);
        } else {
            mItemHeightMap.put(compareEntity.getName(), miniHeight);
        }
    }

    private int getTitleHeight(String name) {
        StaticLayout leftLayout = ItemLayoutHelper.getLeftLayout(name, mPaint, ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_TITLE_CONTENT_WIDTH));
        // The title is laid out at the 88dp title content width, plus 20dp of vertical padding.
        return leftLayout.getHeight() + mTitleVPadding;
    }

    private int getItemHeight(ParamInfo paramInfo, boolean isOptional) {
        int height;
        // Short single-value entries skip layout and use the minimum height. Example: a
        // 10-character name with one sub-item on a non-optional row returns mHeightMini.
        if (paramInfo.subItemList.size() < 2 && !isOptional && paramInfo.name.length() < 20) {
            height = mHeightMini;
        } else {
            // 需要按内容排版计算高度
            height = mHeightWrapContent;
            // Before tryInit there is no paint to measure with, so WRAP_CONTENT is returned.
            if (mPaint == null || mContext == null) {
                return height;
            }
            height = getSubListHeight(paramInfo);
        }
        return height;
    }

    private int getSubListHeight(ParamInfo paramInfo) {
        if (paramInfo.subItemList.size() == 0) {
            SpannableString spannableString = ItemSpanHelper.getSingleItemSpannableString(mContext, paramInfo.name, paramInfo.priceinfo, mPaint, false);
            mLayout = ItemLayoutHelper.getCompareItemLayout(spannableString, mPaint, mItemWidth, false);
        } else {
            SpannableString spannableString = ItemSpanHelper.getMultiItemSpannableString(mContext, paramInfo.subItemList, mPaint);
            mLayout = ItemLayoutHelper.getCompareItemLayout(spannableString, mPaint, mItemWidth, true);
        }
        // Adds 12dp of vertical padding to the text height.
        return mLayout.getHeight() + mItemVPadding;
    }

    public int getCompareItemHeight(String itemName) {
        return mItemHeightMap.containsKey(itemName) ? mItemHeightMap.get(itemName) : mHeightWrapContent;
    }

    /**
     * Only the first non-null context is used; later calls change nothing. The paint comes from a
     * fresh SimpleTextView, so measurements use the same text settings as the cells'
     * SimpleTextView.
     */
    public void tryInit(Context context) {
        if (context != null && mContext == null) {
            mContext = context;
            SimpleTextView simpleTextView = new SimpleTextView(mContext);
            mPaint = simpleTextView.getPaint();
            mItemWidth = ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_ITEM_CONTENT_WIDTH);
            mItemVPadding = ScreenUtils.dpToPxInt(mContext, 12f);
            mTitleVPadding = ScreenUtils.dpToPxInt(mContext, 20f);
            mHeightMini = ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_LINE_MIN_HEIGHT);
        }
    }
}
