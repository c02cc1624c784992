/*
 * Holds one searchable configuration item: its title, section, select flag and the set of its
 * values across models. Equality and hashing both use the cached joined string of title and
 * values, ignoring case, which is how SearchConfigHelper drops duplicates.
 */
package com.calbedor.main.carspeed.util.search;

import android.text.TextUtils;

import java.util.HashSet;

//每个配置的标题及其对应内容的封装
public class SearchItemBean {

	private static final String TAG = "SearchItemBean";
	private String title = ""; 	//标题
	private String section = ""; //分组 section名称，所属分组
	private HashSet<String> subItemSet = new HashSet<String>();  //一个标题下面的所有配置值
	private String itemString = "";//缓存拼接后的字符串，避免重复拼接
	private boolean isSelect; //是否为选配分组

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public HashSet<String> getSubItemSet() {
		return subItemSet;
	}

	public void setSubItemSet(HashSet<String> subItemSet) {
		this.subItemSet = subItemSet;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * Cached on first call and never rebuilt, so title and values must be set before the bean is
	 * compared, hashed or searched. For title "A" with values {"x"}, it is "A x ".
	 */
	public String getItemString() {
		if(TextUtils.isEmpty(itemString)) {
			itemString = toString();
		}
		return itemString;
	}

	@Override
	public String toString() {
		return title + " " + setToString();
	}
	
	private String setToString() {
		StringBuilder sb = new StringBuilder();
		if (subItemSet.size() > 0) {
			for(String str: subItemSet) {
				sb.append(str).append(" ");
			}
		}
		return sb.toString();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof SearchItemBean) {//按内容字符串比较，避免添加重复的对象
			return ((SearchItemBean) o).getItemString().equalsIgnoreCase(getItemString()); 
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Case-insensitive hash of the cached string, consistent with equals.
		String s = getItemString();
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			// Upper- then lower-casing each char mirrors what equalsIgnoreCase compares, so case
			// variants hash alike.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}
	
}
