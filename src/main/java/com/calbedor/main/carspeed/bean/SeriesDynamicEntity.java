/*
 * Groups optional content attached to a car series: a brand museum entry, a brand super card, and
 * Integer-keyed maps of label item lists and SmallProgram entries. The maps are stored and
 * returned by reference, so callers share them with this entity. The three nested types are
 * public-field structs with no accessors.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;
import com.calbedor.main.carspeed.bean.vr.VrOuterData;

public class SeriesDynamicEntity implements Serializable {
    private BrandMuseum brandMuseum;
    private BrandSupercard brandsupercard;
    /**
     * Lookups use boxed Integer keys, and get on a missing key returns null, so readers must
     * null-check both the map and the list it yields.
     */
    private Map<Integer,List<LabelItem>> labelItemMap;
    private Map<Integer,SmallProgram> smallProgramMap;
    public BrandMuseum getBrandMuseum() { return brandMuseum; }
    public Map<Integer,List<LabelItem>> getLabelItemMap() { return labelItemMap; }
    public Map<Integer,SmallProgram> getSmallProgramMap() { return smallProgramMap; }
    public void setBrandMuseum(BrandMuseum brandMuseum) { this.brandMuseum = brandMuseum; }
    public void setBrandsupercard(BrandSupercard brandsupercard) { this.brandsupercard = brandsupercard; }
    public void setLabelItemMap(Map<Integer,List<LabelItem>> labelItemMap) { this.labelItemMap = labelItemMap; }
    public void setSmallProgramMap(Map<Integer,SmallProgram> smallProgramMap) { this.smallProgramMap = smallProgramMap; }
    /**
     * Public fields only; adcarseriesid, name and scheme are read and written directly.
     */
    public static class BrandMuseum implements Serializable {
        public int adcarseriesid;
        public String name;
        public String scheme;
    }
    public static class BrandSupercard implements Serializable {
        public String backgroundimg;
        public String cardtitle;
        public String fctlogo;
        public String imglabel;
        public String label;
        public String linkurl;
        public int seriesid;
        public String seriesname;
        public int showtype;
        public String supercarimg;
        /**
         * vrmaterial is a VrOuterData, so serializing this card needs that type to be Serializable
         * too.
         */
        public com.calbedor.main.carspeed.bean.vr.VrOuterData vrmaterial;
    }
    public static class LabelItem implements Serializable {
        public String name;
        public String scheme;
        public int type;
    }
}
