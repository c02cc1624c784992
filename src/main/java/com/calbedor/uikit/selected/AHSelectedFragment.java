/*
 * Hosts the selectable list. It inflates a RecyclerView backed by AHSelectedAdapter, a loading
 * view and a bottom confirm bar, and it passes configuration calls on to the adapter. Most setters
 * use views or the adapter created in onCreateView, so they must be called after the view exists.
 * Adapter clicks arrive through an inner listener. In style 2 they only refresh the confirm
 * button's count, and in other styles they are passed to the outer listener. The confirm button
 * itself reports the selection to the outer listener with style 2.
 */
package com.calbedor.uikit.selected;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbedor.uikit.R;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.picture.view.FixedTouchRecycleView;
import com.calbedor.uikit.utils.LogUtil;

import java.util.List;

public class AHSelectedFragment<T extends BaseChooseEntity> extends Fragment {

    private View mRootView;
    private DividerItemDecoration mDividerItemDecoration;
    private FixedTouchRecycleView mRecycleView;
    private AHUILoadingView mLoadingView;
    private Button mBottomBtn;
    private RelativeLayout mBottomLayout;
    private Context mContext;
    private AHSelectedAdapter<T> mSingleOrMultipleAdapter;
    private LinearLayoutManager mLayoutManager;
    private ChooseListener mOuterChooseListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used later to build the adapter, the layout manager and the divider.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.selected_fragment, null);

        mBottomLayout = (RelativeLayout) mRootView.findViewById(R.id.bottom_layout);
        mRecycleView = (FixedTouchRecycleView) mRootView.findViewById(R.id.recycle_view);
        mLoadingView = (AHUILoadingView) mRootView.findViewById(R.id.loading_view);

        mBottomBtn = (Button) mRootView.findViewById(R.id.bottom_btn);
        //创建适配器
        mSingleOrMultipleAdapter = new AHSelectedAdapter(mContext);

        //构造布局管理器
        mLayoutManager = new LinearLayoutManager(mContext, DividerItemDecoration.VERTICAL, false);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setAdapter(mSingleOrMultipleAdapter);
        //添加分割线
        mDividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.ahlib_list_item_divider));
        mRecycleView.addItemDecoration(mDividerItemDecoration);
        //点击确认选择
        mBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("uikit_dev", "点击了：确认选择");
                if (mOuterChooseListener != null) {
                    // Always reports style 2. The bar is hidden in single mode, so this path only
                    // serves multiple choice.
                    mOuterChooseListener.onChooseDatas(2, mSingleOrMultipleAdapter.getSelectedData());
                }
            }
        });


        return mRootView;
    }

    private ChooseListener mChooseListener = new ChooseListener<T>() {
        @Override
        public void onChooseDatas(int style, List<T> chooseData) {
            // The adapter passes its own select style. So in style 2 a click only updates the
            // count, and the outer listener learns of the selection on confirm. For example, three
            // checked items give a count of 3 in the label.
            if (2 == style) {//点击了选择数据确认按钮,需要根据本次选择刷新数据
                mBottomBtn.setText("确认选择(" + chooseData.size() + ")");
            } else {//点击了选择数据通知外部选择数据变化
                if (mOuterChooseListener != null) {
                    mOuterChooseListener.onChooseDatas(style, chooseData);
                }
            }
        }
    };

    public void setChooseListener(ChooseListener chooseListener) {
        this.mOuterChooseListener = chooseListener;
        // The adapter gets the inner listener, not the outer one. This needs onCreateView to have
        // run first.
        this.mSingleOrMultipleAdapter.setChooseListener(this.mChooseListener);
    }

    /**
     * 设置列表数据
     *
     * @param datas
     */
    public void setDatas(List<T> datas) {
        // A null or empty list shows the loading view with type 3, and the adapter keeps its
        // previous rows.
        if (datas == null || datas.isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setLoadingType(3);
        } else {
            mLoadingView.setVisibility(View.GONE);
            this.mSingleOrMultipleAdapter.setDatas(datas);
            // The count label is refreshed through the handler from the adapter's current
            // selection.
            this.mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 设置loading的action监听
     */
    public void setLoadActionListener(AHUILoadingView.LoadActionListener listener) {
        // A null listener is ignored, and the previous listener stays in place.
        if (listener != null) {
            mLoadingView.setActionListener(listener);
        }
    }


    public AHUILoadingView getLoadingView() {
        return mLoadingView;
    }


    /**
     * 设置Loading加载中样式
     *
     * @param loadingType
     */
    public void setLoadingType(int loadingType) {
        // Also hides the confirm bar. Only setSelectedStyle with a value other than 1 shows it
        // again.
        mBottomLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadingType(loadingType);
    }

    /**
     * 设置单选或多选UI样式
     *
     * @param uiStyle
     */
    public void setUIStyle(int uiStyle) {
        this.mSingleOrMultipleAdapter.setUiStyle(uiStyle);
    }

    /**
     * 设置单选还是多选
     *
     * @param selectStyle
     */
    public void setSelectedStyle(int selectStyle) {
        // The bar is hidden in single mode, because single-mode clicks reach the outer listener
        // directly.
        this.mBottomLayout.setVisibility(selectStyle == 1 ? View.GONE : View.VISIBLE);
        // Call this before setMaxSelectCount and setDatas, because the adapter reads the style in
        // both.
        this.mSingleOrMultipleAdapter.setSelectStyle(selectStyle);
    }

    /**
     * 设置最大可选择数
     *
     * @param selectedNum
     */
    public void setMaxSelectCount(int selectedNum) {
        this.mSingleOrMultipleAdapter.setMaxSelectCount(selectedNum);
    }

    /**
     * The two values are colour resource IDs.
     */
    protected void setCheckedColor(int uncheckedColor, int checkedColor) {
        this.mSingleOrMultipleAdapter.setCheckedColor(uncheckedColor, checkedColor);
    }


    /**
     * 获得选择的数据
     *
     * @return
     */
    public List<BaseChooseEntity> getSelectedData() {
        return this.mSingleOrMultipleAdapter.getSelectedData();
    }


    /**
     * Created without a looper argument, so it is bound to the thread that builds the fragment.
     * The message content is ignored, and the label is set from the current selection count.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mBottomBtn.setText("确认选择(" + mSingleOrMultipleAdapter.getSelectedData().size() + ")");
        }
    };
}
