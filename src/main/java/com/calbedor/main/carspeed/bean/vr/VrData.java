/*
 * Carries the settings of one VR view (show type, cloud flag, a link, a background image, a list
 * of VrOuterData colors and a jump URL) as a bean with plain getters and setters and no checks of
 * its own.
 */
package com.calbedor.main.carspeed.bean.vr;

import java.util.List;

public class VrData {
    /**
     * Named int values 1 to 3 kept beside showtype; nothing in this class checks that showtype
     * holds one of them.
     */
    public final static int NORMAL = 1;
    public final static int SUPERCAR = 2;
    public final static int SUPERCAR_NEW = 3;
    private int showtype;
    private int iscloud;
    private String superspeclinkurl;
    private String vrinfo_backgroudImg;
    private List<VrOuterData> color_list;
    private String jump_url;

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public int getIscloud() {
        return iscloud;
    }

    public void setIscloud(int iscloud) {
        this.iscloud = iscloud;
    }

    /**
     * These accessors are named Linkurl but read and write the superspeclinkurl field.
     */
    public String getLinkurl() {
        return superspeclinkurl;
    }

    public void setLinkurl(String linkurl) {
        this.superspeclinkurl = linkurl;
    }

    public String getVrinfo_backgroudImg() {
        return vrinfo_backgroudImg;
    }

    public void setVrinfo_backgroudImg(String vrinfo_backgroudImg) {
        this.vrinfo_backgroudImg = vrinfo_backgroudImg;
    }

    public List<VrOuterData> getColor_list() {
        return color_list;
    }

    public void setColor_list(List<VrOuterData> color_list) {
        this.color_list = color_list;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
