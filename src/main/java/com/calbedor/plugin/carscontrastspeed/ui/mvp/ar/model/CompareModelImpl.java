/*
 * Fetches comparison data for a series id through a SpecCompareServant flagged for AR use, and
 * passes each success or failure unchanged to the caller's SecureResponseListener. onDestroy
 * releases the request held in the servant field.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.model;

import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mvp.base.IBaseModel;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.bean.ContrastEntity;
import com.calbedor.plugin.carscontrastspeed.servant.SpecCompareServant;
import com.calbedor.plugin.carscontrastspeed.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrastspeed.utils.RequestUtil;

public class CompareModelImpl implements IBaseModel {
    /**
     * Set on each getCompareDatas call, so onDestroy releases only the servant from the most
     * recent request.
     */
    private SpecCompareServant mSpecCompareServant;

    public void getCompareDatas(final String seriesid,final SecureResponseListener<ContrastEntity> callback) {
        // A new servant is built on every call, replacing any earlier one in the field.
        mSpecCompareServant = new SpecCompareServant(false);
        mSpecCompareServant.setFromAR(true);
        LocationHelperWrapper.getChoseCityId();
        // The anonymous listener adapts the plain ResponseListener of the servant to the secure
        // listener given by the presenter.
        mSpecCompareServant.getCompareDataWithSeriesId(seriesid, new ResponseListener<ContrastEntity>() {
            @Override
            public void onReceiveData(ContrastEntity data, EDataFrom from, Object tag) {
                callback.onReceiveData(data,from,tag);
            }

            @Override
            public void onFailure(AHError e, Object tag) {
                callback.onFailure(e,tag);
            }
        });

    }


    public void onDestroy() {
        RequestUtil.releaseRequest(mSpecCompareServant);
    }
}
