/*
 * Carries a LinkedList of TimeLineEntity and a nested map of ChooseEntity lists as public fields
 * with no accessors or defaults, so both start null.
 */
package com.calbedor.main.carspeed.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FilterBean implements Serializable {
    public LinkedList<TimeLineEntity> dateList;
    public Map<String, LinkedHashMap<String, List<ChooseEntity>>> fiterMap;

}
