/*
 * A data holder for a car-series page: the operating slot blocks, function modules, dealer and
 * sale info, prices, pop-ups and price-cut layers. It has no logic of its own. Each getter returns
 * the stored reference as it is, and each setter replaces it without copying. Nested static
 * classes give the inner structure: SummaryhyperlinkBean groups the top, edge and foot link
 * blocks, mini-program info, offers and a price, while OperatingplaceBean groups the cross-cut
 * card, the top pieces, a price cutter, scrolling tips and a coin record. Some fields have only a
 * getter or only a setter, so they can be set or read through only one side.
 */
package com.calbedor.main.carspeed.bean.seriessummary;

import com.calbedor.main.carspeed.bean.CarBill;
import com.calbedor.main.carspeed.bean.CarSummaryFunctionModel;
import com.calbedor.main.carspeed.bean.ChatInfo;
import com.calbedor.main.carspeed.bean.ClueInfo;
import com.calbedor.main.carspeed.bean.CommonBean;
import com.calbedor.main.carspeed.bean.ExtendCardEntity;
import com.calbedor.main.carspeed.bean.OnSaleCarDealerListInfo;
import com.calbedor.main.carspeed.bean.PopInfo;
import com.calbedor.main.carspeed.bean.PopInfoB;
import com.calbedor.main.carspeed.bean.PriceCutter;
import com.calbedor.main.carspeed.bean.PricesubScribeEntity;
import com.calbedor.main.carspeed.bean.SaleCarInfo;
import com.calbedor.main.carspeed.bean.ShareInfoEntity;
import com.calbedor.main.carspeed.bean.TransactionPriceEntity;
import com.calbedor.main.carspeed.bean.specsummary.QuestionInfo;

import java.util.List;

/**
 * 品牌车系 运营位信息+最低价信息
 *
 */
public class SeriesOperateEntity {

    private ChatInfo fcscroll;//双子星
    private SummaryhyperlinkBean serieshyperlink;//运营位信息
    private List<CarSummaryFunctionModel> pagefunctiondata;//功能模块
    private OnSaleCarDealerListInfo onsalecardealerlistinfo;//在售车经销商列表信息
    private SmallPrograme smallprograme;//小程序
    /**
     * A separate field from SummaryhyperlinkBean.preferentialcarinfo, so setting one leaves the
     * other as it was.
     */
    private PreferentialcarinfoBean preferentialcarinfo;//底部的区域的优惠信息
    private SaleCarInfo salecarinfo;//在售车关联销售信息

    /**
     * The list sits on the outer class, but its element type is nested inside
     * SummaryhyperlinkBean, so code that builds it must name
     * SeriesOperateEntity.SummaryhyperlinkBean.TopListItemBean.
     */
    private List<SummaryhyperlinkBean.TopListItemBean> toplist;//顶部功能list

    private PricesubScribeEntity mypricesubscribe;//降价提醒

    /**
     * Kept as a String, not a number, and separate from SummaryhyperlinkBean.price; the two can
     * hold different values.
     */
    private String price;//最低价
    private TransactionPriceEntity lineincrement;//成交价

    private QuestionInfo questioninfo;//问一问模块
    private ClueInfo clueinfo;//索要资料

    private PopInfo popinfo;//领券弹窗信息
    private PopInfoB popbinfo;//报价砍价浮层信息

    /**
     * An int with no initializer, so it reads 0 until setHasdownprice is called; no value is
     * checked or mapped here.
     */
    private int hasdownprice;//是否有砍价
    /**
     * A separate field from OperatingplaceBean.pricecutter; writing one does not change the other.
     */
    private PriceCutter pricecutter;//砍价浮层信息

    private List<CarPriceArea> pricedata; // 运营位下方  价格趋势+砍价

    public int getHasdownprice() {
        return hasdownprice;
    }
    public void setHasdownprice(int hasdownprice) {
        this.hasdownprice = hasdownprice;
    }
    public SaleCarInfo getSalecarinfo() {
        return salecarinfo;
    }

    public void setSalecarinfo(SaleCarInfo salecarinfo) {
        this.salecarinfo = salecarinfo;
    }

    public OnSaleCarDealerListInfo getOnsalecardealerlistinfo() {
        return onsalecardealerlistinfo;
    }

    public void setOnsalecardealerlistinfo(OnSaleCarDealerListInfo onsalecardealerlistinfo) {
        this.onsalecardealerlistinfo = onsalecardealerlistinfo;
    }

    public SmallPrograme getSmallprograme() {
        return smallprograme;
    }

    public void setSmallprograme(SmallPrograme smallprograme) {
        this.smallprograme = smallprograme;
    }

    public PreferentialcarinfoBean getPreferentialcarinfo() {
        return preferentialcarinfo;
    }

