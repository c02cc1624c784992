/*
 * Base for advert models that pass priority, load and cancel calls to an AdvertRequestManagerImpl
 * built with the model itself. Results arriving through the three-argument onReceiveData go
 * through AdvertRequestUtil.thirdReport before reaching the subclass's two-argument onReceiveData.
 */
package com.calbedor.advertlib.common.sdk.model;

import com.calbedor.advertlib.common.sdk.request.impl.AdvertRequestManagerImpl;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.request.AdvertRequestUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.HashMap;

public abstract class AdvertCommonModel extends AdvertBaseModel {

    protected AdvertRequestManagerImpl servant = new AdvertRequestManagerImpl(this);

    /**
     * 设置请求优先级
     *
     * @param priority
     */
    public void setAdvertPriority(AHBaseServant.AHPriority priority) {

        if (servant != null) {
            servant.setAdvertPriority(priority);
        }

    }

    /**
     * 设置请求参数，开始请求数据
     *
     * @param areaParams
     * @param tag
     */
    public void loadSDKAdvert(HashMap<String, String> areaParams, Object tag) {

        if (servant != null) {
            servant.loadSDKAdvert(areaParams, tag);
        }

    }

    /**
     * 开始请求数据
     *
     * @param areaParams
     */
    @Override
    public void loadSDKAdvert(HashMap<String, String> areaParams) {

        if (servant != null) {
            servant.loadSDKAdvert(areaParams);
        }

    }

    /**
     * 取消广告的请求
     */
    @Override
    public void cancelSDKAdvert() {

        if (servant != null) {
            servant.cancelSDKAdvert();
            // Dropping the servant turns every later priority, load or cancel call into a no-op,
            // so a cancelled model cannot load again.
            servant = null;
        }

    }

    @Override
    public void onReceiveData(AdvertResultBean dataBean, EDataFrom eDataFrom, Object tag) {
        // Reporting runs before the subclass sees the data; the data source argument is not passed
        // on.
        AdvertRequestUtil.thirdReport(dataBean);
        onReceiveData(dataBean, tag);
    }

    abstract public void onReceiveData(AdvertResultBean dataBean, Object tag);

    /**
     * Failures are ignored unless a subclass overrides this.
     */
    @Override
    public void onFailure(AHError error, Object tag) {

    }

}
