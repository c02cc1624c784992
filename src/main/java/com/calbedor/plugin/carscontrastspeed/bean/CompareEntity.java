/*
 * Holds one comparison row: a name, parameter values and specs, whether all specs share the same
 * parameters, optional-item tagging, a price link with its state, and video id, playback start and
 * section name. Every member is a plain getter or setter, so keeping linkstate and linkurl
 * consistent is up to whoever fills the object.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.util.List;

public class CompareEntity extends BaseEntity {
	private String Name;
	private int subid;
	/**
	 * Null until setParams is called.
	 */
	private List<ParamInfo> params;
	private List<SpecEntity> specEntitys;
	/**
	 * Starts false; only setParamsSame changes it.
	 */
	private boolean isParamsSame = false;// 各个车款参数是否相等
	private String vedioId;
	private String paramId;
	private boolean isOptional;
	/**
	 * Starts as an empty string, not null, so getTagOptional returns non-null until a caller
	 * stores null.
	 */
	private String tagOptional="";
	private int linkstate;//	价格带链接状态  0:无链接   1：店端   2:论坛   3：视频
	private String linkurl;//链接格式为<scheme>;<schemename>  找经销商，链接直接使用
	private String contentid;//	视频车款 id
	private String playstarttime;//播放开始时间
	private String sectionName;//车系段落名

	public int getLinkstate() {
		return linkstate;
	}

	public void setLinkstate(int linkstate) {
		this.linkstate = linkstate;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public boolean isOptional() {
		return isOptional;
	}

	public void setOptional(boolean optional) {
		isOptional = optional;
	}

	public String getVedioId() {
		return vedioId;
	}

	public void setVedioId(String vedioId) {
		this.vedioId = vedioId;
	}

	public String getParamId() {
		return paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public int getSubid() {
		return subid;
	}

	public void setSubid(int subid) {
		this.subid = subid;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public List<ParamInfo> getParams() {
		return params;
	}

	public void setParams(List<ParamInfo> params) {
		this.params = params;
	}

	public List<SpecEntity> getSpecEntitys() {
		return specEntitys;
	}

	/**
	 * Stores the list reference as given, so later changes to the caller's list show through here.
	 */
	public void setSpecEntitys(List<SpecEntity> specEntity) {
		this.specEntitys = specEntity;
	}

	public boolean isParamsSame() {
		return isParamsSame;
	}

	public void setParamsSame(boolean paramsSame) {
		isParamsSame = paramsSame;
	}

	public String getTagOptional() {
		return tagOptional;
	}

	public void setTagOptional(String tagOptional) {
		this.tagOptional = tagOptional;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getPlaystarttime() {
		return playstarttime;
	}

    public void setPlaystarttime(String playstarttime) {
        this.playstarttime = playstarttime;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
