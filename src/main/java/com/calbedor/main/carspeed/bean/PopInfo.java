/*
 * Holds two pieces of display data, a ClueCollect and a FloatInfo, each with a getter and setter
 * on the outer object. Both nested classes are inner (non-static) classes, so each instance is
 * bound to an enclosing PopInfo. From outside, one must be created as popInfo.new ClueCollect(); a
 * plain new ClueCollect() does not compile there. None of these types implements Serializable, and
 * no accessor validates or copies its argument.
 */
package com.calbedor.main.carspeed.bean;

public class PopInfo {
    //漏斗层展示数据
    private ClueCollect cluecollect;

    public ClueCollect getCluecollect() {
        return cluecollect;
    }

    public void setCluecollect(ClueCollect cluecollect) {
        this.cluecollect = cluecollect;
    }

    /**
     * The floatinfo field read here is declared after the accessors; it is null until setFloatinfo
     * is called.
     */
    public FloatInfo getFloatinfo() {
        return floatinfo;
    }

    public void setFloatinfo(FloatInfo floatinfo) {
        this.floatinfo = floatinfo;
    }

    //悬浮框展示数据
    private FloatInfo floatinfo;

    /**
     * Every field in ClueCollect is a plain string or int passed straight through its accessors.
     * popcount and seriesid default to 0, and every string except askpriceno defaults to null.
     */
    public class ClueCollect {
        private int popcount;//展示本页面的次数
        private int seriesid;
        private String seriesname; //车系名称
        private String seriesimgurl; //车系图片
        private String guideprice;//车系指导价
        private String bigtitle; //大标题
        private String reduceprice; //降价
        private String reduceunit; //降价的单位
        private String reducename; //降价的名称
        private String buttontext;//按钮文字
        private String buttonurl;//按钮图片
        /**
         * buttontextb is a separate field beside buttontext; setting one leaves the other
         * unchanged.
         */
        private String buttontextb;
        /**
         * Defaults to an empty string, so a reader gets "" rather than null when it was never set.
         */
        private String askpriceno = ""; //询价条数
        private String eid;//询价页面跳转之后的底价弹层
        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }
        public String getAskpriceno() {
            return askpriceno;
        }

        public void setAskpriceno(String askpriceno) {
            this.askpriceno = askpriceno;
        }
        public String getButtontextb() {
            return buttontextb;
        }

        public void setButtontextb(String buttontextb) {
            this.buttontextb = buttontextb;
        }

        public String getReducename() {
            return reducename;
        }

        public void setReducename(String reducename) {
            this.reducename = reducename;
        }

        public int getPopcount() {
            return popcount;
        }

        public void setPopcount(int popcount) {
            this.popcount = popcount;
        }

        public String getReduceunit() {
            return reduceunit;
        }

        public void setReduceunit(String reduceunit) {
            this.reduceunit = reduceunit;
        }

        public String getGuideprice() {
            return guideprice;
        }

        public void setGuideprice(String guideprice) {
            this.guideprice = guideprice;
        }

        public String getBigtitle() {
            return bigtitle;
        }

        public void setBigtitle(String bigtitle) {
            this.bigtitle = bigtitle;
        }

        public String getSeriesimgurl() {
            return seriesimgurl;
        }

        public void setSeriesimgurl(String seriesimgurl) {
            this.seriesimgurl = seriesimgurl;
        }

        public int getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(int seriesid) {
            this.seriesid = seriesid;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public void setSeriesname(String seriesname) {
            this.seriesname = seriesname;
        }

        public String getReduceprice() {
            return reduceprice;
        }

        public void setReduceprice(String reduceprice) {
            this.reduceprice = reduceprice;
        }

        public String getButtontext() {
            return buttontext;
        }

        public void setButtontext(String buttontext) {
            this.buttontext = buttontext;
        }

        public String getButtonurl() {
            return buttonurl;
        }

        public void setButtonurl(String buttonurl) {
            this.buttonurl = buttonurl;
        }
    }

    /**
     * Holds only a title and an int count, defaulting to null and 0; like ClueCollect, each
     * instance keeps an implicit reference to its PopInfo.
     */
    public class FloatInfo {
        private String title;
        private int count;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
