/*
 * Feeds a RecyclerView of full-screen video rows built from ImmersiveVideoBean items, with an
 * optional trailing footer when pull refresh is enabled. Item count, view type and binding all
 * treat the last position as that footer. Holders are created per position, and the optional
 * outside UI and bottom reserve layouts are attached through the registered callbacks. Binding
 * fills the holder, passes the stored listeners and thread pool policy to its video view and
 * refreshes those layouts. A video view held by the SingleAHImmersiveVideo singleton is moved into
 * the row at the singleton's target position in place of that row's own view, and the singleton is
 * then cleared.
 */
package com.calbedor.ivideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.common.player.R;
import com.calbedor.ivideo.config.SingleAHImmersiveVideo;
import com.calbedor.ivideo.listener.IBottomReserveLayoutCallback;
import com.calbedor.ivideo.listener.IBreakPointReplaceListener;
import com.calbedor.ivideo.listener.ImmersivePlayStateChangeListener;
import com.calbedor.ivideo.listener.ImmersiveVideoRenderListener;
import com.calbedor.ivideo.listener.RegisterOutsideUI;
import com.calbedor.ivideo.modle.ImmersiveVideoBean;
import com.calbedor.ivideo.util.LogUtil;
import com.calbedor.ivideo.weiget.AHFooterLoadingView;
import com.calbedor.ivideo.weiget.AHImmersiveVideoView;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;

import java.util.ArrayList;

