/*
 * Loads recommended car series over the network and shows them as a non-scrolling three-column
 * grid with an optional HTML title, inside a header view the caller supplies. The constructor
 * starts the request at once, and the response callback writes to the title, grid and adapter, so
 * initHeadView must have bound them before the response arrives. mFrom picks which list the
 * response yields and whether item clicks open the series link here or go to the listener set with
 * setOutOnClickListener. The context must be an Activity, since the callback casts it.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrastspeed.servant.RecommendBigDataServant;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.RecommContrastSeriesAdapter;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;
import com.calbedor.plugin.carscontrastspeed.view.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SpecRecommListFragment {
    /**
     * Column count of the grid; getItemWidth also uses it as the number of gaps per row.
     */
    private static int ITEM_MAX = 3;
    private Context mContext;
    private RecyclerView hotSeriesRecyview;
    private TextView tvTitle;
    private int itemSpace;
    private RecommendBigDataServant mRecommendBigDataServant;
    //为null时使用空字符串
    private String mSeriesId;

    //为1时展示标题并自行处理点击跳转
    private int mFrom;

    private RecommContrastSeriesAdapter mAdapter;
    private CustomGridLayoutManager mLayoutManager;

    private View.OnClickListener mOutOnClickListener;
    public SpecRecommListFragment(Context context,String mSeriesId,int mFrom){
        this.mContext=context;
        this.mSeriesId=mSeriesId;
        if(mSeriesId==null){
            this.mSeriesId="";
        }
        this.mFrom=mFrom;
        // Horizontal gap in pixels; SpaceItemDecoration puts one left of each item and
        // getItemWidth subtracts one per column.
        itemSpace = ScreenUtils.dpToPxInt(mContext,10);
        loadRecommData(mFrom);
    }

    /**
     * Binds the title and grid from rootView, then attaches the spacing, a three-column layout
     * manager with scrolling turned off, and an adapter sized by getItemWidth that receives mFrom
     * and the internal click listener.
     */
    public void initHeadView(View rootView){
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        hotSeriesRecyview = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        hotSeriesRecyview.addItemDecoration(new SpaceItemDecoration(itemSpace));
        mLayoutManager =new CustomGridLayoutManager(mContext, ITEM_MAX);
        mLayoutManager.setScrollEnabled(false);
        hotSeriesRecyview.setLayoutManager(mLayoutManager);
        mAdapter =  new RecommContrastSeriesAdapter(getItemWidth(),mFrom,mOnClickListener);
        hotSeriesRecyview.setAdapter(mAdapter);
    }

    private void onRefreshUI(List<RemmendBigEntity.SerieslistBean> mDataInfoList){
        mAdapter.setDataList(mDataInfoList);
    }

    /**
     * Screen width minus 5dp and 15dp, then minus one gap per column, divided by the column count
     * with integer division. Example at 3 px per dp on a 1080 px screen: 1080 - 15 - 45 = 1020,
     * then 1020 - 30 * 3 = 930, then 930 / 3 = 310 px per item.
     */
    private int getItemWidth() {
        int getScreenWidth = ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dpToPxInt(mContext,5)-ScreenUtils.dpToPxInt(mContext,15);
        return (getScreenWidth - itemSpace * ITEM_MAX) / ITEM_MAX;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets a 15dp top offset and one gap on its left with no right offset, which
            // matches the gap count getItemWidth subtracts.
            outRect.top = ScreenUtils.dpToPxInt(mContext,15);
            outRect.left = space;
        }
    }

    public void setOutOnClickListener(View.OnClickListener mOnClickListener){
        this.mOutOnClickListener=mOnClickListener;
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //自定义跳转Schema实现
            if(mFrom==1){
                if(view.getTag()!=null){
                    RemmendBigEntity.SerieslistBean bean= (RemmendBigEntity.SerieslistBean) view.getTag();
                    SchemaInvokeUtil.invokeNativeScheme(view.getContext(),bean.getBtnlinkurl());
                    PVHomeContrast.recordContrastSpecClick((Integer) view.getTag(R.id.btn_add));
                }
            }else{ //交给外部监听处理
                // With no outer listener set, clicks do nothing in this mode.
                if(mOutOnClickListener!=null){
                    mOutOnClickListener.onClick(view);
                }
            }
        }
    };

    private void loadRecommData(final int mFrom) {
        if(mRecommendBigDataServant==null) {
            mRecommendBigDataServant = new RecommendBigDataServant();
        }
        mRecommendBigDataServant.getRecommBigData(mSeriesId,mFrom, new ResponseListener<RemmendBigEntity>() {
            @Override
            public void onReceiveData(RemmendBigEntity remmendBigEntity, EDataFrom eDataFrom, Object o) {
                // Drops the response once the activity is finishing, so views are not touched
                // after it closes.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                if (remmendBigEntity==null) {
                    return;
                }
                List<RemmendBigEntity.SerieslistBean> mBeans= new ArrayList<>();
                String title="";
                // Mode 1 takes the list and title from the recommendation info, leaving both empty
                // if that info is null; any other mode takes the no-series list and no title.
                if(mFrom==1){
                    if(remmendBigEntity.getRecommendinfo()!=null){
                        mBeans =remmendBigEntity.getRecommendinfo().getSerieslist();
                        title=remmendBigEntity.getRecommendinfo().getTitle();
                    }
                }else{
                    mBeans=remmendBigEntity.getNoseriesrecommendinfo();
                }
                if(!CollectionUtils.isEmpty(mBeans)) {
                    hotSeriesRecyview.setVisibility(View.VISIBLE);
                    if(mFrom==1){
                        // The title is parsed as HTML and shown only in mode 1; in other modes its
                        // visibility is left as it was when data exists.
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(Html.fromHtml(title));
                    }
                    onRefreshUI(mBeans);
                }else{
                    // An empty or null list hides both the title and the grid.
                    tvTitle.setVisibility(View.GONE);
                    hotSeriesRecyview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                // A failure changes no views, so they keep their previous state.
                super.onFailure(ahError, o);
            }
        });
    }

    /**
     * Cancels any pending request and drops the servant; loadRecommData would create a fresh one
     * if called again.
     */
    public void onDestroy() {
        if (mRecommendBigDataServant != null) {
            mRecommendBigDataServant.cancel();
            mRecommendBigDataServant = null;
        }
    }
}
