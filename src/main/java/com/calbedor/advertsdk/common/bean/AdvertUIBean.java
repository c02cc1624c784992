package com.calbedor.advertsdk.common.bean;

import java.util.List;

/** The parts an ad is drawn from: title, image, GIF, buttons, extra info and, for creatives, its combined panels. */
public class AdvertUIBean {
    public AdvertCommonPartBean title;
    public AdvertCommonPartBean img;
    public AdvertCommonPartBean gif;
    public List<AdvertCommonPartBean> buttons;
    public AdvertAddInfoBean info;
    public List<AdvertUIBean> combines;
}
