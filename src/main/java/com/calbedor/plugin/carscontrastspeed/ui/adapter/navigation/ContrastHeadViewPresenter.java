/*
 * Builds and drives a horizontally scrolling header strip of car spec cards inside a
 * DragRecyclerView, with a circle page indicator under it. The constructor inflates the header and
 * wires the click, removal, touch and scroll listeners, and initData or notifySetChanged feeds it
 * a list. While the user scrolls, onScrolled records as mTargetPosition the card that has scrolled
 * more than half past the left edge. When scrolling goes idle, moveToPosition aligns that card's
 * left edge to the padding, moves the indicator, and reports the new leading pair through
 * OnItemHandlerListener. A touch arms snapping through mIsScrollSwitch, and every moveToPosition*
 * call disarms it. A null listener puts the strip in disabled mode.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrastspeed.view.AHCircleFlowIndicator;
import com.calbedor.plugin.carscontrastspeed.view.dragview.DragRecyclerView;
import com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces.OnItemClickListener;
import com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces.OnItemRemovedListener;

import java.util.List;

/*
 * DragRecyclerView 滚动固定偏移量
 */
public class ContrastHeadViewPresenter {

    private Context mContext;

    private DragRecyclerView vDragView;

    private NavigationDragAdapter mHeadAdapter;

    private OnItemHandlerListener mOnItemHandlerListener;

    private AHCircleFlowIndicator vCircleFlowIndicator;

    private View mHeadView;

    /**
     * False only when the constructor gets a null listener; the adapter then hides close and
     * replace buttons, and item clicks stop opening spec details.
     */
    private boolean isEnabled = true;


    /**
     * Set true by any touch on the list and cleared by every moveToPosition* call, so the idle
     * state after a programmatic snap scroll does not trigger another snap.
     */
    private boolean mIsScrollSwitch;// 滚动开关

    /**
     * Card that onScrolled expects the user to settle on; adopted as mCurrentPosition at the next
     * idle state.
     */
    private int mTargetPosition;

    /**
     * Adapter index of the leading (left) card; updateListUI reports it together with the card
     * after it.
     */
    private int mCurrentPosition;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Left inset in px (7dp) that snapping aligns the leading card's left edge to.
     */
    private int mLeftPading;
    /**
     * Horizontal dx from the latest onScrolled call; nonzero at idle means the list moved without
     * changing target, so it is re-aligned.
     */
    private int mTouchOffSex;

    public ContrastHeadViewPresenter(Context context, OnItemHandlerListener onItemHandlerListener) {
        this.mContext = context;
        this.mOnItemHandlerListener = onItemHandlerListener;
        int dp7 = ScreenUtils.dpToPxInt(mContext, 7);
        mLeftPading = dp7;

        // No listener means no host to handle add, replace or remove, so the strip becomes
        // read-only.
        if(onItemHandlerListener == null){
            isEnabled = false;
        }

        // Must run after isEnabled is settled, because the adapter receives the flag only once, at
        // construction.
        initHeadView();
    }


