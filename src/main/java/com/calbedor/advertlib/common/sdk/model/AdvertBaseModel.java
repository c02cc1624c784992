package com.calbedor.advertlib.common.sdk.model;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;

/** A screen's ad logic: it asks for the ads of its areas and hears the answer as a response listener. */
public abstract class AdvertBaseModel extends ResponseListener<AdvertResultBean> {

    public abstract void loadSDKAdvert(HashMap<String, String> areaParams);

    public abstract void cancelSDKAdvert();
}
