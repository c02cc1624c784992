package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.*;

public class RemmendBigEntity implements Serializable {
    private List<RemmendBigEntity.SerieslistBean> noseriesrecommendinfo;
    private RemmendBigEntity.RecommendPKInfo pkinfo;
    private String recommendinfo;
    public List<RemmendBigEntity.SerieslistBean> getNoseriesrecommendinfo() { return noseriesrecommendinfo; }
    public RemmendBigEntity.RecommendPKInfo getPkinfo() { return pkinfo; }
    public String getRecommendinfo() { return recommendinfo; }
    public static class RecommendPKInfo implements Serializable {
        private String list;
        private String title;
        public String getList() { return list; }
        public String getTitle() { return title; }
    }
    public static class SerieslistBean implements Serializable {
        private String btnlinkurl;
        private String btntitle;
        private String image;
        private String priceinfo;
        private String seriesid;
        private String seriesname;
        private String specid;
        private String specname;
        private String specprice;
        private String tip;
        public String getBtnlinkurl() { return btnlinkurl; }
        public String getBtntitle() { return btntitle; }
        public String getImage() { return image; }
        public String getPriceinfo() { return priceinfo; }
        public String getSeriesid() { return seriesid; }
        public String getSeriesname() { return seriesname; }
        public String getSpecid() { return specid; }
        public String getSpecname() { return specname; }
        public String getSpecprice() { return specprice; }
        public String getTip() { return tip; }
    }
}
