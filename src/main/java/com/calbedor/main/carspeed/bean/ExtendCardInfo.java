/*
 * Holds the data for one extended card as plain fields with get/set pairs. A nested static class
 * describes each entry of its pop-layer list. No accessor checks, copies or converts its value, so
 * null strings and zero ints pass through unchanged. A list handed to setPoplayerlist is the same
 * object getPoplayerlist returns, so it stays shared with the caller. Both the outer class and
 * CpsCardPopInfo implement Serializable, so a card and its pop entries can be written together by
 * Java serialization when the list instance is itself serializable.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.List;

public class ExtendCardInfo implements Serializable {

    /**
     * Entries of the pop layer; null until setPoplayerlist is called, so readers must handle a
     * missing list as well as an empty one.
     */
    private List<CpsCardPopInfo> poplayerlist;

    /**
     * Click and show action strings are stored as given; this card-level pair is separate from the
     * pair that each CpsCardPopInfo carries.
     */
    private String clickaction;

    private String showaction;

    private String extvalue;

    /**
     * Plain int that is 0 when never set; the class attaches no meaning or range check to it.
     */
    private int hot;

    public String getClickaction() {
        return clickaction;
    }

    public void setClickaction(String clickaction) {
        this.clickaction = clickaction;
    }

    public String getShowaction() {
        return showaction;
    }

    public void setShowaction(String showaction) {
        this.showaction = showaction;
    }

    public String getExtvalue() {
        return extvalue;
    }

    public void setExtvalue(String extvalue) {
        this.extvalue = extvalue;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    /**
     * Declared without an access modifier, so code in the same package can read and write id
     * directly, not only through the getter and setter.
     */
    int id;

    /**
     * description
     */
    private String title;

    /**
     * button
     */
    private String btntitle;

    /**
     * 提交类型
     */
    private int submittype;

    /**
     * 类型ID
     */
    private int typeid;

    /**
     * 链接地址
     */
    private String linkurl;

    /**
     * cpscard
     * logo
     */
    private String logo;

    /**
     * 透传：provinceId、cityId、contentId、userId、clickid
     */
    private String copa;

    /**
     * Stored and returned unchanged; like the other strings it stays null until set.
     */
    private String realdeliverpage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtntitle() {
        return btntitle;
    }

    public void setBtntitle(String btntitle) {
        this.btntitle = btntitle;
    }

    public int getSubmittype() {
        return submittype;
    }

    public void setSubmittype(int submittype) {
        this.submittype = submittype;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public String getRealdeliverpage() {
        return realdeliverpage;
    }

    public void setRealdeliverpage(String realdeliverpage) {
        this.realdeliverpage = realdeliverpage;
    }

    public List<CpsCardPopInfo> getPoplayerlist() {
        return poplayerlist;
    }

    public void setPoplayerlist(List<CpsCardPopInfo> poplayerlist) {
        this.poplayerlist = poplayerlist;
    }

    /**
     * The accessors for poplayertitle come before the field they use; Java allows this, and the
     * order of declarations here has no effect on behavior.
     */
    public String getPoplayertitle() {
        return poplayertitle;
    }

    public void setPoplayertitle(String poplayertitle) {
        this.poplayertitle = poplayertitle;
    }

    /**
     * 竞品cps带弹层
     */
    private String poplayertitle;

    /**
     * Static nested, so an instance is created without an ExtendCardInfo, as new
     * ExtendCardInfo.CpsCardPopInfo(), and serializing it does not pull in an outer object.
     */
    public static class CpsCardPopInfo implements Serializable {
        /**
         * Each pop entry keeps its own show, click and ext values, independent of the same-named
         * fields on the enclosing card.
         */
        private String showaction;
        private String clickaction;
        private String extvalue;

        // 车系Id
        private int carseriesid;

        //车系图片
        private String carseriesimg;

        //文字
        private String cpsadtext;

        //按钮文字
        private String cpsadbuttontext;

        //按钮链接
        private String cpsadlinkurl;

        /**
         * The carseriesname field these accessors use is declared just below them and is null
         * until set.
         */
        public String getCarseriesname() {
            return carseriesname;
        }

        public void setCarseriesname(String carseriesname) {
            this.carseriesname = carseriesname;
        }
 //车系名称
        private String carseriesname;

        public int getCarseriesid() {
            return carseriesid;
        }

        public void setCarseriesid(int carseriesid) {
            this.carseriesid = carseriesid;
        }

        public String getCarseriesimg() {
            return carseriesimg;
        }

        public void setCarseriesimg(String carseriesimg) {
            this.carseriesimg = carseriesimg;
        }

        public String getCpsadtext() {
            return cpsadtext;
        }

        public void setCpsadtext(String cpsadtext) {
            this.cpsadtext = cpsadtext;
        }

        public String getCpsadbuttontext() {
            return cpsadbuttontext;
        }

        public void setCpsadbuttontext(String cpsadbuttontext) {
            this.cpsadbuttontext = cpsadbuttontext;
        }

        public String getCpsadlinkurl() {
            return cpsadlinkurl;
        }

        public void setCpsadlinkurl(String cpsadlinkurl) {
            this.cpsadlinkurl = cpsadlinkurl;
        }

        public String getShowaction() {
            return showaction;
        }

        public void setShowaction(String showaction) {
            this.showaction = showaction;
        }

        public String getClickaction() {
            return clickaction;
        }

        public void setClickaction(String clickaction) {
            this.clickaction = clickaction;
        }

        public String getExtvalue() {
            return extvalue;
        }

        public void setExtvalue(String extvalue) {
            this.extvalue = extvalue;
        }
    }
}
