/*
 * Holds a series' year list, order list and a map of spec groups keyed by string, all serializable
 * and exposed through getters and setters.
 */
package com.calbedor.main.carspeed.bean.seriessummary;

import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesSpecListInfo implements Serializable {
	/**
	 * All three collections start empty, so getters return non-null values until a setter is
	 * passed null.
	 */
	private List<ChooseEntity> years = new ArrayList<ChooseEntity>();//年款列表
	private List<ChooseEntity> orders = new ArrayList<ChooseEntity>();//排量列表
	private Map<String,List<SpecGroupBean>> mListHashMap = new HashMap<String,List<SpecGroupBean>>();//车型列表

	/**
	 * 获取全部车型列表
	 */
	public Map<String, List<SpecGroupBean>> getListHashMap() {
		return mListHashMap;
	}

	/**
	 * Stores the given reference as it is, and getListHashMap returns that same live map, so
	 * changes made by callers show up here.
	 */
	public void setListHashMap(Map<String, List<SpecGroupBean>> hashMap){
		mListHashMap = hashMap;
	}

	public List<ChooseEntity> getOrders() {
		return orders;
	}

	public void setOrders(List<ChooseEntity> orders) {
		this.orders = orders;
	}
	public List<ChooseEntity> getYears() {
		return years;
	}

	public void setYears(List<ChooseEntity> years) {
		this.years = years;
	}


}
