/*
 * Adds a spec id to ClueInfo and inherits its subtitle, type id and nested list.
 */
package com.calbedor.main.carspeed.bean;

public class ClueInfoItem extends ClueInfo {

	private int specid;

	public int getSpecid() {
		return specid;
	}

	public void setSpecid(int specid) {
		this.specid = specid;
	}

}
