/*
 * A serializable result holder for a pop-up: a return code, discount texts, a toast message and
 * coin counts, exposed through plain getters and setters.
 */
package com.calbedor.main.carspeed.bean.seriessummary;

import java.io.Serializable;

public class SeriesPopInfoSuccess implements Serializable {

	/**
	 * Starts at -1, so an object whose code was never set reads -1 rather than the int default of
	 * 0.
	 */
	private int returncode=-1;
	private String discont;//折扣

	private String discont_pref;//四个字段都是弹窗右上角的文字
	private String discont_cent;
	private String discont_suff;
	private String toast;

	/**
	 * addedcoin and totalcoin have no initializer and read 0 unless set.
	 */
	private int addedcoin;

	private int totalcoin;




	public int getReturncode() {
		return returncode;
	}

	public void setReturncode(int returncode) {
		this.returncode = returncode;
	}

	public String getDiscont_pref() {
		return discont_pref;
	}

	public void setDiscont_pref(String discont_pref) {
		this.discont_pref = discont_pref;
	}

	public String getDiscont_cent() {
		return discont_cent;
	}

	public void setDiscont_cent(String discont_cent) {
		this.discont_cent = discont_cent;
	}

	public String getDiscont_suff() {
		return discont_suff;
	}

	public void setDiscont_suff(String discont_suff) {
		this.discont_suff = discont_suff;
	}

	public String getToast() {
		return toast;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}

	public String getDiscont() {
		return discont;
	}

	public void setDiscont(String discont) {
		this.discont = discont;
	}

	public int getAddedcoin() {
		return addedcoin;
	}

	public void setAddedcoin(int addedcoin) {
		this.addedcoin = addedcoin;
	}

	public int getTotalcoin() {
		return totalcoin;
	}

	public void setTotalcoin(int totalcoin) {
		this.totalcoin = totalcoin;
	}
}