    public void setPreferentialcarinfo(PreferentialcarinfoBean preferentialcarinfo) {
        this.preferentialcarinfo = preferentialcarinfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public TransactionPriceEntity getLineincrement() {
        return lineincrement;
    }

    public void setLineincrement(TransactionPriceEntity lineincrement) {
        this.lineincrement = lineincrement;
    }


    public PricesubScribeEntity getMypricesubscribe() {
        return mypricesubscribe;
    }

    public void setMypricesubscribe(PricesubScribeEntity mypricesubscribe) {
        this.mypricesubscribe = mypricesubscribe;
    }

    public QuestionInfo getQuestioninfo() {
        return questioninfo;
    }

    public void setQuestioninfo(QuestionInfo questioninfo) {
        this.questioninfo = questioninfo;
    }

    /**
     * The accessors are spelled ClueInfo while the field is clueinfo, so JavaBeans introspection
     * sees the property as "clueInfo", not "clueinfo".
     */
    public ClueInfo getClueInfo() {
        return clueinfo;
    }

    public void setClueInfo(ClueInfo clueInfo) {
        this.clueinfo = clueInfo;
    }

    public PopInfo getPopinfo() {
        return popinfo;
    }

    public void setPopinfo(PopInfo popinfo) {
        this.popinfo = popinfo;
    }

    public PopInfoB getPopbinfo() {
        return popbinfo;
    }

    public void setPopbinfo(PopInfoB popbinfo) {
        this.popbinfo = popbinfo;
    }

    /**
     * Declared among the methods, but it is an ordinary field like the others, with setRecommend
     * and getRecommend as its only accessors.
     */
    private RecommendBean recommend;

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public void setFcscroll(ChatInfo fcscroll) {
        this.fcscroll = fcscroll;
    }

    /**
     * The matching getter is getSummaryhyperlink, not getSerieshyperlink, so bean-style tools see
     * a write-only "serieshyperlink" property and a separate read-only "summaryhyperlink" property
     * over the same field.
     */
    public void setSerieshyperlink(SummaryhyperlinkBean serieshyperlink) {
        this.serieshyperlink = serieshyperlink;
    }

    /**
     * Starts as an empty string instead of null, so getJsondata returns a non-null value until
     * setJsondata(null) is called.
     */
    private String jsondata = "";

    public String getJsondata() {
        return jsondata;
    }

    public void setJsondata(String jsondata) {
        this.jsondata = jsondata;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public ChatInfo getFcscroll() {
        return fcscroll;
    }

    /**
     * Reads the same field that setSerieshyperlink writes, even though the names differ.
     */
    public SummaryhyperlinkBean getSummaryhyperlink() {
        return serieshyperlink;
    }

    public List<SummaryhyperlinkBean.TopListItemBean> getToplist() {
        return toplist;
    }

    public void setToplist(List<SummaryhyperlinkBean.TopListItemBean> toplist) {
        this.toplist = toplist;
    }

    public List<CarPriceArea> getPricedata() {
        return pricedata;
    }

    public void setPricedata(List<CarPriceArea> pricedata) {
        this.pricedata = pricedata;
    }

    public List<CarSummaryFunctionModel> getPagefunctiondata() {
        return pagefunctiondata;
    }

    public void setPagefunctiondata(List<CarSummaryFunctionModel> pagefunctiondata) {
        this.pagefunctiondata = pagefunctiondata;
    }

    public PriceCutter getPricecutter() {
        return pricecutter;
    }

    public void setPricecutter(PriceCutter pricecutter) {
        this.pricecutter = pricecutter;
    }

    /**
     * Groups the link blocks and related data for the operating area; the outer serieshyperlink
     * field holds one instance.
     */
    public static class SummaryhyperlinkBean {
        private EdgeHyperlinkBean edgehyperlink;
        private FootHyperlinkBean foothyperlink;
        private TopHyperlinkBean tophyperlink;
        private SmallprograminfoBean smallprograminfo;
        private PreferentialcarinfoBean preferentialcarinfo;
        /**
         * A String, kept apart from the outer class's price field.
         */
        private String price;

        /**
         * tophyperlink, edgehyperlink and foothyperlink have getters but no setters, so only code
         * inside SeriesOperateEntity (nested classes share private access) or reflection can
         * assign them.
         */
        public TopHyperlinkBean getTophyperlink() {
            return tophyperlink;
        }

        public EdgeHyperlinkBean getEdgehyperlink() {
            return edgehyperlink;
        }

        public FootHyperlinkBean getFoothyperlink() {
            return foothyperlink;
        }

        public SmallprograminfoBean getSmallprograminfo() {
            return smallprograminfo;
        }
        public void setSmallprograminfo(SmallprograminfoBean smallprograminfo) {
            this.smallprograminfo = smallprograminfo;
        }
        public PreferentialcarinfoBean getPreferentialcarinfo() {
            return preferentialcarinfo;
        }

        public void setPreferentialcarinfo(PreferentialcarinfoBean preferentialcarinfo) {
            this.preferentialcarinfo = preferentialcarinfo;
        }
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Mini-program entry data; every field has both a getter and a setter.
         */
        public static class SmallprograminfoBean {

            private String id;
            private String title;
            /**
             * An int with no initializer, so it reads 0 unless set.
             */
            private int isopen;
            private List<String> heaherimage;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getIsopen() {
                return isopen;
            }

            public void setIsopen(int isopen) {
                this.isopen = isopen;
            }

            public List<String> getHeaherimage() {
                return heaherimage;
            }

            public void setHeaherimage(List<String> heaherimage) {
                this.heaherimage = heaherimage;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Footer data: price-cut IM entry, IM info, loan entry, dynamic ask-price list and footer
         * items.
         */
        public static class FootHyperlinkBean {

            //底部是否有砍价模块
            private CutIMBean cutiminfo;

            private IMInfo iminfo;

            /**
             * loaninfo and pagefootlist have getters only, while cutiminfo, iminfo and
             * dynamicaskpriceinfo can also be set.
             */
            private LoaninfoBean loaninfo;

            private List<SeriesDynamicInfo> dynamicaskpriceinfo;

            private List<CommonBean> pagefootlist;

            public List<SeriesDynamicInfo> getDynamicaskpriceinfo() {
                return dynamicaskpriceinfo;
            }

            public void setCutiminfo(CutIMBean cutiminfo) {
                this.cutiminfo = cutiminfo;
            }

            public CutIMBean getCutiminfo() {
                return cutiminfo;
            }

            public void setDynamicaskpriceinfo(List<SeriesDynamicInfo> dynamicaskpriceinfo) {
                this.dynamicaskpriceinfo = dynamicaskpriceinfo;
            }

            public IMInfo getIminfo() {
                return iminfo;
            }

            public void setIminfo(IMInfo iminfo) {
                this.iminfo = iminfo;
            }

            public LoaninfoBean getLoaninfo() {
                return loaninfo;
            }

            public List<CommonBean> getPagefootlist() {
                return pagefootlist;
            }

            /**
             * Its typeid is a String here, while TopListItemBean and Carhelpinfo use an int
             * typeid; code that compares them has to convert.
             */
            public static class CutIMBean {
                private String title;
                private String subtitle;
                private String tag;
                private String typeid;
                private String linkurl;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public String getTypeid() {
                    return typeid;
                }

                public void setTypeid(String typeid) {
                    this.typeid = typeid;
                }

                public String getLinkurl() {
                    return linkurl;
                }

                public void setLinkurl(String linkurl) {
                    this.linkurl = linkurl;
                }
            }

            /**
             * Read-only from outside: title, linkurl and rnlinkurl have getters but no setters.
             */
            public static class LoaninfoBean {
                /**
                 * 汽车精选
                 */
                private String title;
                private String linkurl;
                private String rnlinkurl;

                public String getTitle() {
                    return title;
                }

                public String getLinkurl() {
                    return linkurl;
                }

                public String getRnlinkurl() {
                    return rnlinkurl;
                }

            }

        }

        /**
         * Element type for the outer toplist; typeid is an int that reads 0 unless set.
         */
        public static class TopListItemBean {

            private String icon;
            private String linkurl;
            private int typeid;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }
        }

        /**
         * Holds only the top-right item list, which has a getter and no setter.
         */
        public static class EdgeHyperlinkBean {


            private List<CommonBean> toprightlist;

            public List<CommonBean> getToprightlist() {
                return toprightlist;
            }

        }

        /**
         * Header data: two CarBill blocks, a help-info list, share info, a QR code string and a
         * cloud showroom entry.
         */
        public static class TopHyperlinkBean {

            private CarBill carsheetsquare;
            private CarBill cpsbeautycar;//CPS美容车型，跟carlistresult一样结构
            private List<Carhelpinfo> carhelpinfolist;
            private ShareInfoEntity shareinfo;
            private String carqrcode;
            private CloudShowInfo cloudshowinfo;
            // 云展厅入口
            public CloudShowInfo getCloudshowinfo() {
                return cloudshowinfo;
            }

            public void setCloudshowinfo(CloudShowInfo cloudshowinfo) {
                this.cloudshowinfo = cloudshowinfo;
            }
            /**
             * Exposes its two fields as public, with no accessors, so callers read and write icon
             * and linkurl directly.
             */
            public static class CloudShowInfo{
                public String icon;  //图标
                public String linkurl;
            }

            public CarBill getCpsbeautycar() {
                return cpsbeautycar;
            }

            public List<Carhelpinfo> getCarhelpinfolist() {
                return carhelpinfolist;
            }

            public void setCarhelpinfolist(List<Carhelpinfo> carhelpinfolist) {
                this.carhelpinfolist = carhelpinfolist;
            }

            /**
             * Returns the carsheetsquare field despite the getter's name; cpsbeautycar is a
             * separate CarBill with its own getter.
             */
            public CarBill getCarlistresult() {
                return carsheetsquare;
            }

            public ShareInfoEntity getShareinfo() {
                return shareinfo;
            }

            /**
             * A plain String with a getter and no setter.
             */
            public String getCarqrcode() {
                return carqrcode;
            }


            /**
             * Read-only: typeid, linkurl and iconurl have getters and no setters.
             */
            public static class CarlistresultBean {

                private int typeid;
                private String linkurl;
                private String iconurl;

                public int getTypeid() {
                    return typeid;
                }


                public String getLinkurl() {
                    return linkurl;
                }


                public String getIconurl() {
                    return iconurl;
                }

            }

        }

        /**
         * Element type of TopHyperlinkBean.carhelpinfolist; count and typeid are ints that read 0
         * unless set, and price and suffix are kept as separate strings.
         */
        public static class Carhelpinfo {

            private String name;
            private int typeid;
            private String linkurl;
            private int count;
            private String price;
            private String suffix;

            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSuffix() {
                return suffix;
            }

            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }
        }
    }


    /**
     * Wraps one RecommendSeriesEntity, reachable only through its getter.
     */
    public static class RecommendBean {


        private RecommendSeriesEntity seriesrecommend;

        public RecommendSeriesEntity getSeriesrecommend() {
            return seriesrecommend;
        }


    }

    public static class RecommendSeriesEntity {
    }


    /**
     * Groups the operating slot parts; it is a standalone nested type with no field in the outer
     * class.
     */
    public static class OperatingplaceBean {
        //砍掉运营位集合
        private ExtendCardEntity crosscut;
        //顶部  秒杀，降价，成交价，砍价，为了控制方便，直接将集合添加到运营位下
        private Curdpieces curdpieces;
        // 第二粒药，预约降价
        private PriceCutter pricecutter;
        /**
         * Holds the scrolling tips as a DanmuInfo, whose list carries DanmuItemInfo entries.
         */
        private DanmuInfo tipsinfo;

        // 底部使用  存储金币情况
        private GoldLineBean goldlinebackup;

        /**
         * goldlinebackup has a getter but no setter, unlike the other fields in this class.
         */
        public GoldLineBean getGoldlinebackup() {
            return goldlinebackup;
        }


        public ExtendCardEntity getCrosscut() {
            return crosscut;
        }

        public void setCrosscut(ExtendCardEntity crosscut) {
            this.crosscut = crosscut;
        }

        public Curdpieces getCurdpieces() {
            return curdpieces;
        }

        public void setCurdpieces(Curdpieces curdpieces) {
            this.curdpieces = curdpieces;
        }

        public PriceCutter getPricecutter() {
            return pricecutter;
        }

        public void setPricecutter(PriceCutter pricecutter) {
            this.pricecutter = pricecutter;
        }

        public DanmuInfo getTipsinfo() {
            return tipsinfo;
        }

        public void setTipsinfo(DanmuInfo tipsinfo) {
            this.tipsinfo = tipsinfo;
        }

        /**
         * Public fields with no accessors, read and written directly.
         */
        public static class DanmuItemInfo{
            public String icon;  //图标
            public String content;
        }
        public static class DanmuInfo{
            /**
             * Has no access modifier, so code in the same package can reach the list directly as
             * well as through getList and setList.
             */
            List<DanmuItemInfo> list;

            public List<DanmuItemInfo> getList() {
                return list;
            }

            public void setList(List<DanmuItemInfo> list) {
                this.list = list;
            }
        }

        /**
         * A wrapper whose only content is a list of BeancurdpieceBean items.
         */
        public static class Curdpieces{

            private List<BeancurdpieceBean> list;

            public List<BeancurdpieceBean> getList() {
                return list;
            }

            public void setList(List<BeancurdpieceBean> list) {
                this.list = list;
            }


        }
        /**
         * All five fields have getters only, so instances can only be filled by code with private
         * access or by reflection.
         */
        public static class BeancurdpieceBean {
            private String title;
            private String linke;
            private String subtitle;
            private int typeid;
            /**
             * typeid and ishot are ints that read 0 unless assigned.
             */
            private int ishot;

            public String getTitle() {
                return title;
            }

            public String getLinke() {
                return linke;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public int getTypeid() {
                return typeid;
            }

            public int getIshot() {
                return ishot;
            }
        }
    }
}
