/*
 * Describes a series buy-car card as a tree of plain beans: top-level button and series fields,
 * plus three optional sections for dealer discounts, mall discounts and coupons. The mall section
 * nests three offer beans of its own, flash sale, ten percent and down payment, and the coupon
 * section holds a list of CouponItem entries. Every accessor only stores or returns a field, so a
 * section is null until its setter runs. Callers walking the tree, for example
 * getMalldiscounts().getFlashsale(), must check each level for null. All nested types are static,
 * so they can be created without an enclosing instance.
 */
package com.calbedor.main.carspeed.bean.newcar;

import java.util.List;

public class SeriesBuyCarEntity {

    /**
     * The top-level button text and link are separate from the same-named fields inside the
     * discount beans and are never copied between them.
     */
    private String buttontitle;
    private String buttonsubtitle;
    private String buttonurl;
    private int seriesid;
    private String seriesname;
    private String seriesimgurl;
    /**
     * The guide price is kept only as ready display text here, unlike the int guideprice inside
     * FlashsaleBean.
     */
    private String seriesguidepricedesc;
    /**
     * The three section references start as null and are returned exactly as stored, without
     * copying.
     */
    private DealerdiscountsBean dealerdiscounts;
    private MalldiscountsBean malldiscounts;
    /**
     * coupon points to a CouponBean, which in turn holds the CouponItem list, and both levels can
     * be null.
     */
    private CouponBean coupon;

    public String getButtontitle() {
        return buttontitle;
    }

    public void setButtontitle(String buttontitle) {
        this.buttontitle = buttontitle;
    }

    public String getButtonsubtitle() {
        return buttonsubtitle;
    }

    public void setButtonsubtitle(String buttonsubtitle) {
        this.buttonsubtitle = buttonsubtitle;
    }

    public String getButtonurl() {
        return buttonurl;
    }

