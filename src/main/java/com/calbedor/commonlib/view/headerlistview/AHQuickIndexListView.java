/*
 * A FrameLayout that inflates a pinned-header section list with a letter index strip beside it,
 * and forwards most list calls to the inner list. setLetters converts letter entities into index
 * entries for the strip and registers a listener, so touching a letter selects that letter's
 * section and shows the letter in a centered popup. The popup exists only after initOverlay has
 * been given a root view. Each new letter cancels the pending dismissal and schedules a fresh one
 * 1500 ms later, and detaching the view dismisses the popup and cancels that dismissal. setAdapter
 * must be called before getItem or notifyDataSetChanged, which use the stored adapter.
 */
package com.calbedor.commonlib.view.headerlistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.commonlib.view.index.FastIndexView;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.uikit.index.IndexEntity;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.calbedor.uikit.nav.headerlistview.SectionBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// TODO  弹出框可通过接口或者其他方式去设定
public class AHQuickIndexListView extends FrameLayout {
    public final String TAG = getClass().getSimpleName();

    private Context mContext;

    private FastIndexView mLetterListView; // 右侧的字体快速定位视图

    private SectionBaseAdapter mSectionAdapter;

    private AHPinnedHeaderListView mPinnedListView;

    private View mRootView;
    private TextView mOverlayerTextView; //中心弹出框的文本框
    private PopupWindow mPopupWindow; // 中心弹出框
    /**
     * Created on the thread that constructs the view and used only to post and cancel the delayed
     * popup dismissal.
     */
    private Handler mHandler = new Handler();
    private LayoutInflater mInflater;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here; this default horizontal popup offset of 35 dp applies only after enableOffSet(true).
     */
    private int mOffSetValue = ScreenUtils.dpToPxInt(getContext(), 35);
    private boolean mIsOffSetEnabled;

    public AHQuickIndexListView(Context context) {
        super(context);
        init(context);
    }

    public AHQuickIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AHQuickIndexListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnItemClickListener(AHPinnedHeaderListView.OnItemClickListener itemClickListener) {
        mPinnedListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Despite the method's name, this overload registers the long-click listener.
     */
    public void setOnItemClickListener(AHPinnedHeaderListView.OnItemLongClickListener itemClickListener) {
        mPinnedListView.setOnItemLongClickListener(itemClickListener);
    }

    public void setListViewChoiceMode(int mode) {
        mPinnedListView.setChoiceMode(mode);
    }

    /**
     * Only the first call takes effect: once the popup exists, later calls keep the earlier root
     * view and text view. Without any call, showPopup returns early and touching a letter only
     * moves the list.
     */
    public void initOverlay(Activity activity, View rootView) {
        // 如果不需要中心弹出框，可以不用传父视图
        if (mPopupWindow == null) {
            mRootView = rootView;
            mOverlayerTextView = (TextView) LayoutInflater.from(activity).inflate(R.layout.ahlib_common_quickindex_overlay, null);
            int height = getResources().getDimensionPixelSize(R.dimen.ahlib_common_quickindex_overlay_height);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ahlib_common_quickindex_overlay_width);
            mPopupWindow = new AHCompatPopupWindow(mOverlayerTextView, dimensionPixelSize, height);
        }
    }

