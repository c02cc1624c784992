/*
 * Holds one car series as a mutable bean: ids, name and image, brand and factory, price-range
 * strings, bottom-button texts, tab lists, an ordered base-info map and spec groups, plus
 * series-page extras such as share info and the ask-price flag. Each method is a plain getter or
 * setter over its own field, except equals, which compares seriesId. Collection fields start as
 * empty containers, and their getters return the stored container itself rather than a copy, so a
 * caller that adds to it changes this entity.
 */
package com.calbedor.main.carspeed.bean;

import com.miravex.autohome.common.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeriesEntity extends BaseEntity implements Serializable {

	private String subtitle; // 副标题
	private String subtitlelink;// 副标题url
	/**
	 * Backs the overridden getId and setId; it is a separate value from seriesId and plays no part
	 * in equals.
	 */
	private int Id;
	/**
	 * The only field equals compares between two SeriesEntity objects.
	 */
	private int seriesId;
	private String Name;
	private String ImgUrl;
	private String BrandId;
	private String BrandName;
	private int facId;// 厂商id
	private String factoryName;// 厂商名字
	private int isTeambuy;
	private String browsingNum;
	private String Level;
	private int levelid;// 车系等级
	private String bottombtnsubtitle;
	private int type;
	private String bottombtnurl;
	/**
	 * Starts as an empty string, so getBottombtntitle returns "" rather than null until a setter
	 * stores something else, while bottombtnsubtitle and bottombtnurl start as null.
	 */
	private String bottombtntitle = "";
	/**
	 * Both tab lists start empty, so reading them before any setter yields a list that can be
	 * iterated without a null check.
	 */
	private List<SpecTabinfoEntity> tabinfos = new ArrayList<SpecTabinfoEntity>();// 新车型列表
	private List<SpecTabinfoEntity> channeltabs = new ArrayList<SpecTabinfoEntity>();// tab栏具体数据
	/**
	 * Defaults to false; read through isFilter and written through setFilter.
	 */
	private boolean isFilter = false;
	private String pricebetween;// 车系所有车型售价范围
	private String pricebetweenName;
	private int position;

	private String specids;// 价格对比 车型id
	private String tipinfo;// 某些车系可选车型隐藏文案
	private String newenergyprice;
	private String newenergypricetip;

	// 车系页属性
	private int attentionspecid = 0;
	private String copa;
	/**
	 * Unlike the collection fields this starts as null, so getShareInfo returns null until
	 * setShareInfo is called.
	 */
	private ShareInfoEntity shareInfo = null;// 车系页分享属性
	private int stopSellCarNum = 0;
	private int canaskprice = 0; // 是否可以询价：1：可以，0：不可以
	/**
	 * count starts at 0 and message at an empty string; no other member here changes either one.
	 */
	private int count = 0;
	private String message = "";
	private int seriesImgNumber;

	private String subtipinfo;
	private String tipinfotitle;
	private String energytyppe;

	/**
	 * A LinkedHashMap keeps insertion order, so iterating baseInfos replays keys in the order they
	 * were first put; putting an existing key again updates its value without moving it.
	 */
	private Map<String, String> baseInfos = new LinkedHashMap<String, String>();
	/**
	 * Typed as ArrayList rather than List, and getSpecGroup and setSpecGroup use the same concrete
	 * type, so callers must supply an ArrayList.
	 */
	private ArrayList<SpecGroupEntity> specGroup = new ArrayList<SpecGroupEntity>();

	/**
	 * 获取厂商id
	 */
	public int getFacId() {
		return facId;
	}

	/**
	 * 设置厂商id
	 */
	public void setFacId(int facId) {
		this.facId = facId;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitlelink() {
		return subtitlelink;
	}

	public void setSubtitlelink(String subtitlelink) {
		this.subtitlelink = subtitlelink;
	}

	public String getBrowsingNum() {
		return browsingNum;
	}

	public void setBrowsingNum(String browsingNum) {
		this.browsingNum = browsingNum;
	}

	public int getLevelid() {
		return levelid;
	}

	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	public String getBottombtnsubtitle() {
		return bottombtnsubtitle;
	}

	public void setBottombtnsubtitle(String bottombtnsubtitle) {
		this.bottombtnsubtitle = bottombtnsubtitle;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBottombtnurl() {
		return bottombtnurl;
	}

	public void setBottombtnurl(String bottombtnurl) {
		this.bottombtnurl = bottombtnurl;
	}

	public String getBottombtntitle() {
		return bottombtntitle;
	}

	public void setBottombtntitle(String bottombtntitle) {
		this.bottombtntitle = bottombtntitle;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<SpecTabinfoEntity> getTabinfos() {
		return tabinfos;
	}

	/**
	 * Replaces the list by reference; passing null makes getTabinfos return null afterwards.
	 */
	public void setTabinfos(List<SpecTabinfoEntity> tabinfos) {
		this.tabinfos = tabinfos;
	}

	public List<SpecTabinfoEntity> getChanneltabs() {
		return channeltabs;
	}

	public void setChanneltabs(List<SpecTabinfoEntity> channeltabs) {
		this.channeltabs = channeltabs;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStopSellCarNum() {
		return stopSellCarNum;
	}

	public void setStopSellCarNum(int stopSellCarNum) {
		this.stopSellCarNum = stopSellCarNum;
	}

	public Map<String, String> getBaseInfos() {
		return baseInfos;
	}

	/**
	 * Swaps in the caller's map by reference; if it is not a LinkedHashMap, iteration no longer
	 * follows insertion order.
	 */
	public void setBaseInfos(Map<String, String> baseInfos) {
		this.baseInfos = baseInfos;
	}

	/**
	 * Overrides the BaseEntity accessor and reads this class's own Id field.
	 */
	@Override
	public int getId() {
		return Id;
	}

	@Override
	public void setId(int id) {
		this.Id = id;
	}

	public int getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.ImgUrl = imgUrl;
	}

	public int getSeriesImgNumber() {
		return seriesImgNumber;
	}

	public void setSeriesImgNumber(int seriesImgNumber) {
		this.seriesImgNumber = seriesImgNumber;
	}

	public ArrayList<SpecGroupEntity> getSpecGroup() {
		return specGroup;
	}

	public void setSpecGroup(ArrayList<SpecGroupEntity> specGroup) {
		this.specGroup = specGroup;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getPricebetween() {
		return pricebetween;
	}

	public void setPricebetween(String pricebetween) {
		this.pricebetween = pricebetween;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getBrandId() {
		return BrandId;
	}

	public void setBrandId(String brandId) {
		BrandId = brandId;
	}

	public ShareInfoEntity getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfoEntity shareInfo) {
		this.shareInfo = shareInfo;
	}

	public int getAttentionspecid() {
		return attentionspecid;
	}

	public void setAttentionspecid(int attentionspecid) {
		this.attentionspecid = attentionspecid;
	}

	public int getCanaskprice() {
		return canaskprice;
	}

	public void setCanaskprice(int canaskprice) {
		this.canaskprice = canaskprice;
	}

	public String getSpecids() {
		return specids;
	}

	public void setSpecids(String specids) {
		this.specids = specids;
	}

	public String getPricebetweenName() {
		return pricebetweenName;
	}

	public void setPricebetweenName(String pricebetweenName) {
		this.pricebetweenName = pricebetweenName;
	}

	// 是否支持ar
	private int isar;// 1：是
	/**
	 * Returns the stored int unchanged; per the field note 1 means supported, and no conversion to
	 * boolean happens here.
	 */
	public int isar() {
		return isar;
	}

	public void setIsar(int isar) {
		this.isar = isar;
	}

	private int isvr;// 1为支持

	/**
	 * Same raw-int pattern as isar, reading isvr.
	 */
	public int Isvr() {
		return isvr;
	}

	public void setIsvr(int isvr) {
		this.isvr = isvr;
	}

	public String getCopa() {
		return copa;
	}

	public void setCopa(String copa) {
		this.copa = copa;
	}

	public String getTipinfo() {
		return tipinfo;
	}

	public void setTipinfo(String tipinfo) {
		this.tipinfo = tipinfo;
	}

	public int getIsTeambuy() {
		return isTeambuy;
	}

	public void setIsTeambuy(int isTeambuy) {
		this.isTeambuy = isTeambuy;
	}

	public String getNewenergyprice() {
		return newenergyprice;
	}

	public void setNewenergyprice(String newenergyprice) {
		this.newenergyprice = newenergyprice;
	}

	public String getNewenergypricetip() {
		return newenergypricetip;
	}

	public void setNewenergypricetip(String newenergypricetip) {
		this.newenergypricetip = newenergypricetip;
	}

	public String getSubtipinfo() {
		return subtipinfo;
	}

	public void setSubtipinfo(String subtipinfo) {
		this.subtipinfo = subtipinfo;
	}

	public String getTipinfotitle() {
		return tipinfotitle;
	}

	public void setTipinfotitle(String tipinfotitle) {
		this.tipinfotitle = tipinfotitle;
	}

	public String getEnergytyppe() {
		return energytyppe;
	}

	public void setEnergytyppe(String energytyppe) {
		this.energytyppe = energytyppe;
	}

	/**
	 * Two SeriesEntity objects are equal when their seriesId values match, whatever their other
	 * fields hold; for example two objects with seriesId 66 but different names and Id values
	 * compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SeriesEntity) {
			return ((SeriesEntity) o).getSeriesId() == seriesId;
		}
		// Any other argument, including null, is handed to the superclass equals.
		return super.equals(o);
	}

}
