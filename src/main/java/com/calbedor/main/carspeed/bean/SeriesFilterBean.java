/*
 * Serializable public-field holder of seriesId, specId, fiterId and a CarPicColorEntity list.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.List;

public class SeriesFilterBean implements Serializable {

	public int seriesId;
	public int specId;
	public int fiterId;
	public List<CarPicColorEntity> fiterList;

}
