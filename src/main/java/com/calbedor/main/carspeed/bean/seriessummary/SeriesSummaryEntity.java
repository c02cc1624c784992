/*
 * A serializable aggregate of one car-series summary: base info, tab lists, spec list, operating
 * entity, big-data info, a buy-car entity, a dynamic info list and a JSON string. Apart from plain
 * accessors, two methods scan the dynamic info list and return the first entry whose canaskprice
 * matches a set of values.
 */
package com.calbedor.main.carspeed.bean.seriessummary;

import com.calbedor.main.carspeed.bean.SeriesBigDataEntity;
import com.calbedor.main.carspeed.bean.SpecTabinfoEntity;
import com.calbedor.main.carspeed.bean.newcar.SeriesBuyCarEntity;

import java.io.Serializable;
import java.util.List;

public class SeriesSummaryEntity implements Serializable {

	private SeriesBaseInfo mSeriesBaseInfo; //车系基本信息
	private List<SpecTabinfoEntity> mSeriesTabInfos;//车系  头图  价格配置 图片  车闻信息...
	private List<SpecTabinfoEntity> mNewSeriesTabInfos;
	private SeriesSpecListInfo mSeriesSpecListInfo;//配置参置  新的Spec 参数
	private SeriesOperateEntity mSeriesOperateEntity;//国产在售 功能运营区域
	private SeriesBigDataEntity mSeriesBigDataEntity; //大数据信息
	private SeriesBuyCarEntity mSeriesBuyCarEntity;
	/**
	 * Starts as an empty string, so getJsondata returns non-null until set to null.
	 */
	private String jsondata="";

	public String getJsondata(){
		return jsondata;
	}

	public void setmNewSeriesTabInfos(
			List<SpecTabinfoEntity> mNewSeriesTabInfos) {
		this.mNewSeriesTabInfos = mNewSeriesTabInfos;
	}

	public List<SpecTabinfoEntity> getmNewSeriesTabInfos() {
		return mNewSeriesTabInfos;
	}

	public void setJsondata(String jsondata) {
		this.jsondata = jsondata;
	}
	public SeriesBaseInfo getSeriesBaseInfo() {
		return mSeriesBaseInfo;
	}
	public void setSeriesBaseInfo(SeriesBaseInfo seriesBaseInfo) {
		this.mSeriesBaseInfo = seriesBaseInfo;
	}
	public SeriesSpecListInfo getSeriesSpecListInfo() {
		return mSeriesSpecListInfo;
	}
	public void setSeriesSpecListInfo(SeriesSpecListInfo seriesSpecListInfo) {
		this.mSeriesSpecListInfo = seriesSpecListInfo;
	}
	/**
	 * Returns null for a null or empty list; otherwise returns the first entry whose canaskprice
	 * is 1 or 10. Example: values [0, 10, 1] return the second entry. A null element throws
	 * NullPointerException when it is reached.
	 */
	public SeriesDynamicInfo getSeriesDynamicInfo() {
		if(getNewSeriesDynamicInfo() == null || getNewSeriesDynamicInfo().size() == 0 ){
			return null;
		}
		for(int i = 0;i<getNewSeriesDynamicInfo().size();i++){
			SeriesDynamicInfo information = getNewSeriesDynamicInfo().get(i);
			if(information.getCanaskprice() == 1 || information.getCanaskprice() == 10){
				return information;
			}
		}
		return null;
	}

	/**
	 * 获取车系底部动态说客信息
	 */
	public SeriesDynamicInfo getSeriesBottomDynamicInfo() {
		// Same scan as getSeriesDynamicInfo, but 0 also matches, so for values [0, 10, 1] this
		// returns the first entry, and for [5, 7] it returns null.
		if(getNewSeriesDynamicInfo() == null || getNewSeriesDynamicInfo().size() == 0 ){
			return null;
		}
		for(int i = 0;i<getNewSeriesDynamicInfo().size();i++){
			SeriesDynamicInfo information = getNewSeriesDynamicInfo().get(i);
			if(information.getCanaskprice() == 0 || information.getCanaskprice() == 1 || information.getCanaskprice() == 10){
				return information;
			}
		}
		return null;
	}

	public SeriesOperateEntity getSeriesOperateEntity() {
		return mSeriesOperateEntity;
	}

	public void setSeriesOperateEntity(SeriesOperateEntity mSeriesOperateEntity) {
		this.mSeriesOperateEntity = mSeriesOperateEntity;
	}

	public List<SpecTabinfoEntity> getSeriesTabInfos() {
		return mSeriesTabInfos;
	}
	public void setSeriesTabInfos(List<SpecTabinfoEntity> seriesTabInfos) {
		this.mSeriesTabInfos = seriesTabInfos;
	}
	/**
	 * 获取车系动态说客信息列表
	 */
	public List<SeriesDynamicInfo> getNewSeriesDynamicInfo() {
		// Its setter is setSeriesDynamicInfos; both read and write mSeriesDynamicInfos, which the
		// two scan methods iterate.
		return mSeriesDynamicInfos;
	}
	/**
	 * 设置车系动态说客信息列表
	 */
	public void setSeriesDynamicInfos(
			List<SeriesDynamicInfo> seriesDynamicInfos) {
		this.mSeriesDynamicInfos = seriesDynamicInfos;
	}


	//大数据信息
	public SeriesBigDataEntity getSeriesBigDataEntity() {
		return mSeriesBigDataEntity;
	}

	public void setSeriesBigDataEntity(SeriesBigDataEntity data) {
		this.mSeriesBigDataEntity = data;
	}
	/**
	 * Declared after its accessors, which Java allows; it stays null until setSeriesDynamicInfos
	 * is called, and the scans then return null.
	 */
	private List<SeriesDynamicInfo> mSeriesDynamicInfos;//车系动态说客信息

	public SeriesBuyCarEntity getSeriesBuyCarEntity() {
		return mSeriesBuyCarEntity;
	}

	public void setSeriesBuyCarEntity(SeriesBuyCarEntity mSeriesBuyCarEntity) {
		this.mSeriesBuyCarEntity = mSeriesBuyCarEntity;
	}

}
