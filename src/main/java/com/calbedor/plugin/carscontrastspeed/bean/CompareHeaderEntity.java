/*
 * Section header entity that carries only a description; the three-argument constructor stores
 * desc alone.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

public class CompareHeaderEntity extends BaseEntity {
	public CompareHeaderEntity() {
	}

	public CompareHeaderEntity(String sections, String desc, int typeid) {
		this.Desc = desc;
	}

	private String Desc;

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

}
