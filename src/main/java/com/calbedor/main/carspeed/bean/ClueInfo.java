/*
 * Serializable clue description with a subtitle, a type id and an item list. ClueInfoItem extends
 * this class, so every item can carry its own nested list.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取询底价线索后的描述信息
 */
public class ClueInfo implements Serializable {


	/**
	 * 底部描述
	 */
	private String topsubtitle;
	private int typeid;
	/**
	 *列表
	 */
	private List<ClueInfoItem> list;

	public String getTopsubtitle() {
		return topsubtitle;
	}

	public void setTopsubtitle(String topsubtitle) {
		this.topsubtitle = topsubtitle;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public List<ClueInfoItem> getList() {
		return list;
	}

	/**
	 * Stores the reference as given; the list starts null until set.
	 */
	public void setList(List<ClueInfoItem> list) {
		this.list = list;
	}
}
