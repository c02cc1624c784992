/*
 * Deprecated singleton entry point that builds a new AreaServant on each call. Each call uses the
 * given cache policy and caching flag and starts a province request with the stored timestamp; the
 * result reaches the listener.
 */
package com.calbedor.mainlib.business.location.request;

import android.content.Context;

import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.List;

/**
 * 省份列表请求入口
 */
@Deprecated
public class SaleRequestManager {
    private static SaleRequestManager mSaleRequestManager = new SaleRequestManager();

    public static synchronized SaleRequestManager getInstance() {        
        if (mSaleRequestManager == null) {
            mSaleRequestManager = new SaleRequestManager();
        }
        return mSaleRequestManager;
    }

    public void getProvinceList(Context context, AHBaseServant.ReadCachePolicy cachePolicy, boolean isAddCache,
            ResponseListener<List<ProvinceEntity>> listener) {
        AreaServant serant = new AreaServant(cachePolicy, isAddCache);
        serant.getAreaData(listener);

    }
}
