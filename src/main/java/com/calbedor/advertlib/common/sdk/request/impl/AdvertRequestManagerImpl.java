package com.calbedor.advertlib.common.sdk.request.impl;

import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;

/**
 * Runs a model's ad requests through MainAppAdvertRequest at the priority it set: one request at a
 * time (a new load cancels the one before), its answer and tag going to the model.
 */
public class AdvertRequestManagerImpl {
    private final ResponseListener<AdvertResultBean> mListener;
    private AHBaseServant.AHPriority mPriority = AHBaseServant.AHPriority.NORMAL;
    private MainAppAdvertRequest mRequest;

    public AdvertRequestManagerImpl(ResponseListener<AdvertResultBean> listener) {
        mListener = listener;
    }

    public void setAdvertPriority(AHBaseServant.AHPriority priority) {
        if (priority != null) {
            mPriority = priority;
        }
    }

    public void loadSDKAdvert(HashMap<String, String> areaParams) {
        loadSDKAdvert(areaParams, null);
    }

    public void loadSDKAdvert(HashMap<String, String> areaParams, Object tag) {
        cancelSDKAdvert();
        mRequest = new MainAppAdvertRequest();
        mRequest.setPriority(mPriority);
        mRequest.setTag(tag);
        mRequest.getAdvertData(areaParams == null ? new HashMap<String, String>() : areaParams, mListener);
    }

    public void cancelSDKAdvert() {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }
}
