/*
 * Gathers the parts of one spec summary into a single holder: base info, a params config, two
 * lists of tab info, an operate entity, a list of dealer info and a big data entity. Each accessor
 * pair stores and returns one reference without copying or null checks. Every part is therefore
 * null until set, and callers share the objects they pass in.
 */
package com.calbedor.main.carspeed.bean.specsummary;

import com.calbedor.main.carspeed.bean.SeriesBigDataEntity;
import com.calbedor.main.carspeed.bean.SpecTabinfoEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;

import java.io.Serializable;
import java.util.List;

public class SpecSummaryEntity implements Serializable
{
	private SpecBaseInfo mSpecBaseInfo;
	private SpecParamsConfig mSpecParamsConfig;
	private List<SpecTabinfoEntity> mSpecTabInfos;
	/**
	 * A second tab list kept beside mSpecTabInfos; the two are independent, and setting one leaves
	 * the other untouched.
	 */
	private List<SpecTabinfoEntity> mSpecTabInfosNew;
	private SeriesOperateEntity mSeriesOperateEntity;
	private List<SpecDealerInfo> mSpecDealerInfoList;
	/**
	 * Typed as SeriesBigDataEntity, the same type imported for series data, though it is stored
	 * under a spec name.
	 */
	private SeriesBigDataEntity specBigDataEntity;
	public SpecBaseInfo getSpecBaseInfo() {
		return mSpecBaseInfo;
	}

	public void setSpecBaseInfo(SpecBaseInfo specBaseInfo) {
		mSpecBaseInfo = specBaseInfo;
	}

	public SpecParamsConfig getSpecParamsConfig() {
		return mSpecParamsConfig;
	}

	public void setSpecParamsConfig(SpecParamsConfig specParamsConfig) {
		mSpecParamsConfig = specParamsConfig;
	}

	public List<SpecTabinfoEntity> getSpecTabInfos() {
		return mSpecTabInfos;
	}

	public void setSpecTabInfos(List<SpecTabinfoEntity> specTabInfos) {
		mSpecTabInfos = specTabInfos;
	}

	/**
	 * These accessors keep the m prefix, so under JavaBeans naming the property is
	 * mSpecTabInfosNew, unlike specTabInfos for the other list.
	 */
	public List<SpecTabinfoEntity> getmSpecTabInfosNew() {
		return mSpecTabInfosNew;
	}

	public void setmSpecTabInfosNew(List<SpecTabinfoEntity> mSpecTabInfosNew) {
		this.mSpecTabInfosNew = mSpecTabInfosNew;
	}

	public SeriesOperateEntity getSeriesOperateEntity() {
		return mSeriesOperateEntity;
	}

	public void setSeriesOperateEntity(SeriesOperateEntity seriesOperateEntity) {
		mSeriesOperateEntity = seriesOperateEntity;
	}

	public List<SpecDealerInfo> getSpecDealerInfoList() {
		return mSpecDealerInfoList;
	}

	public void setSpecDealerInfoList(List<SpecDealerInfo> specDealerInfoList) {
		mSpecDealerInfoList = specDealerInfoList;
	}
	public SeriesBigDataEntity getSpecBigDataEntity()
	{
		return specBigDataEntity;
	}

	public void setSpecBigDataEntity(SeriesBigDataEntity specBigDataEntity)
	{
		this.specBigDataEntity = specBigDataEntity;
	}
}
