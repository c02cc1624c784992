/*
 * Serializable, mutable record of one dealer: identity and contact details, location, prices and
 * price labels, ask-price, IM, video, VR and PK entry points, gift and coupon text, and many
 * display flags. Almost every field is private with a setter, only some have getters, and the
 * three onlinedealer fields are public as well as settable. Its only logic is canShowMore, which
 * returns false whatever the state. It declares no serialVersionUID, so the JVM derives one from
 * the class shape, and adding, removing or retyping a field changes it for stored instances.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SaleDealerEntity implements Serializable {
    private String activityicon;
    private String activityname;
    /**
     * address and the lat and lon strings are independent values, and nothing here checks that
     * they describe the same place.
     */
    private String address;
    private String askpricescheme;
    private String askpricetext;
    /**
     * auth has a setter but no getter, so through this class's methods it can only be written.
     */
    private boolean auth;
    private String businessId;
    private String calcschema;
    /**
     * canAskPrice is an int flag kept apart from askpricetext and askpricescheme; it reads 0 until
     * setCanAskPrice is called, whatever those two strings hold.
     */
    private int canAskPrice;
    private int carchangedealer;
    private String carchangetext;
    private String city;
    /**
     * commentcount is text, not a number, so it may hold formatted values and must be parsed
     * before any arithmetic.
     */
    private String commentcount;
    private String commenturl;
    private String complaintext;
    private String copa;
    private String couponContent;
    private String dealerId;
    /**
     * dealerPrice and saleprice are separate strings with their own getters; the class neither
     * derives one from the other nor keeps them in step.
     */
    private String dealerPrice;
    private String dealerlevel;
    private String dealerlink;
    private String dealerscheme;
    /**
     * dealerscore is the only double here; it defaults to 0.0 and has a setter but no getter.
     */
    private double dealerscore;
    private String dealertip;
    /**
     * distance is stored as ready-made text rather than computed from lat and lon.
     */
    private String distance;
    private String giftLabel;
    /**
     * giftList is kept by reference; for Java serialization to succeed, the List implementation
     * passed in must itself be Serializable, or writeObject throws NotSerializableException.
     */
    private List<CommonBean> giftList;
    private boolean hasLowprice;
    private String hclassid;
    private String imheader;
    private String imtext;
    private String imtiptext;
    private String imurl;
    /**
     * The boolean getter for is24hr is named isIs24hr because the is-prefix is added in front of
     * the field name.
     */
    private boolean is24hr;
    /**
     * iscpl and isother are ints rather than booleans, so callers test them as numbers; both read
     * 0 when unset.
     */
    private int iscpl;
    private int isother;
    /**
     * lat and lon are strings; turning them into coordinates, and handling null or malformed text,
     * is left to the callers of getLat and getLon.
     */
    private String lat;
    /**
     * leftPadding and modules are ints with setters only, defaulting to 0.
     */
    private int leftPadding;
    private String lon;
    private int modules;
    private String name;
    private boolean newPowerCPL;
    private String nonlocallable;
    private String orderrange;
    private String phone;
    /**
     * phoneWithDash is stored separately from phone, so setting one does not update the other.
     */
    private String phoneWithDash;
    private String pktitle;
    private String pkurl;
    /**
     * position is not maintained by the class; getPosition returns whatever value a caller last
     * set, or 0.
     */
    private int position;
    private boolean promote;
    private String redhotimg;
    private String reporturl;
    private String salelabel;
    private String saleprice;
    private String scopeStatus;
    private String scopename;
    private String shortName;
    /**
     * showSaleMore has both a getter and a setter, but canShowMore does not read it.
     */
    private boolean showSaleMore;
    private String technologyshoptext;
    private String technologyshopurl;
    private String teltext;
    private int videoshoptypeid;
    private String videoshopurl;
    private String videotext;
    private String vrlinkurl;
    private String vrtitle;
    /**
     * These three fields are public and also have setters, so they can be changed either way; with
     * no getters, they are read only by direct field access.
     */
    public int onlinedealer;
    public String onlinedealertipimg;
    public String onlinedealertiptext;
    /**
     * Returns a constant false, independent of showSaleMore or any other field.
     */
    public boolean canShowMore() { return false; }
    public String getActivityicon() { return activityicon; }
    public String getActivityname() { return activityname; }
    public String getAddress() { return address; }
    public String getAskpricescheme() { return askpricescheme; }
    public String getAskpricetext() { return askpricetext; }
    public String getBusinessId() { return businessId; }
    public String getCalcschema() { return calcschema; }
    public int getCanAskPrice() { return canAskPrice; }
    public int getCarchangedealer() { return carchangedealer; }
    public String getCarchangetext() { return carchangetext; }
    public String getCopa() { return copa; }
    public String getCouponContent() { return couponContent; }
    public String getDealerId() { return dealerId; }
    public String getDealerPrice() { return dealerPrice; }
    public String getDealerscheme() { return dealerscheme; }
    public String getDealertip() { return dealertip; }
    public String getDistance() { return distance; }
    public int getIscpl() { return iscpl; }
    public int getIsother() { return isother; }
    public String getLat() { return lat; }
    public String getLon() { return lon; }
    public String getOrderrange() { return orderrange; }
    public String getPhone() { return phone; }
    public String getPkurl() { return pkurl; }
    public int getPosition() { return position; }
    public String getSalelabel() { return salelabel; }
    public String getSaleprice() { return saleprice; }
    public String getScopename() { return scopename; }
    public String getShortName() { return shortName; }
    public String getVrlinkurl() { return vrlinkurl; }
    public boolean isIs24hr() { return is24hr; }
    public boolean isNewPowerCPL() { return newPowerCPL; }
    public boolean isShowSaleMore() { return showSaleMore; }
    public void setActivityicon(String activityicon) { this.activityicon = activityicon; }
    public void setActivityname(String activityname) { this.activityname = activityname; }
    public void setAddress(String address) { this.address = address; }
    public void setAskpricescheme(String askpricescheme) { this.askpricescheme = askpricescheme; }
    public void setAskpricetext(String askpricetext) { this.askpricetext = askpricetext; }
    public void setAuth(boolean auth) { this.auth = auth; }
    public void setBusinessId(String businessId) { this.businessId = businessId; }
    public void setCalcschema(String calcschema) { this.calcschema = calcschema; }
    public void setCanAskPrice(int canAskPrice) { this.canAskPrice = canAskPrice; }
    public void setCarchangedealer(int carchangedealer) { this.carchangedealer = carchangedealer; }
    public void setCarchangetext(String carchangetext) { this.carchangetext = carchangetext; }
    public void setCity(String city) { this.city = city; }
    public void setCommentcount(String commentcount) { this.commentcount = commentcount; }
    public void setCommenturl(String commenturl) { this.commenturl = commenturl; }
    public void setComplaintext(String complaintext) { this.complaintext = complaintext; }
    public void setCopa(String copa) { this.copa = copa; }
    public void setCouponContent(String couponContent) { this.couponContent = couponContent; }
    public void setDealerId(String dealerId) { this.dealerId = dealerId; }
    public void setDealerPrice(String dealerPrice) { this.dealerPrice = dealerPrice; }
    public void setDealerlevel(String dealerlevel) { this.dealerlevel = dealerlevel; }
    public void setDealerlink(String dealerlink) { this.dealerlink = dealerlink; }
    public void setDealerscheme(String dealerscheme) { this.dealerscheme = dealerscheme; }
    public void setDealerscore(double dealerscore) { this.dealerscore = dealerscore; }
    public void setDealertip(String dealertip) { this.dealertip = dealertip; }
    public void setDistance(String distance) { this.distance = distance; }
    public void setGiftLabel(String giftLabel) { this.giftLabel = giftLabel; }
    public void setGiftList(List<CommonBean> giftList) { this.giftList = giftList; }
    public void setHasLowprice(boolean hasLowprice) { this.hasLowprice = hasLowprice; }
    public void setHclassid(String hclassid) { this.hclassid = hclassid; }
    public void setImheader(String imheader) { this.imheader = imheader; }
    public void setImtext(String imtext) { this.imtext = imtext; }
    public void setImtiptext(String imtiptext) { this.imtiptext = imtiptext; }
    public void setImurl(String imurl) { this.imurl = imurl; }
    public void setIs24hr(boolean is24hr) { this.is24hr = is24hr; }
    public void setIscpl(int iscpl) { this.iscpl = iscpl; }
    public void setIsother(int isother) { this.isother = isother; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLeftPadding(int leftPadding) { this.leftPadding = leftPadding; }
    public void setLon(String lon) { this.lon = lon; }
    public void setModules(int modules) { this.modules = modules; }
    public void setName(String name) { this.name = name; }
    public void setNonlocallable(String nonlocallable) { this.nonlocallable = nonlocallable; }
    public void setOnlinedealer(int onlinedealer) { this.onlinedealer = onlinedealer; }
    public void setOnlinedealertipimg(String onlinedealertipimg) { this.onlinedealertipimg = onlinedealertipimg; }
    public void setOnlinedealertiptext(String onlinedealertiptext) { this.onlinedealertiptext = onlinedealertiptext; }
    public void setOrderrange(String orderrange) { this.orderrange = orderrange; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setPhoneWithDash(String phoneWithDash) { this.phoneWithDash = phoneWithDash; }
    public void setPktitle(String pktitle) { this.pktitle = pktitle; }
    public void setPkurl(String pkurl) { this.pkurl = pkurl; }
    public void setPosition(int position) { this.position = position; }
    public void setPromote(boolean promote) { this.promote = promote; }
    public void setRedhotimg(String redhotimg) { this.redhotimg = redhotimg; }
    public void setReporturl(String reporturl) { this.reporturl = reporturl; }
    public void setSalelabel(String salelabel) { this.salelabel = salelabel; }
    public void setSaleprice(String saleprice) { this.saleprice = saleprice; }
    public void setScopeStatus(String scopeStatus) { this.scopeStatus = scopeStatus; }
    public void setScopename(String scopename) { this.scopename = scopename; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public void setShowSaleMore(boolean showSaleMore) { this.showSaleMore = showSaleMore; }
    public void setTechnologyshoptext(String technologyshoptext) { this.technologyshoptext = technologyshoptext; }
    public void setTechnologyshopurl(String technologyshopurl) { this.technologyshopurl = technologyshopurl; }
    public void setTeltext(String teltext) { this.teltext = teltext; }
    public void setVideoshoptypeid(int videoshoptypeid) { this.videoshoptypeid = videoshoptypeid; }
    public void setVideoshopurl(String videoshopurl) { this.videoshopurl = videoshopurl; }
    public void setVideotext(String videotext) { this.videotext = videotext; }
    public void setVrlinkurl(String vrlinkurl) { this.vrlinkurl = vrlinkurl; }
    public void setVrtitle(String vrtitle) { this.vrtitle = vrtitle; }
}
