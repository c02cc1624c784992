/*
 * Bundles the parts of a spec price-inquiry result into one object: two MoreSendlInfo values, an
 * InquiryPriceBean, and a map of SpecInquiryPriceBean keyed by Integer, each with plain get and
 * set access.
 */
package com.calbedor.main.carspeed.bean;

import java.util.Map;

public class SpecInquiryPriceResult {

    /**
     * The fields have package access, so classes in this package can read and write them without
     * the accessors. Each one is null until it is set.
     */
    MoreSendlInfo moresendlinfo;
    Map<Integer, SpecInquiryPriceBean> specInquiryMap;
    InquiryPriceBean inquiryPriceBean;
    MoreSendlInfo oneflow;

    public MoreSendlInfo getMoresendlinfo() {
        return moresendlinfo;
    }

    public void setMoresendlinfo(MoreSendlInfo moresendlinfo) {
        this.moresendlinfo = moresendlinfo;
    }

    public Map<Integer, SpecInquiryPriceBean> getSpecInquiryMap() {
        return specInquiryMap;
    }

    public void setSpecInquiryMap(Map<Integer, SpecInquiryPriceBean> specInquiryMap) {
        this.specInquiryMap = specInquiryMap;
    }

    public InquiryPriceBean getInquiryPriceBean() {
        return inquiryPriceBean;
    }

    public void setInquiryPriceBean(InquiryPriceBean inquiryPriceBean) {
        this.inquiryPriceBean = inquiryPriceBean;
    }

    public MoreSendlInfo getOneflow() {
        return oneflow;
    }

    public void setOneflow(MoreSendlInfo oneflow) {
        this.oneflow = oneflow;
    }
}