    private void initHeadView() {
        // Inflated without a parent, so the root's layout params take effect only once the caller
        // attaches mHeadView.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.fragment_contrast_detail_navigation, null);
        vCircleFlowIndicator = (AHCircleFlowIndicator) mHeadView.findViewById(R.id.circle_flow_indicator);
        vDragView = mHeadView.findViewById(R.id.dragGridView);
        vDragView.addItemDecoration(new SpacingItemDecoration());
        // mOnClickListener is a field initializer, which has already run before the constructor
        // body, so it is non-null here.
        mHeadAdapter = new NavigationDragAdapter(isEnabled,mOnClickListener);
        vDragView.adapter(mHeadAdapter);
        vDragView.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                if(ClickUtil.isFastDoubleClick()){
                    return;
                }
                // Ignores positions outside the data, e.g. a click landing while the list is
                // shrinking.
                if (position < 0 || position > mHeadAdapter.getDatas().size() - 1) {
                    return;
                }
                SpecEntity specInfo = mHeadAdapter.getDatas().get(position);
                // An id of -1 marks the "add spec" placeholder card; it is handled before the
                // isEnabled check, though in disabled mode the listener is null and nothing
                // happens.
                if (specInfo.getId() == -1) {
                    if (mOnItemHandlerListener != null) {
                        mOnItemHandlerListener.onAddSpecHead();
                    }
                } else {
                    if(isEnabled == false){
                        return;
                    }
                    // The optional callback sees the spec before the detail page is opened.
                    if(invokeSpecMainListener != null){
                        invokeSpecMainListener.setCallBack(specInfo);
                    }

                    SchemaInvokeUtil.invokeSpecMain(mContext,
                            specInfo.getSeriesId(),
                            specInfo.getSeriesName(),
                            specInfo.getId(),
                            specInfo.getName());
                    PVContrastGoUtil.recordPvParamsForModuleClick("16");
                }
            }
        });

        vDragView.setOnItemRemovedListener(new OnItemRemovedListener() {
            @Override
            public void onItemRemoved(int removedItemIndex, Object removedItem) {
                // Drops one dot; updateIndicator hides the indicator once the count would be two
                // or fewer.
                updateIndicator(vCircleFlowIndicator.getCount() - 1);
                if (mOnItemHandlerListener != null) {
                    mOnItemHandlerListener.onItemRemoved(mCurrentPosition, removedItem);
                }
            }
        });

        vDragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Arms snapping only; returning false leaves the touch to the list's own scrolling
                // and dragging.
                if (!mIsScrollSwitch) {
                    mIsScrollSwitch = true;
                }
                return false;
            }
        });

        vDragView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Snapping is decided only once the list stops moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Lists of two or fewer cards are never snapped or reported.
                    if (vDragView.getAdapter().getItemCount() <= 2) {
                        return;
                    }

                    if (mIsScrollSwitch) {
                        // A new target card: adopt it, align it exactly, and report the new
                        // leading pair.
                        if (mCurrentPosition != mTargetPosition) {
                            mCurrentPosition = mTargetPosition;
                            //已滑到目标确保精准对齐
                            moveToPosition(recyclerView, mCurrentPosition);
                            //刷新UI
                            updateListUI(false);
                        }else{
                            // Same target but the list still moved, e.g. a short drag that did not
                            // pass half a card, so it is pulled back into alignment.
                            if(mTouchOffSex != 0){
                                moveToPosition(recyclerView, mCurrentPosition);
                                mTouchOffSex = 0;
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTouchOffSex = dx;
                //用户手指是一点点慢慢移动，我们需要适当的智能判断用户是想停留在第几项
                int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                // Worked example: card width 500, first visible position 2 with left at -300 gives
                // currPositionX 1300, currItemDis 1000, totalOffset 300, which exceeds 250, so the
                // target becomes 3.
                int currPositionX = getScollXDistance(firstItemPosition);
                int currItemDis = firstItemPosition * mHeadAdapter.mItemCradWidth;
                int totalOffset = currPositionX - currItemDis;

                //记录目标项位置
                if (totalOffset > mHeadAdapter.mItemCradWidth / 2)
                    mTargetPosition = firstItemPosition + 1;
                else
                    mTargetPosition = firstItemPosition;
            }
        });

        // build() finishes setup after the adapter and listeners are attached; the manager is read
        // afterwards, and onScrolled and moveToPosition depend on it.
        vDragView.keepItemCount(0);
        vDragView.build(); //调用完成初始化
        mLinearLayoutManager = vDragView.getManager();
    }

    /**
     * Shared by every card's icon, close and replace views; dispatches on view id and reads the
     * data the view holder or adapter put in each view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.iv_close) {
                // Removal is refused with a toast while the adapter holds three or fewer items.
                if (mHeadAdapter.getItemCount() <= 3) {
                    AHUIToast.makeNormalText(v.getContext(), "至少对比两款车型哦", Toast.LENGTH_SHORT);
                    return;
                }

                // The view holder stores getAdapterPosition() here just before the click; -1
                // (RecyclerView.NO_POSITION) means the card is no longer bound, so it is ignored.
                if (v.getTag(R.id.iv_close) != null) {
                    int position = (int) v.getTag(R.id.iv_close);
                    if(position < 0){
                        return;
                    }
                    mHeadAdapter.onItemRemoved(position);
                }
            }
            // Icon tap: the placeholder asks the host to add a spec, any other spec opens its
            // picture page.
            if (viewId == R.id.iv_spec_icon) {
                if (v.getTag(R.id.iv_spec_icon) != null) {
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }

                    SpecEntity specInfo = (SpecEntity) v.getTag(R.id.iv_spec_icon);
                    if (specInfo.getId() == -1) {
                        if (mOnItemHandlerListener != null) {
                            mOnItemHandlerListener.onAddSpecHead();
                        }
                    } else {
                        SchemaInvokeUtil.invokeSpecPic(v.getContext(), specInfo.getSeriesId(), specInfo.getId());
                    }

                }
            }

            // Replace tap hands the card's series and spec ids to the host so it can pick a
            // different spec.
            if (viewId == R.id.iv_replace) {
                if (v.getTag(R.id.iv_replace) != null) {
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    SpecEntity specInfo = (SpecEntity) v.getTag(R.id.iv_replace);
                    if (mOnItemHandlerListener != null) {
                        if(specInfo != null){
                            mOnItemHandlerListener.onChoiceSpec(specInfo.getSeriesId(), specInfo.getId());
                        }
                    }
                }
            }

        }
    };

    public NavigationDragAdapter getAdapter() {
        return mHeadAdapter;
    }

    /**
     * Needs a card after mCurrentPosition; when the current card is the last one, nothing is
     * reported.
     */
    private void updateListUI(boolean updateList) {
        if (mOnItemHandlerListener != null) {
            if (mCurrentPosition + 1 >= mHeadAdapter.getDatas().size()) {
                return;
            }

            SpecEntity first = mHeadAdapter.getDatas().get(mCurrentPosition);
            SpecEntity second = mHeadAdapter.getDatas().get(mCurrentPosition+1);
            mOnItemHandlerListener.onHeadList(mHeadAdapter.getDatas());
            mOnItemHandlerListener.onItemDraged(mCurrentPosition, first, second);
        }
    }

    /**
     * Full reset: GONE for two or fewer items, otherwise new dot drawables, count set to size and
     * the first dot selected.
     */
    private void initPageIndicator(int size) {
        if (size <= 2) {
            vCircleFlowIndicator.setVisibility(View.GONE);
        } else {
            vCircleFlowIndicator.setSelectIndicatorDrawable(mContext.getResources().getDrawable(R.drawable.pk_indicator_select));
            vCircleFlowIndicator.setNormalIndicatorDrawable(mContext.getResources().getDrawable(R.drawable.pk_indicator_normal));
            vCircleFlowIndicator.setCount(size);
            vCircleFlowIndicator.setCurrentIndex(0);
            vCircleFlowIndicator.forceLayout();
            vCircleFlowIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the indicator keeps its space after a removal.
     */
    private void updateIndicator(int size) {
        if (size <= 2) {
            vCircleFlowIndicator.setVisibility(View.INVISIBLE);
        } else {
            vCircleFlowIndicator.setVisibility(View.VISIBLE);
            vCircleFlowIndicator.setCount(size);
        }
    }

    /**
     * getChildAt indexes attached children, so the adapter position is offset by the first visible
     * one. Example: n=3, first visible 2, child 1 at left 520, padding 21 scrolls by 499. If the
     * card is not attached nothing scrolls, but the flag and indicator are still updated.
     */
    public void moveToPosition(RecyclerView mRecyclerView, int n) {
        View view = mRecyclerView.getChildAt(n - mLinearLayoutManager.findFirstVisibleItemPosition());
        if (view != null) {
            int Left = view.getLeft();
            mRecyclerView.smoothScrollBy(Left - mLeftPading, 0);
        }
        mIsScrollSwitch = false;
        vCircleFlowIndicator.setCurrentIndex(n);
    }

    /**
     * Jumps without animation, which works even when card n is not laid out yet.
     */
    private void moveToPositionFloat(RecyclerView mRecyclerView, int n) {
        LinearLayoutManager mLinearLayoutManager =
                (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mLinearLayoutManager.scrollToPositionWithOffset(n, mLeftPading);
        mIsScrollSwitch = false;
        vCircleFlowIndicator.setCurrentIndex(n);
    }

    /**
     * Picks between smoothScrollToPosition for cards off screen and an exact smoothScrollBy for
     * visible ones, then disarms snapping and moves the indicator.
     */
    private void moveToPosition_(RecyclerView mRecyclerView, int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.smoothScrollBy(top, 0);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(n);
        }
        mIsScrollSwitch = false;
        vCircleFlowIndicator.setCurrentIndex(n);
    }

    /**
     * Estimates the horizontal scroll distance by assuming every card before position has this
     * card's width; returns 0 when that card is not laid out.
     */
    private int getScollXDistance(int position) {
        View firstVisibledView = mLinearLayoutManager.findViewByPosition(position);
        if (firstVisibledView == null) {
            return 0;
        }
        int itemWidth = firstVisibledView.getWidth();
        int position1 = position;
        return (position1) * itemWidth - firstVisibledView.getLeft();
    }


    public View getHeadView() {
        return mHeadView;
    }


    /**
     * Replaces the data and resets the indicator to the first dot.
     */
    public void initData(List<SpecEntity> dataList) {
        mHeadAdapter.setDatas(dataList);
        initPageIndicator(dataList.size());
    }

    public void setCurrentIndicator(){
        vCircleFlowIndicator.setCurrentIndex(mCurrentPosition);
    }

    /**
     * mCurrentPosition and the indicator change at once, before the animated scroll finishes.
     */
    public void scrollToPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        vDragView.smoothScrollToPosition(currentPosition);
        setCurrentIndicator();
    }


    /**
     * Rebuilds only when the list or position differs, then jumps to currentPos without animation.
     */
    public void notifySetChanged(List<SpecEntity> dataList, int currentPos) {
        if (isDataSetChanged(dataList,currentPos)) {
            initData(dataList);
            mCurrentPosition = currentPos;
            moveToPositionFloat(vDragView, currentPos);
        }
    }

    public int getCurrentPosition(){
        return mCurrentPosition;
    }

    /**
     * Unchanged only when the size, the position and every id match index by index. Example: ids
     * [5,8] at position 0 against the same [5,8] at 0 is unchanged; [5,9] or position 1 counts as
     * changed.
     */
    private boolean isDataSetChanged(List<SpecEntity> dataList,int pos){
        boolean isChanged = true;
        if(dataList.size() == mHeadAdapter.getItemCount() && pos == mCurrentPosition){
            isChanged = false;
            for(int i = 0;i<dataList.size();i++){
                if(dataList.get(i).getId() == mHeadAdapter.getItem(i).getId()){
                    isChanged = false;
                }else{
                    isChanged = true;
                    break;
                }
            }
        }
        LogUtil.d("hyp","isChanged:"+isChanged);
        return isChanged;
    }

    public void setInvokeSpecMainListener(OnItemInvokeSpecMainListener invokeSpecMainListener){
        this.invokeSpecMainListener = invokeSpecMainListener;
    }

    /**
     * Optional; notified with the spec just before a card click opens the spec detail page.
     */
    OnItemInvokeSpecMainListener invokeSpecMainListener;
    public interface OnItemInvokeSpecMainListener{
        void setCallBack(SpecEntity specInfo);
    }


    public RecyclerView getList(){
        return vDragView;
    }

}
