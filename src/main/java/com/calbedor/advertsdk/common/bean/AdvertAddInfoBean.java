package com.calbedor.advertsdk.common.bean;

import java.util.List;

/** Extra info of an ad part: what its expanded content is (1 image, 101 GIF, 2 video) and the close report URLs. */
public class AdvertAddInfoBean {
    public int contentstype;
    public List<String> closepvurl;
}
