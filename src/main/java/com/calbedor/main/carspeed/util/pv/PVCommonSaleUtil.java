/*
 * Reports sale entry clicks and shows for a MoreSendlInfo item. getCommonSalePVBean picks a bean
 * shape by fromtype and copies the item's fields into it: a big style with an itemlist when
 * fromtype is 1, and a common style with a sku list otherwise. getUpLoadPVParams serializes that
 * bean with Gson into one argv parameter. That parameter is posted under YLDF_ENTRY_COMMON as a
 * click or show event. Exceptions in either step are caught and dropped.
 */
package com.calbedor.main.carspeed.util.pv;

import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.constant.AHUMSContants;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PVCommonSaleUtil {

	/**兼容大图样式 fromtype=1*/
	public static class BigSalePVBean{

		/**
		 * Gson writes these public fields using their field names as JSON keys, so renaming a
		 * field changes the uploaded key.
		 */
		public String seriesid;//车系id
		public String specid;//车型id
		public String object_id;
		public String articleType_id;
		public String club_id;
		/**
		 * Starts as an empty list so getCommonSalePVBean can add to it directly.
		 */
		public List<BigSaleItem> itemlist=new ArrayList<>();

		public String getSeriesid() {
			return seriesid;
		}

		public void setSeriesid(String seriesid) {
			this.seriesid = seriesid;
		}

		public String getSpecid() {
			return specid;
		}

		public void setSpecid(String specid) {
			this.specid = specid;
		}

		public String getObject_id() {
			return object_id;
		}

		public void setObject_id(String object_id) {
			this.object_id = object_id;
		}

		public String getArticleType_id() {
			return articleType_id;
		}

		public void setArticleType_id(String articleType_id) {
			this.articleType_id = articleType_id;
		}

		public String getClub_id() {
			return club_id;
		}

		public void setClub_id(String club_id) {
			this.club_id = club_id;
		}

		public List<BigSaleItem> getItemlist() {
			return itemlist;
		}

		public void setItemlist(List<BigSaleItem> itemlist) {
			this.itemlist = itemlist;
		}
	}

	public static class BigSaleItem{

		/**
		 * Receives the item's position when built in getCommonSalePVBean.
		 */
		public String  p;
		public String object_id;
		public String stra;

		public String getP() {
			return p;
		}

		public void setP(String p) {
			this.p = p;
		}

		public String getObject_id() {
			return object_id;
		}

		public void setObject_id(String object_id) {
			this.object_id = object_id;
		}

		public String getStra() {
			return stra;
		}

		public void setStra(String stra) {
			this.stra = stra;
		}
	}

	/**兼容普通样式 fromtype!=1*/
	public static class CommonSalePVBean{

		/**
		 * Set from the item's yldf_locationid; only this common shape carries it.
		 */
		public String yldf_locationid;
		public String seriesid;//车系id
		public String specid;//车型id
		public String object_id;
		public String articleType_id;
		public String club_id;
		/**
		 * Starts empty; getCommonSalePVBean adds one Sku to it.
		 */
		public List<Sku> sku=new ArrayList<>();

		public String getYldf_locationid() {
			return yldf_locationid;
		}

		public void setYldf_locationid(String yldf_locationid) {
			this.yldf_locationid = yldf_locationid;
		}

		public String getSeriesid() {
			return seriesid;
		}

		public void setSeriesid(String seriesid) {

			this.seriesid = seriesid;
		}

		public String getSpecid() {
			return specid;
		}

		public void setSpecid(String specid) {
			this.specid = specid;
		}

		public String getObject_id() {
			return object_id;
		}

		public void setObject_id(String object_id) {
			this.object_id = object_id;
		}

		public String getArticleType_id() {
			return articleType_id;
		}

		public void setArticleType_id(String articleType_id) {
			this.articleType_id = articleType_id;
		}

		public String getClub_id() {
			return club_id;
		}

		public void setClub_id(String club_id) {
			this.club_id = club_id;
		}

		public List<Sku> getSku() {
			return sku;
		}

		public void setSku(List<Sku> sku) {
			this.sku = sku;
		}
	}

	public static class Sku{

		public String position;
		public String product_type;
		public String item_id;
		public String item_type;

		public String getItem_type() {
			return item_type;
		}

		public void setItem_type(String item_type) {
			this.item_type = item_type;
		}

		public String getItem_id() {
			return item_id;
		}

		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getProduct_type() {
			return product_type;
		}

		public void setProduct_type(String product_type) {
			this.product_type = product_type;
		}
	}

	/**
	 * A null item yields a null bean, which Gson writes as the text null, so the click is still
	 * posted with argv set to null.
	 */
	public static void recordSaleClick(MoreSendlInfo viewItem){
		// Any Exception from building, serializing or posting is caught and ignored, so it does
		// not reach the caller.
		try {
			Object pvBean=getCommonSalePVBean(viewItem);
			UmsAnalytics.postEventWithParams(AHUMSContants.YLDF_ENTRY_COMMON, getUpLoadPVParams(pvBean));
		} catch (Exception e) {
		}
	}


	private static UmsParams getUpLoadPVParams(Object pvBean){
		// A plain UmsParams, not CarUmsParam, so the plugin name and version entries are not
		// added.
		UmsParams params=new UmsParams();
		Gson gson=new Gson();
		// The whole bean becomes one JSON string. For fromtype 1 with seriesid 10, specid 20 and
		// position 1 it reads like {"seriesid":"10","specid":"20","itemlist":[{"p":"1"}]}. Null
		// fields such as club_id, object_id or stra are omitted under Gson's default settings.
		params.put("argv", gson.toJson(pvBean));
		return params;
	}

	private static Object getCommonSalePVBean(MoreSendlInfo viewItem){
		if(viewItem==null)
			return null;

		// fromtype 1 selects the big style; any other value, 0 included, selects the common style.
		if(viewItem.fromtype==1){
			BigSalePVBean commonBean=new BigSalePVBean();
			commonBean.seriesid = viewItem.seriesid;
			commonBean.specid = viewItem.specid;

			BigSaleItem bigSaleItem = new BigSaleItem();
			bigSaleItem.p = viewItem.position;
			bigSaleItem.object_id=viewItem.object_id;
			bigSaleItem.stra = viewItem.stra;
			// The big shape holds exactly one item, built from this view item.
			commonBean.itemlist.add(bigSaleItem);
			return commonBean;
		}else {
			CommonSalePVBean commonBean = new CommonSalePVBean();
			commonBean.seriesid = viewItem.seriesid;
			commonBean.specid = viewItem.specid;
			commonBean.yldf_locationid = viewItem.yldf_locationid;
			Sku sku = new Sku();
			sku.position = viewItem.position;
			sku.item_id = viewItem.item_id;
			sku.product_type = viewItem.product_type;
			sku.item_type = viewItem.item_type;
			// The common shape likewise carries a single sku.
			commonBean.sku.add(sku);
			return commonBean;
		}

	}


	public static void recordSaleShow(MoreSendlInfo viewItem){
		// Unlike recordSaleClick, a null item returns here before any event is posted.
		if(viewItem==null){
			return;
		}
		try {
			Object pvBean=getCommonSalePVBean(viewItem);
			UmsAnalytics.postEventWithShowParams(AHUMSContants.YLDF_ENTRY_COMMON, getUpLoadPVParams(pvBean));
		} catch (Exception e) {
		}
	}




}