    /**
     * Called from every constructor, so the inner list and the index strip are found before any
     * public method forwards to them.
     */
    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) mInflater.inflate(R.layout.ahlib_common_quick_index_list_view_layout, null);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPinnedListView = (AHPinnedHeaderListView) view.findViewById(R.id.brands_list);
        mLetterListView = (FastIndexView) view.findViewById(R.id.MyLetterListView01);
    }

    public void setAdapter(SectionBaseAdapter adapter, ArrayList<LetterListView.LetterEntity> letters) {
        setAdapter(adapter);
        setLetters(letters);
    }

    public Object getItem(int section, int position) {
        return mSectionAdapter.getItem(section, position);
    }

    /**
     * 设置弹出框相对屏幕中心的水平偏移量
     *
     * @param offSetValue
     */
    public void setOffSetValue(int offSetValue) {
        mOffSetValue = offSetValue;
    }

    /**
     * 设置弹出框是否使用水平偏移量
     *
     * @param isOffSetEnabled
     */
    public void enableOffSet(boolean isOffSetEnabled) {
        mIsOffSetEnabled = isOffSetEnabled;
    }

    /**
     * 显示提示文本框
     *
     * @param str
     */
    private void showPopup(String str) {
        if (mPopupWindow == null) return;
        if (mRootView == null) return;
        // Cancelling first means rapid letter changes keep the popup visible until 1500 ms after
        // the last one.
        mHandler.removeCallbacks(mDismissRunnable);
        mOverlayerTextView.setText(str);
        if (mPopupWindow.isShowing()) {
            // A popup that is already visible is only updated in place with the new text, so it
            // keeps its position.
            mPopupWindow.update();
        } else {
            int offSetValue = 0;
            if (mIsOffSetEnabled) offSetValue = mOffSetValue;
            // On Android N and later the position is computed from the decor view: for example, a
            // 1080x1920 window with a 200x200 popup and offset 0 gives x = 440 and y = 860 as the
            // top-left corner. This branch casts the context to Activity, so the view must then be
            // created with an Activity context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Window window = ((Activity) mContext).getWindow();
                View decorView = window.getDecorView();
                int popupX = decorView.getWidth();
                int x = (popupX - mPopupWindow.getWidth()) / 2 + offSetValue;
                int popupY = decorView.getHeight();
                int y = (popupY - mPopupWindow.getHeight()) / 2;
                mPopupWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, x, y);
            } else
                mPopupWindow.showAtLocation(mRootView, Gravity.CENTER, offSetValue, 0);
        }
        dismissPopupDelayed();
    }

    private void dismissPopupDelayed() {
        mHandler.postDelayed(mDismissRunnable, 1500);
    }

    private Runnable mDismissRunnable = new Runnable() {

        @Override
        public void run() {
            dismissPopup();
        }
    };

    public void dismissPopup() {  //FIXME: 对外释放
        // Does nothing when initOverlay was never called or the popup is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setEmptyView(View emptyView) {
        mPinnedListView.setEmptyView(emptyView);
    }

    public void setEmptyView() {
        mPinnedListView.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.ahlib_common_empty_lisview_layer, null));
    }

    public void setAdapter(SectionBaseAdapter adapter) {
        mSectionAdapter = adapter;
        // The adapter is kept so that getItem and notifyDataSetChanged can go to it directly
        // rather than through the list.
        mPinnedListView.setAdapter(adapter);
    }

    public void updateLetterIndex(String letter) {  //FIXME: 对外释放
        mLetterListView.updateLetterIndexView(letter);
    }

    public void setLetters(ArrayList<LetterListView.LetterEntity> letterList) {
        if (letterList == null) {
            // A null list is treated as empty, which matches the null that extractLetters returns
            // for an empty map.
            letterList = new ArrayList<LetterListView.LetterEntity>();
        }
        ArrayList<IndexEntity> list = new ArrayList<IndexEntity>();
        for (int i = 0; i < letterList.size(); i++) {
            IndexEntity brandIndex = new IndexEntity();
            brandIndex.letter = letterList.get(i).letter;
            brandIndex.description = letterList.get(i).data;
            brandIndex.section = letterList.get(i).section;
            list.add(brandIndex);
        }
        mLetterListView.setPy(list);
        // This class's letter-touch handling is wired only here, so letter touches neither scroll
        // nor show the popup until setLetters or the two-argument setAdapter has run.
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    // 控制右侧的快速查询索引列表是否显示
    public void setLetterListViewShowed(boolean show) {  //FIXME: 放到FastIndexView中，考虑多长生命周期因素
        mLetterListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 将数据转换成分组列表,不推荐使用，即将废弃
     *
     * @param map
     * @return
     */
    @Deprecated
    public static ArrayList<LetterListView.LetterEntity> extractLetters(Map<String, List<Object>> map) { //FIXME: 放入UI无关的工具类中 过期即删除
        // Returns null, not an empty list, for a null or empty map.
        ArrayList<LetterListView.LetterEntity> letterList = null;
        if (map != null && map.size() > 0) {
            letterList = new ArrayList<LetterListView.LetterEntity>();
            List<Map.Entry<String, List<Object>>> mapList = new ArrayList<Map.Entry<String, List<Object>>>(map.entrySet());
            for (int i = 0; i < mapList.size(); i++) {
                Map.Entry<String, List<Object>> entry = mapList.get(i);
                // Keys must be non-empty; the first character becomes the index letter and the
                // whole key becomes its description.
                String letter = entry.getKey().substring(0, 1);
                List<Object> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    LetterListView.LetterEntity l = new LetterListView.LetterEntity();
                    l.letter = letter;
                    l.data = entry.getKey();
                    // The section is the entry's position in the map's iteration order, counted
                    // before empty lists are skipped: keys A, B and C with B empty yield sections
                    // 0 and 2.
                    l.section = i;
                    letterList.add(l);
                }
            }
        }
        return letterList;
    }

    /**
     * 滑动到listview的顶部
     */
    public void scrollToTop() {
        if (mPinnedListView != null) {
            // Resets the view's own scroll offset, then selects the first row after any header
            // views.
            mPinnedListView.scrollTo(0, 0);
            mPinnedListView.setSelectionAfterHeaderView();
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mPinnedListView.setOnScrollListener(onScrollListener);
    }

    /**
     * 定位到指定的section
     *
     * @param flatPosition
     */
    public void setSelection(int flatPosition) {  //FIXME: 请说明：这里的flatPosition指的什么的位置？出现被误用的情况出现，导致功能不正常的情况时，排除该问题考虑的直观角度
        // Forwards the value with -1 as the relative position; the letter listener calls this with
        // an index entry's section number.
        mPinnedListView.setSelection(flatPosition, -1);
    }


    public void setSelection(int sectionPosition, int relativePosition) {  //FIXME: 请说明：这里的flatPosition指的什么的位置？出现被误用的情况出现，导致功能不正常的情况时，排除该问题考虑的直观角度
        mPinnedListView.setSelection(sectionPosition, relativePosition);
    }

    public void notifyDataSetChanged() {
        mSectionAdapter.notifyDataSetChanged();
    }

    public AHPinnedHeaderListView getPinnedHeaderListView() {
        return mPinnedListView;
    }

    /**
     * 添加一个Header
     *
     * @param view
     */
    public void addHeaderView(View view) {
        mPinnedListView.addHeaderView(view);
    }

    /**
     * 添加一个Header
     *
     * @param view
     * @param data
     * @param isSelectable
     */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        mPinnedListView.addHeaderView(view, data, isSelectable);
    }

    public void setDivider(Drawable divider) {
        mPinnedListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mPinnedListView.setDividerHeight(height);
    }

    /**
     * 设置索引控件距离底部距离
     *
     * @param px
     */
    public void setLetterViewMarginBottom(int px) {  //FIXME: 纯粹设置属性，可通过控件属性公开
        // Only margin-capable layout params are changed; the new margin is read at the strip's
        // next layout pass.
        if (mLetterListView.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) mLetterListView.getLayoutParams()).bottomMargin = px;
        }
    }

    /**
     * 设置索引控件距离顶部部距离
     *
     * @param px
     */
    public void setLetterViewMarginTop(int px) {  //FIXME: 纯粹设置属性，可通过控件属性公开
        if (mLetterListView.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) mLetterListView.getLayoutParams()).topMargin = px;
        }
    }

    public FastIndexView getLetterListView() {
        return mLetterListView;
    }

    @Override
    protected void onDetachedFromWindow() {
        dismissPopup();
        // Removed again after dismissPopup, so a pending dismissal cannot run after the view
        // leaves its window.
        mHandler.removeCallbacks(mDismissRunnable);
        super.onDetachedFromWindow();
    }

    public void setOnTouchingLetterUpListener(FastIndexView.OnTouchingLetterUpListener onTouchingLetterUpListener) {
        mLetterListView.setOnTouchingLetterUpListener(onTouchingLetterUpListener);
    }

    private class LetterListViewListener implements FastIndexView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingIndexShow(IndexEntity indexEntity) {
            // Touching a letter moves the list to the entry's section before showing its letter in
            // the popup.
            AHQuickIndexListView.this.setSelection(indexEntity.section);
            showPopup(String.valueOf(indexEntity.letter));
        }
    }

}
