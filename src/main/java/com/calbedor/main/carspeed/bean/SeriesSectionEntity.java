/*
 * Extends BaseSectionEntity with two int fields, fctId and type, each read and written through
 * plain accessors.
 */
package com.calbedor.main.carspeed.bean;

public class SeriesSectionEntity extends BaseSectionEntity {
	private int fctId;
	private int type;

	public int getFctId() {
		return fctId;
	}

	public void setFctId(int fctId) {
		this.fctId = fctId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
