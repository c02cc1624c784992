package com.calbedor.main.carspeed.bean.seriessummary;

import java.io.Serializable;
import java.util.*;
import com.calbedor.main.carspeed.bean.VRInfo;
import com.calbedor.main.carspeed.bean.vr.VrData;

public class SeriesBaseInfo implements Serializable {
    private int brandid;
    private String brandname;
    private List<EnergyItem> energyconfiglist;
    private String energyconfigurl;
    private String fctprice;
    private String fctpricename;
    private String labellink;
    private int levelid;
    private String logo;
    private boolean newEnergy;
    private String newenergyprice;
    private String newenergypricetip;
    private String pnglogo;
    private int realpicnum;
    private int salestate;
    private int seriesid;
    private String seriesname;
    private String seriestag;
    private String ssclinkurl;
    private String sscpriceinfo;
    private String sscpricname;
    private String sscsaleno;
    private int state;
    private String stateinfo;
    private String statusdesc;
    private String transparentpic;
    private VRInfo vrinfo;
    private VrData vrmaterial;
    public int getBrandid() { return brandid; }
    public String getBrandname() { return brandname; }
    public List<SeriesBaseInfo.EnergyItem> getEnergyconfiglist() { return energyconfiglist; }
    public String getEnergyconfigurl() { return energyconfigurl; }
    public String getFctprice() { return fctprice; }
    public String getFctpricename() { return fctpricename; }
    public int getLevelid() { return levelid; }
    public String getLogo() { return logo; }
    public String getNewenergyprice() { return newenergyprice; }
    public String getNewenergypricetip() { return newenergypricetip; }
    public String getPnglogo() { return pnglogo; }
    public int getRealpicnum() { return realpicnum; }
    public int getSalestate() { return salestate; }
    public int getSeriesid() { return seriesid; }
    public String getSeriesname() { return seriesname; }
    public int getState() { return state; }
    public String getStatusdesc() { return statusdesc; }
    public String getTransparentpic() { return transparentpic; }
    public VRInfo getVrinfo() { return vrinfo; }
    public VrData getVrmaterial() { return vrmaterial; }
    public boolean isNewEnergy() { return newEnergy; }
    public void setBrandid(int brandid) { this.brandid = brandid; }
    public void setBrandname(String brandname) { this.brandname = brandname; }
    public void setEnergyconfiglist(List<EnergyItem> energyconfiglist) { this.energyconfiglist = energyconfiglist; }
    public void setEnergyconfigurl(String energyconfigurl) { this.energyconfigurl = energyconfigurl; }
    public void setFctprice(String fctprice) { this.fctprice = fctprice; }
    public void setFctpricename(String fctpricename) { this.fctpricename = fctpricename; }
    public void setLabellink(String labellink) { this.labellink = labellink; }
    public void setLevelid(int levelid) { this.levelid = levelid; }
    public void setLogo(String logo) { this.logo = logo; }
    public void setNewEnergy(boolean newEnergy) { this.newEnergy = newEnergy; }
    public void setNewenergyprice(String newenergyprice) { this.newenergyprice = newenergyprice; }
    public void setNewenergypricetip(String newenergypricetip) { this.newenergypricetip = newenergypricetip; }
    public void setPnglogo(String pnglogo) { this.pnglogo = pnglogo; }
    public void setRealpicnum(int realpicnum) { this.realpicnum = realpicnum; }
    public void setSalestate(int salestate) { this.salestate = salestate; }
    public void setSeriesid(int seriesid) { this.seriesid = seriesid; }
    public void setSeriesname(String seriesname) { this.seriesname = seriesname; }
    public void setSeriestag(String seriestag) { this.seriestag = seriestag; }
    public void setSsclinkurl(String ssclinkurl) { this.ssclinkurl = ssclinkurl; }
    public void setSscpriceinfo(String sscpriceinfo) { this.sscpriceinfo = sscpriceinfo; }
    public void setSscpricname(String sscpricname) { this.sscpricname = sscpricname; }
    public void setSscsaleno(String sscsaleno) { this.sscsaleno = sscsaleno; }
    public void setState(int state) { this.state = state; }
    public void setStateinfo(String stateinfo) { this.stateinfo = stateinfo; }
    public void setStatusdesc(String statusdesc) { this.statusdesc = statusdesc; }
    public void setTransparentpic(String transparentpic) { this.transparentpic = transparentpic; }
    public void setVrinfo(VRInfo vrinfo) { this.vrinfo = vrinfo; }
    public void setVrmaterial(VrData vrmaterial) { this.vrmaterial = vrmaterial; }
    public static class EnergyItem implements Serializable {
        private String logo;
        private String subtitle;
        private String title;
        public String getSubtitle() { return subtitle; }
        public String getTitle() { return title; }
        public void setLogo(String logo) { this.logo = logo; }
        public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
        public void setTitle(String title) { this.title = title; }
    }
}
