package com.calbedor.advertsdk.common.bean;

import java.util.List;

/** One part of an ad (title, image, GIF...): its content and where a click on it leads. */
public class AdvertCommonPartBean {
    public String src;
    public String land;
    public List<String> links;
}
