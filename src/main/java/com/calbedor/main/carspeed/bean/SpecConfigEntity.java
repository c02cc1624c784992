/*
 * Holds one spec's entry for a configuration view as a Serializable bean: name, id, price and
 * price-drop strings, series id and name, ask-price jump info, a nested CpsInfo, dealer price,
 * more-offer info and a map from string keys to ConfigEntity lists. Every method reads or replaces
 * a single field; none derives a value.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecConfigEntity implements Serializable {

	private String specname;// 车型名称
	private String specid; // 车型id
	private String price; // 车型价格
	private String downprice;// 下探降价

	private String seriesId; // 车系id
	private String seriesName; // 车系名
	private AskPriceInfoEntity askPriceInfoEntity;// 询价跳转信息
	private CpsInfo cpsinfo;
	private String dealerprice;
	/**
	 * Declared without private, so classes in this package can reach mMoreSendlInfo directly as
	 * well as through its accessors.
	 */
	MoreSendlInfo mMoreSendlInfo;

	private int canaskprice = 0; // 是否可以询价：1：可以，0：不可以

	/**
	 * 获取更多优惠CMSInfo
	 * 
	 * @return the mMoreSendlInfo
	 */
	public MoreSendlInfo getMoreSendlInfo() {
		return mMoreSendlInfo;
	}

	/**
	 * 设置更多优惠CMSInfo
	 * 
	 * @param mMoreSendlInfo
	 *            the mMoreSendlInfo to set
	 */
	public void setMoreSendlInfo(MoreSendlInfo mMoreSendlInfo) {
		this.mMoreSendlInfo = mMoreSendlInfo;
	}

	public CpsInfo getCpsinfo() {
		return cpsinfo;
	}

	public void setCpsinfo(CpsInfo cpsinfo) {
		this.cpsinfo = cpsinfo;
	}

	public String getDealerprice() {
		return dealerprice;
	}

	public void setDealerprice(String dealerprice) {
		this.dealerprice = dealerprice;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public int getCanaskprice() {
		return canaskprice;
	}

	public void setCanaskprice(int canaskprice) {
		this.canaskprice = canaskprice;
	}

	/**
	 * Starts as an empty HashMap, so key iteration order is unspecified; setConfigEntityMap
	 * replaces it by reference, and a null argument makes the getter return null.
	 */
	private Map<String, List<ConfigEntity>> configEntityMap = new HashMap<String, List<ConfigEntity>>();

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSpecid() {
		return specid;
	}

	public void setSpecid(String specid) {
		this.specid = specid;
	}

	public String getSpecname() {
		return specname;
	}

	public void setSpecname(String specname) {
		this.specname = specname;
	}

	public String getDownprice() {
		return downprice;
	}

	public void setDownprice(String downprice) {
		this.downprice = downprice;
	}

	public AskPriceInfoEntity getAskPriceInfoEntity() {
		return askPriceInfoEntity;
	}

	public void setAskPriceInfoEntity(
			AskPriceInfoEntity askPriceInfoEntity) {
		this.askPriceInfoEntity = askPriceInfoEntity;
	}

	public void setConfigEntityMap(
			Map<String, List<ConfigEntity>> configEntityMap) {
		this.configEntityMap = configEntityMap;
	}

	public Map<String, List<ConfigEntity>> getConfigEntityMap() {
		return configEntityMap;
	}

	/**
	 * Static nested holder with public fields; being static it keeps no link to an enclosing
	 * SpecConfigEntity and can be built on its own.
	 */
	public static class CpsInfo implements Serializable {

		public String title;

		public String linkurl;

		public int typeid;

	}

}
