/*
 * Turns an advert response into two position-keyed sets for a list. Items carrying ad content go
 * to a WrapperAdapter for insertion, and items accepted by isAddStatistics go to an
 * AdvertVisFuncAdapter for visibility statistics. Each item's posindex becomes a list position
 * through getRealInsertPosition, using the offset from setPostionOffset. cancelSDKAdvert stops the
 * request and drops both adapters.
 */
package com.calbedor.advertlib.common.sdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertsdk.common.adapter.AdvertVisFuncAdapter;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;

import java.util.List;

/**
 * 信息流的广告业务逻辑处理基类
 *
 */
@Deprecated
public class AdvertInfoStreamModel extends AdvertCommonModel {

    protected WrapperAdapter pAdvertAdapter;
    protected AdvertVisFuncAdapter advertVisFuncAdapter;

    /**
     * 广告数据，在从服务器请求回来数据时开始计算应该插入的位置的偏移量，用于和列表数据的原始位置相加来计算广告实际应该插入的位置
     */
    private int offsetPos = 0;

    /**
     * Leaves both adapters null and ignores the context.
     */
    public AdvertInfoStreamModel(Context context) {

    }

    public AdvertInfoStreamModel(WrapperAdapter tPAdvertAdapter, AdvertVisFuncAdapter tAdvertVisFuncAdapter) {

        pAdvertAdapter = tPAdvertAdapter;
        advertVisFuncAdapter = tAdvertVisFuncAdapter;

    }

    /**
     * Builds its own visibility adapter over the list adapter and tags its statistics with
     * tStatTag.
     */
    public AdvertInfoStreamModel(WrapperAdapter tPAdvertAdapter, String tStatTag) {

        pAdvertAdapter = tPAdvertAdapter;
        advertVisFuncAdapter = new AdvertVisFuncAdapter(pAdvertAdapter);
        advertVisFuncAdapter.setVisibleStatisticsTag(tStatTag);

    }

    public AdvertVisFuncAdapter getAdvertVisFuncAdapter() {
        return advertVisFuncAdapter;
    }

    public void setPostionOffset(int pPostionOffset) {
        offsetPos = pPostionOffset;
    }

    @Override
    public void cancelSDKAdvert() {
        super.cancelSDKAdvert();
        if (pAdvertAdapter != null) {
            pAdvertAdapter = null;
        }
        if (advertVisFuncAdapter != null) {
            advertVisFuncAdapter = null;
        }
    }

    @Override
    public void onReceiveData(AdvertResultBean dataBean, Object tag) {

        List<AdvertItemBean> advertItemBeanList = null;
        if (dataBean == null) {
        } else {
            advertItemBeanList = dataBean.list;
        }

        // A null or empty list leaves both adapters holding their previous data.
        if (null != advertItemBeanList && advertItemBeanList.size() > 0) {
            SparseArray<AdvertItemBean> adverts = new SparseArray<>();
            SparseArray<AdvertItemBean> advertsData = new SparseArray<>();
            AdvertItemBean mItemBean = null;
            int pos = 0;
            for (int i = 0; i < advertItemBeanList.size(); i++) {
                mItemBean = advertItemBeanList.get(i);
                if (null == mItemBean || TextUtils.isEmpty(mItemBean.areaid)) {// 数据有问题和广告位无法识别
                    continue;
                }
                // Keys are list positions, so two items resolving to the same position keep only
                // the later one in each SparseArray.
                pos = getRealInsertPosition(mItemBean.posindex);
                if (isAddStatistics(mItemBean)) {
                    adverts.put(pos, mItemBean);
                }
                if (mItemBean.addata != null) {
                    advertsData.put(pos, mItemBean);
                }
            }

            // When no item carries addata, the list adapter is given null rather than an empty
            // array.
            if(advertsData.size()!=0){
                pAdvertAdapter.setData(advertsData);
            }else {
                pAdvertAdapter.setData((SparseArray) null);
            }
            advertVisFuncAdapter.setData(adverts);

        }
    }

    /**
     * The default counts every valid item for statistics; returning false keeps an item out of the
     * visibility data only, not out of the list data.
     */
    protected boolean isAddStatistics(AdvertItemBean pAdvertItemBean) {
        return true;
    }

    protected int getRealInsertPosition(int pPosIdx) {
        // posindex is 1-based: posindex 3 with offset 2 gives 4, and posindex 0 with offset 0
        // gives -1, which is clamped to 0.
        int pos = pPosIdx - 1 + offsetPos;
        return pos < 0 ? 0 : pos;
    }

}
