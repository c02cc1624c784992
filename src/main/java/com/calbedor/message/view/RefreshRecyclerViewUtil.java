/*
 * Wraps a pull-to-refresh layout, a vertical RecyclerView and a loading/error layout found in a
 * given root view, and turns the caller's load results into adapter updates and status views.
 * Refresh, bottom-append and load-more results are posted as Handler messages and applied to the
 * adapter in the callback. The refresh layout and error layout are updated at once in the calling
 * method. setAdapter must be called before the result methods, since those that check it return
 * early while the adapter is null. The caller supplies the refresh and load-more listeners and
 * reports each outcome back through the success and failure methods.
 */
package com.calbedor.message.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.utils.ChatUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 下拉刷新 + adapter 封装
 */
public class RefreshRecyclerViewUtil<D, VH extends RecyclerView.ViewHolder> {

    // loading 刷新布局
    private GYErrorLayout mErrorLayout;
    private SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public CommunalAdapter<D, VH> mAdapter; //适配器
    private LinearLayoutManager mLayoutManager;
    private Context mContext;

    private Handler mHandler;


    /**
     * 加载失败后点击重试的监听
     */
    public interface OnLoadListener {
        void onLoadClick();
    }

    /**
     * 构造函数 初始化
     *
     * @param rootView 根布局
     */
    public RefreshRecyclerViewUtil(View rootView, Context context, Boolean isScrollBottom) {

        // Built without an explicit Looper, so it uses the constructing thread's Looper; the
        // constructor must run on a thread that has one, and adapter changes happen there after
        // the posting method returns.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    // Appends only a non-empty batch; arg1 of 1 means the adapter was empty when
                    // the batch was posted, so the view then jumps to the last item.
                    case WHAT_REFRESH_MORE:
                        List<D> listMore = (List<D>) msg.obj;
                        if(EmptyUtil.isNotEmpty(listMore)){
                            mAdapter.addRefreshMoreValue(listMore);
                            if(msg.arg1 == 1){
                                mLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount()-1, Integer.MIN_VALUE);
                            }
                        }
                        break;
                    // Passes the batch to addMoreValue as it is, with no emptiness check.
                    case WHAT_MORE://—加载更多
                        List<D> listAdd = (List<D>) msg.obj;
                        mAdapter.addMoreValue(listAdd);
                        break;
                    // Replaces the adapter's whole data with the refreshed list, which may be null
                    // or empty.
                    case WHAT_REFRESH:
                        List<D> list= (List<D>) msg.obj;
                        mAdapter.setData(list);
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which adds
                // nothing for a plain Handler.
                return false;
            }
        });

        mRefreshLayout = rootView.findViewById(R.id.meslib_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.meslib_recycler);
        mErrorLayout = rootView.findViewById(R.id.meslib_error_layout);
        mErrorLayout.setStyle(true);

        //造mLayoutManager
        mContext = context;
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        //将mLayoutManager 设置到 mRecyclerView中
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Used only for lists anchored at the bottom: after every layout pass, the stack direction
        // is set to match whether the content overflows the view.
        if (isScrollBottom) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 内容超出可见区域时从底部堆叠，否则从顶部排列
                    boolean isContentEnough = mRecyclerView.computeVerticalScrollRange() > mRecyclerView.computeVerticalScrollExtent();
                    // The setter is called only when the state differs, so a layout pass this
                    // triggers does not flip it back; for example a scroll range of 2000px over an
                    // extent of 1500px stacks from the end, while 800px over 1500px stacks from
                    // the top.
                    if (isContentEnough&&!mLayoutManager.getStackFromEnd()){
                        mLayoutManager.setStackFromEnd(true);

                    }else if (!isContentEnough&&mLayoutManager.getStackFromEnd()){
                        mLayoutManager.setStackFromEnd(false);
                    }
                }
            });
        }
    }

    /**
     * 设置是否开启下拉刷新和加载更多
     */
    public void setEnableRefresh(boolean enabledRefresh,boolean enabledLoadMore) {
        mRefreshLayout.setEnableRefresh(enabledRefresh);//开启刷新
        mRefreshLayout.setEnableLoadMore(enabledLoadMore);//开启加载
    }

    /***
     * 获取适配器
     */
    public CommunalAdapter<D, VH> getAdapter() {
        return mAdapter;
    }


    /**
     * 设置适配器
     */
    public void setAdapter(CommunalAdapter<D, VH> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     *          刷新和加载更多监听
     */
    public void setOnRefreshListener(final OnRefreshListener onRefreshListener, final OnLoadMoreListener onLoadMoreListener) {

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A null listener turns the gesture into a no-op, and the refresh indicator stays
                // active until a finish method is called.
                if (onRefreshListener == null) {
                    return;
                }
                onRefreshListener.onRefresh(refreshLayout);
            }
        });

        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (onLoadMoreListener == null) {
                    return;
                }
                onLoadMoreListener.onLoadMore(refreshLayout);
            }
        });
    }


    /**
     * 显示加载中布局
     */
    public void showLoading() {
        mErrorLayout.showLoading();
    }

    //重置最后一条数据
    public void refreshData() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.resetLastItemBean();
    }


    //重置第一条数据
    public void refreshFirstData() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.resetFirstItemBean();
    }

    //刷新数据成功的操作
    public void refreshDataSuccess(List<D> list) {
        if (mAdapter == null) {
            return;
        }
        // The data change is posted, so the adapter is updated after this method returns, while
        // the refresh indicator and the status view change immediately.
        refreshUI(list);
        mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
        // 数据为空时显示空布局，否则隐藏提示布局
        if (null == list || list.isEmpty()) {
            mErrorLayout.noDataView("还没有消息哦~");
        } else {
            mErrorLayout.hideView();
        }
    }

    //向底部  刷新更多数据成功的操作
    public void refreshDataSuccessAddMore(List<D> list) {
        if (mAdapter == null) {
            return;
        }
        refreshAddMoreUI(list);
        mRefreshLayout.finishRefresh(true);//传入false表示刷新失败

        // 列表为空时，根据本次数据显示空布局或隐藏提示布局
        if (mAdapter.getItemCount() == 0) {
            if (null == list || list.isEmpty()) {
                //没有数据
                mErrorLayout.noDataView("还没有消息哦~");
            } else {
                mErrorLayout.hideView();
            }
        }
    }

    //刷新数据失败的操作
    public void refreshDataFaild(final OnLoadListener listener) {
        if (mAdapter == null) {
            return;
        }
        mRefreshLayout.finishRefresh(false);//传入false表示刷新失败
        // The retry click shows the loading view before calling back, so the caller's next success
        // or failure call replaces it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                mErrorLayout.showLoading();//显示加载圈
                listener.onLoadClick();/*回调出当前类,在调用当前类的地方在重新执行一次请求的方法*/
            }
        };
        mErrorLayout.showLoadFaild(clickListener);
    }

    //加载更多数据成功的操作
    public void LoadMoreDataSuccess(List<D> list) {
        if (mAdapter == null) {
            return;
        }
        addMoreUI(list);
        mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
        // A null or empty batch is treated as the last page.
        if (null == list || list.isEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        }
    }

    //加载更多数据失败的操作
    public void LoadMoreDataFaild() {
        // Unlike the other result methods, this one does not require an adapter.
        mRefreshLayout.finishLoadMore(false);
        ChatUtil.showToast(mContext,"加载失败");
    }


    /**
     * Message codes set by the private posting methods and matched in the Handler callback.
     */
    private final int WHAT_REFRESH = 1;
    private final int WHAT_MORE = 2;
    private final int WHAT_REFRESH_MORE = 3;


    //更新数据到UI
    private void refreshUI(List<D> list) {

        Message message = new Message();
        message.what = WHAT_REFRESH;
        message.obj = list;
        mHandler.sendMessage(message);
    }


    private void refreshAddMoreUI(List<D> list) {

        Message message = new Message();
        message.what = WHAT_REFRESH_MORE;
        message.obj = list;
        // Records whether the adapter was empty before this batch, so the handler scrolls to the
        // last item only when it first fills an empty list.
        if(mAdapter.getItemCount() == 0){
            message.arg1 = 1;
        }
        mHandler.sendMessage(message);
    }

    //更新数据到UI
    private void addMoreUI(List<D> list) {

        Message message = new Message();
        message.what = WHAT_MORE;
        message.obj = list;
        mHandler.sendMessage(message);
    }

}
