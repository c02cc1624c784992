/*
 * Gathers one comparison result: the followed spec, all specs, compare rows grouped by section
 * name, and the filter condition groups.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.util.List;
import java.util.Map;

public class ContrastEntity {

    public SpecEntity attentionSpecEntity;

    public List<SpecEntity> specList;

    // key=>段落名称
    public Map<String, List<CompareEntity>> compareMap;

    public List<ConditionItemEntity> conditionConfigList;
}
