package com.calbedor.advertsdk.common.bean;

import java.util.List;

/** The ads one request returned. */
public class AdvertResultBean {
    public List<AdvertItemBean> list;
}
