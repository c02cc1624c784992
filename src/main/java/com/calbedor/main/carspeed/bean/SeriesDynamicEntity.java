package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SeriesDynamicEntity implements Serializable {
    private String brandMuseum;
    private Map<Integer,List<LabelItem>> labelItemMap;
    private Map<Integer,SmallProgram> smallProgramMap;
    public String getBrandMuseum() { return brandMuseum; }
    public Map<Integer,List<LabelItem>> getLabelItemMap() { return labelItemMap; }
    public Map<Integer,SmallProgram> getSmallProgramMap() { return smallProgramMap; }
    public void setLabelItemMap(Map<Integer,List<LabelItem>> labelItemMap) { this.labelItemMap = labelItemMap; }
    public void setSmallProgramMap(Map<Integer,SmallProgram> smallProgramMap) { this.smallProgramMap = smallProgramMap; }
    public static class LabelItem implements Serializable {
        public String name;
        public String scheme;
        public int type;
    }
}