    public void setButtonurl(String buttonurl) {
        this.buttonurl = buttonurl;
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

    public String getSeriesimgurl() {
        return seriesimgurl;
    }

    public void setSeriesimgurl(String seriesimgurl) {
        this.seriesimgurl = seriesimgurl;
    }

    public String getSeriesguidepricedesc() {
        return seriesguidepricedesc;
    }

    public void setSeriesguidepricedesc(String seriesguidepricedesc) {
        this.seriesguidepricedesc = seriesguidepricedesc;
    }

    /**
     * Returns the stored reference itself, so edits made through it change this entity's dealer
     * section.
     */
    public DealerdiscountsBean getDealerdiscounts() {
        return dealerdiscounts;
    }

    public void setDealerdiscounts(DealerdiscountsBean dealerdiscounts) {
        this.dealerdiscounts = dealerdiscounts;
    }

    public MalldiscountsBean getMalldiscounts() {
        return malldiscounts;
    }

    /**
     * Replacing the mall section drops all three of its offers at once, since they live only
     * inside that bean.
     */
    public void setMalldiscounts(MalldiscountsBean malldiscounts) {
        this.malldiscounts = malldiscounts;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * Dealer discount section: a title, an icon, a discount title and description, and its own
     * button text, link and description, all plain strings that default to null.
     */
    public static class DealerdiscountsBean {

        private String title;
        private String icon;
        private String discountstitle;
        /**
         * Spelled discountstdesc here but discountsdesc in DownpaymentBean, so code that moves
         * values between the two must use each name as it stands.
         */
        private String discountstdesc;
        private String buttontitle;
        private String buttonurl;
        private String buttondesc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDiscountstitle() {
            return discountstitle;
        }

        public void setDiscountstitle(String discountstitle) {
            this.discountstitle = discountstitle;
        }

        public String getDiscountstdesc() {
            return discountstdesc;
        }

        public void setDiscountstdesc(String discountstdesc) {
            this.discountstdesc = discountstdesc;
        }

        public String getButtontitle() {
            return buttontitle;
        }

        public void setButtontitle(String buttontitle) {
            this.buttontitle = buttontitle;
        }

        public String getButtonurl() {
            return buttonurl;
        }

        public void setButtonurl(String buttonurl) {
            this.buttonurl = buttonurl;
        }

        public String getButtondesc() {
            return buttondesc;
        }

        public void setButtondesc(String buttondesc) {
            this.buttondesc = buttondesc;
        }
    }

    /**
     * Mall discount section: one title plus up to three offers, each held in its own bean and each
     * null until set, so any subset of flash sale, ten percent and down payment may be present.
     */
    public static class MalldiscountsBean {

        private String title;
        /**
         * Each offer field holds a different bean type, so the three cannot be swapped or kept in
         * one list without a common type.
         */
        private FlashsaleBean flashsale;
        private TenpercentBean tenpercent;
        private DownpaymentBean downpayment;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public FlashsaleBean getFlashsale() {
            return flashsale;
        }

        public void setFlashsale(FlashsaleBean flashsale) {
            this.flashsale = flashsale;
        }

        public TenpercentBean getTenpercent() {
            return tenpercent;
        }

        public void setTenpercent(TenpercentBean tenpercent) {
            this.tenpercent = tenpercent;
        }

        public DownpaymentBean getDownpayment() {
            return downpayment;
        }

        public void setDownpayment(DownpaymentBean downpayment) {
            this.downpayment = downpayment;
        }

        /**
         * Flash sale offer for one spec: int prices with matching display strings, the spec image,
         * count, id and name, and a button.
         */
        public static class FlashsaleBean {

            private String icon;
            private String discountstitle;
            private String specimgurl;
            private int speccount;
            /**
             * specid identifies the single spec shown next to specimgurl and specname, and it
             * defaults to 0 when unset.
             */
            private int specid;
            private String specname;
            /**
             * flashprice and flashpricedesc are set separately. Changing the int never updates the
             * text, so both must be set to stay consistent.
             */
            private int flashprice;
            private String flashpricedesc;
            /**
             * The guide price is split the same way: guideprice holds the number and
             * guidepricedesc holds the text, with no link between them.
             */
            private int guideprice;
            private String guidepricedesc;
            private String buttontitle;
            private String buttonurl;
            /**
             * buttondesc and flashsaletype start as empty strings rather than null, so their
             * getters return "" unless a setter stores something else, null included.
             */
            private String buttondesc = "";
            private String flashsaletype = "";
            /**
             * Unlike buttondesc, speclisttargeturl has no initial value and reads as null until
             * set.
             */
            private String speclisttargeturl;

            public String getFlashsaletype() {
                return flashsaletype;
            }

            public void setFlashsaletype(String flashsaletype) {
                this.flashsaletype = flashsaletype;
            }

            public String getSpeclisttargeturl() {
                return speclisttargeturl;
            }

            public void setSpeclisttargeturl(String speclisttargeturl) {
                this.speclisttargeturl = speclisttargeturl;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDiscountstitle() {
                return discountstitle;
            }

            public void setDiscountstitle(String discountstitle) {
                this.discountstitle = discountstitle;
            }

            public String getSpecimgurl() {
                return specimgurl;
            }

            public void setSpecimgurl(String specimgurl) {
                this.specimgurl = specimgurl;
            }

            /**
             * speccount defaults to 0 when unset, which a reader cannot tell apart from a real
             * count of zero.
             */
            public int getSpeccount() {
                return speccount;
            }

            public void setSpeccount(int speccount) {
                this.speccount = speccount;
            }

            public int getSpecid() {
                return specid;
            }

            public void setSpecid(int specid) {
                this.specid = specid;
            }

            public String getSpecname() {
                return specname;
            }

            public void setSpecname(String specname) {
                this.specname = specname;
            }

            public int getFlashprice() {
                return flashprice;
            }

            public void setFlashprice(int flashprice) {
                this.flashprice = flashprice;
            }

            public String getFlashpricedesc() {
                return flashpricedesc;
            }

            public void setFlashpricedesc(String flashpricedesc) {
                this.flashpricedesc = flashpricedesc;
            }

            public int getGuideprice() {
                return guideprice;
            }

            public void setGuideprice(int guideprice) {
                this.guideprice = guideprice;
            }

            public String getGuidepricedesc() {
                return guidepricedesc;
            }

            public void setGuidepricedesc(String guidepricedesc) {
                this.guidepricedesc = guidepricedesc;
            }

            public String getButtontitle() {
                return buttontitle;
            }

            public void setButtontitle(String buttontitle) {
                this.buttontitle = buttontitle;
            }

            public String getButtonurl() {
                return buttonurl;
            }

            public void setButtonurl(String buttonurl) {
                this.buttonurl = buttonurl;
            }

            public String getButtondesc() {
                return buttondesc;
            }

            public void setButtondesc(String buttondesc) {
                this.buttondesc = buttondesc;
            }
        }

        /**
         * Ten percent offer: it shares the spec and button fields of FlashsaleBean but replaces
         * the flash and guide prices with a payment price and a monthly payment, each an int with
         * its own text.
         */
        public static class TenpercentBean {

            private String icon;
            private String discountstitle;
            private String speclisttargeturl;
            private String specimgurl;
            private int speccount;
            private int specid;
            private String specname;
            /**
             * paymentprice and monthlypayments are whole ints, and their desc strings are stored
             * independently rather than formatted from them.
             */
            private int paymentprice;
            private String paymentpricedesc;
            /**
             * monthlypayments defaults to 0, which reads the same as an explicit zero monthly
             * amount.
             */
            private int monthlypayments;
            private String monthlypaymentsdesc;
            private String buttontitle;
            private String buttonurl;
            /**
             * Only buttondesc starts as an empty string in this bean, and there is no
             * flashsaletype field here.
             */
            private String buttondesc = "";

            public String getSpeclisttargeturl() {
                return speclisttargeturl;
            }

            public void setSpeclisttargeturl(String speclisttargeturl) {
                this.speclisttargeturl = speclisttargeturl;
            }

            public String getSpecimgurl() {
                return specimgurl;
            }

            public void setSpecimgurl(String specimgurl) {
                this.specimgurl = specimgurl;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDiscountstitle() {
                return discountstitle;
            }

            public void setDiscountstitle(String discountstitle) {
                this.discountstitle = discountstitle;
            }

            public int getSpeccount() {
                return speccount;
            }

            public void setSpeccount(int speccount) {
                this.speccount = speccount;
            }

            public int getSpecid() {
                return specid;
            }

            public void setSpecid(int specid) {
                this.specid = specid;
            }

            public String getSpecname() {
                return specname;
            }

            public void setSpecname(String specname) {
                this.specname = specname;
            }

            public int getPaymentprice() {
                return paymentprice;
            }

            public void setPaymentprice(int paymentprice) {
                this.paymentprice = paymentprice;
            }

            public String getPaymentpricedesc() {
                return paymentpricedesc;
            }

            public void setPaymentpricedesc(String paymentpricedesc) {
                this.paymentpricedesc = paymentpricedesc;
            }

            public int getMonthlypayments() {
                return monthlypayments;
            }

            public void setMonthlypayments(int monthlypayments) {
                this.monthlypayments = monthlypayments;
            }

            public String getMonthlypaymentsdesc() {
                return monthlypaymentsdesc;
            }

            public void setMonthlypaymentsdesc(String monthlypaymentsdesc) {
                this.monthlypaymentsdesc = monthlypaymentsdesc;
            }

            public String getButtontitle() {
                return buttontitle;
            }

            public void setButtontitle(String buttontitle) {
                this.buttontitle = buttontitle;
            }

            public String getButtonurl() {
                return buttonurl;
            }

            public void setButtonurl(String buttonurl) {
                this.buttonurl = buttonurl;
            }

            public String getButtondesc() {
                return buttondesc;
            }

            /**
             * A null passed here replaces the empty-string default, so getButtondesc can return
             * null afterwards.
             */
            public void setButtondesc(String buttondesc) {
                this.buttondesc = buttondesc;
            }
        }

        /**
         * Down payment offer, the smallest section: only icon, title, description and button
         * strings, with no spec or price numbers.
         */
        public static class DownpaymentBean {

            private String icon;
            private String discountstitle;
            private String discountsdesc;
            private String buttontitle;
            private String buttonurl;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDiscountstitle() {
                return discountstitle;
            }

            public void setDiscountstitle(String discountstitle) {
                this.discountstitle = discountstitle;
            }

            public String getDiscountsdesc() {
                return discountsdesc;
            }

            public void setDiscountsdesc(String discountsdesc) {
                this.discountsdesc = discountsdesc;
            }

            public String getButtontitle() {
                return buttontitle;
            }

            public void setButtontitle(String buttontitle) {
                this.buttontitle = buttontitle;
            }

            public String getButtonurl() {
                return buttonurl;
            }

            public void setButtonurl(String buttonurl) {
                this.buttonurl = buttonurl;
            }
        }
    }

    /**
     * Coupon section: a title and a list of CouponItem entries. The list is stored and returned by
     * reference, so changes made to it after setCouponlist show through getCouponlist, and an
     * unset list reads as null, not empty.
     */
    public static class CouponBean {

        private String title;
        private List<CouponItem> couponlist;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CouponItem> getCouponlist() {
            return couponlist;
        }

        public void setCouponlist(List<CouponItem> couponlist) {
            this.couponlist = couponlist;
        }

    }


    /**
     * One coupon in CouponBean's list. It is declared beside CouponBean rather than inside it, so
     * outside code refers to it as SeriesBuyCarEntity.CouponItem.
     */
    public static class CouponItem {

        private String coupontype;
        /**
         * The rebate amount is a string, not a number, and its suffix is kept apart in
         * rebateAmountSuffix. Any arithmetic needs a parse of rebateAmount first, and the suffix
         * is never folded into it here.
         */
        private String rebateAmount;
        private String rebateAmountSuffix;
        private String coupondesc;
        private String buttontitle;
        /**
         * Each coupon carries its own button title and link, apart from the card-level buttontitle
         * and buttonurl.
         */
        private String buttonurl;

        /**
         * coupontype is free text, and no constant set or check limits its values here.
         */
        public String getCoupontype() {
            return coupontype;
        }

        public void setCoupontype(String coupontype) {
            this.coupontype = coupontype;
        }

        public String getRebateAmount() {
            return rebateAmount;
        }

        public void setRebateAmount(String rebateAmount) {
            this.rebateAmount = rebateAmount;
        }

        public String getRebateAmountSuffix() {
            return rebateAmountSuffix;
        }

        public void setRebateAmountSuffix(String rebateAmountSuffix) {
            this.rebateAmountSuffix = rebateAmountSuffix;
        }

        public String getCoupondesc() {
            return coupondesc;
        }

        public void setCoupondesc(String coupondesc) {
            this.coupondesc = coupondesc;
        }

        public String getButtontitle() {
            return buttontitle;
        }

        public void setButtontitle(String buttontitle) {
            this.buttontitle = buttontitle;
        }

        public String getButtonurl() {
            return buttonurl;
        }

        public void setButtonurl(String buttonurl) {
            // Like every other setter in the tree, this one assigns without validation, so an
            // empty or malformed link is kept as given.
            this.buttonurl = buttonurl;
        }
    }
}
