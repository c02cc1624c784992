/*
 * Filter condition group with a key word, order, type, name, single- or multi-select mode and its
 * list of options.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.util.List;

public class ConditionItemEntity {
	// 查询参数名标识
	public String keyWord;
	public int index;//检索结构顺序
	public int typeid;
	public String name;
	public int isselectmore;// 0单选 1多选
	public List<ConditionItemSubEntity> list;
}