public class ImmersiveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 0;

    /**
     * When true, one extra footer row follows the data, and getItemCount, getItemViewType and
     * onBindViewHolder all treat the last position as that footer.
     */
    private boolean isEnabledPullRefresh = false;
    private Context mContext;
    private ArrayList<ImmersiveVideoBean> mData;
    private RegisterOutsideUI mOutsideUI;
    private LayoutInflater mLayoutInflater;
    private IBottomReserveLayoutCallback mBottomReserveLayoutCallback;
    private IBreakPointReplaceListener mBreakPointReplaceListener;
    private ImmersivePlayStateChangeListener mPlayStateChangeListener;
    private ImmersiveVideoRenderListener mImmersiveVideoRenderListener;
    private PlayerThreadPoolExecutorPolicy mPlayerThreadPoolExecutorPolicy;


    /**
     * Created once in the constructor and wrapped by every footer holder, so the footer always
     * shows this same view instance.
     */
    private AHFooterLoadingView mFooterLoadingView;
    /**
     * Tip the footer shows on its next bind; when null or empty, the loading view is shown
     * instead.
     */
    private String mTips;
    /**
     * Last footer holder bound, kept so showFooterView can update it without a rebind; null until
     * the footer is first bound.
     */
    private ImmersiveFooterHolder mFooterHolder;

    public ImmersiveVideoAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mFooterLoadingView = new AHFooterLoadingView(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("gaierlin-footer", "position = " + viewType);
        // getItemViewType returns the position for data rows, so viewType is a row index there and
        // indexes mData. The footer has its own negative type. Each data row therefore gets its own
        // view type, and holders are never shared between positions.
        if (viewType == -TYPE_FOOTER) {
            LogUtil.d("gaierlin-footer", "onCreateViewHolder footerview");
            return new ImmersiveFooterHolder(mFooterLoadingView);
        } else {
            View view = mLayoutInflater.inflate(R.layout.immersive_list_item_view, parent, false);
            ImmersiveVideoHolder holder = new ImmersiveVideoHolder(view, mContext);
            // Both layouts are built from the bean at this position, so mData must be set before
            // rows are created.
            if (mOutsideUI != null && holder.getOuterLayout() == null) {
                holder.setOuterLayout(mOutsideUI.getOutsideUI(holder.mAHImmersiveVideoView, mData.get(viewType), viewType));
            }
            if (mBottomReserveLayoutCallback != null) {
                holder.setBottomReserveLayout(mBottomReserveLayoutCallback.obtainBottomReserveLayout(holder.mAHImmersiveVideoView, mData.get(viewType), viewType));
            }
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every position except the footer is a data row; with pull refresh on and 5 beans,
        // positions 0 to 4 bind videos and position 5 is the footer.
        if (!(isEnabledPullRefresh && position == getItemCount() - 1)) {
            ImmersiveVideoHolder videoHolder = (ImmersiveVideoHolder) holder;
            ImmersiveVideoBean bean = mData.get(position);
            //判断断点播放是否开启
            int targetPosition = SingleAHImmersiveVideo.getInstance().getTargetPosition();
            // The singleton's view replaces this row's own view only at its target position, and
            // the singleton is cleared right after, so later binds of this position keep the view
            // now in the holder.
            AHImmersiveVideoView singleImmersiveVideoView = SingleAHImmersiveVideo.getInstance().getSingleImmersiveVideoView();
            if (position == targetPosition && singleImmersiveVideoView != null) {
                breakPointReplaceView(videoHolder, singleImmersiveVideoView);
                LogUtil.d("kk", "onBindViewHolder 111:" + position);
                SingleAHImmersiveVideo.getInstance().clear();
            } else {
                LogUtil.d("kk", "onBindViewHolder 222:" + position);
                // Otherwise the outside UI below is built against the row's own view.
                singleImmersiveVideoView = videoHolder.mAHImmersiveVideoView;
            }
            // bindData and the listener setters run after any replacement, so they act on
            // whichever view the holder now owns.
            videoHolder.bindData(bean);
            videoHolder.mAHImmersiveVideoView.setPlayStateChangeListener(mPlayStateChangeListener);
            videoHolder.mAHImmersiveVideoView.setOutImmersiveVideoRenderListener(mImmersiveVideoRenderListener);
            videoHolder.mAHImmersiveVideoView.setPlayerThreadPoolExecutorPolicy(mPlayerThreadPoolExecutorPolicy);

            if (mOutsideUI != null) {
                // No outer layout yet means build one; an outer layout with an empty container,
                // such as the new one breakPointReplaceView installs, means build again; otherwise
                // only the data is rebound.
                if (videoHolder.getOuterLayout() == null) {
                    videoHolder.setOuterLayout(mOutsideUI.getOutsideUI(singleImmersiveVideoView, bean, position));
                    LogUtil.d("kk", "getOutsideUI 111:" + position);
                } else if (videoHolder.mOuterLayoutContainer != null && videoHolder.mOuterLayoutContainer.getChildCount() == 0) {
                    videoHolder.setOuterLayout(mOutsideUI.getOutsideUI(singleImmersiveVideoView, bean, position));
                    LogUtil.d("kk", "getOutsideUI 222:" + position);
                } else {
                    mOutsideUI.onOutsideUIBinderData(videoHolder.getOuterLayout(), bean, position);
                    LogUtil.d("kk", "getOutsideUI 444:" + position);
                }
            }

            // The bottom reserve callback is called only for holders that received a bottom
            // reserve layout.
            if (videoHolder.getBottomReserveLayout() != null) {
                mBottomReserveLayoutCallback.onBottomReserveBindData(videoHolder.getBottomReserveLayout(), bean, position);
            }
        } else {
            mFooterHolder = (ImmersiveFooterHolder) holder;
            // A stored tip takes priority over the loading view and stays set, so every later
            // footer bind shows it until showFooterTip receives an empty value.
            if (TextUtils.isEmpty(mTips)) {
                mFooterHolder.showFooterView();
            } else {
                mFooterHolder.showFooterTip(mTips);
            }
        }
    }


    @Override
    public int getItemCount() {
        if (isEnabledPullRefresh) {
            // With 5 beans and pull refresh on there are 6 rows. Without data there are no rows at
            // all, not even the footer.
            return mData != null ? mData.size() + 1 : 0;
        } else {
            return mData != null ? mData.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer gets -1, which no position can equal, so it never collides with the
        // per-position types of data rows.
        if (isEnabledPullRefresh && position == getItemCount() - 1) {
            return -TYPE_FOOTER;
        }
        return position;
    }

    private void breakPointReplaceView(ImmersiveVideoHolder holder, AHImmersiveVideoView mAHImmersiveVideoView) {
        //移除播放视图
        if (mAHImmersiveVideoView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mAHImmersiveVideoView.getParent();
            parent.removeAllViews();
        }
        holder.mRootVideoLayout.removeAllViews();
        // Layout params are read from the holder's current view before that field is overwritten,
        // so the moved view takes the same params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mAHImmersiveVideoView.getLayoutParams();
        //视图替换
        holder.mAHImmersiveVideoView = mAHImmersiveVideoView;
        //创建视图容器
        holder.mOuterLayoutContainer = new FrameLayout(mContext);
        holder.mRootVideoLayout.addView(mAHImmersiveVideoView, layoutParams);
        // Added after the video view, the new container is drawn above it and fills the root (-1
        // is MATCH_PARENT). It starts empty, which onBindViewHolder uses to rebuild the outside
        // UI.
        holder.mRootVideoLayout.addView(holder.mOuterLayoutContainer, new FrameLayout.LayoutParams(-1, -1));
        // The moved view's configuration is reset before the listener hears that the replacement
        // is done.
        holder.mAHImmersiveVideoView.resetVideoConfigured();
        if (mBreakPointReplaceListener != null) {
            mBreakPointReplaceListener.onReplaceComplete();
        }
    }

    /**
     * Keeps the caller's list itself and redraws every row; later changes to that list need their
     * own notify call.
     */
    public void setData(ArrayList<ImmersiveVideoBean> datas) {
        mData = datas;
        notifyDataSetChanged();
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that the adapter then keeps
     * using.
     */
    public ArrayList<ImmersiveVideoBean> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    public void setRegisterOutsideUI(RegisterOutsideUI outsideUI) {
        this.mOutsideUI = outsideUI;
    }

    /**
     * Only stores the tip; the footer shows it on its next bind, not now.
     */
    public void showFooterTip(String tip) {
        if (mFooterLoadingView != null) {
            mTips = tip;
        }
    }

    /**
     * Applies at once to the last bound footer but leaves mTips unchanged, so a later rebind shows
     * a stored tip again.
     */
    public void showFooterView() {
        if (mFooterHolder != null) {
            mFooterHolder.showFooterView();
        }
    }

    public void setEnabledPullRefresh(boolean isEnable) {
        // The flag is set first so getItemCount already reflects the new state: with 5 beans,
        // enabling notifies an insert at 6 - 1 = 5 and disabling a removal at 5, the old footer
        // index.
        isEnabledPullRefresh = isEnable;
        if (isEnabledPullRefresh) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }

    }

    /**
     * Bottom reserve layouts are obtained only for holders created after this is set.
     */
    public void setBottomReserveLayoutCallback(IBottomReserveLayoutCallback callback) {
        mBottomReserveLayoutCallback = callback;
    }

    /**
     * Told at the end of each replacement done by breakPointReplaceView.
     */
    public void setBreakPointReplaceListener(IBreakPointReplaceListener listener) {
        mBreakPointReplaceListener = listener;
    }

    /**
     * These listeners and the policy are handed to each video view during bind, so a change
     * reaches a row only when it is bound again.
     */
    public void setPlayStateChangeListener(ImmersivePlayStateChangeListener listener) {
        mPlayStateChangeListener = listener;
    }

    public void setImmersiveVideoRenderListener(ImmersiveVideoRenderListener imVideoRenderListener) {
        this.mImmersiveVideoRenderListener = imVideoRenderListener;
    }

    public void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy policy) {
        mPlayerThreadPoolExecutorPolicy = policy;
    }
}
