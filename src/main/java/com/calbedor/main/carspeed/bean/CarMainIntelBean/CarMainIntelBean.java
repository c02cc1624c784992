/*
 * Groups four lists into one object: series entries as BrandBean, a SubFunction list, and two
 * separate IntelBrand lists, brandlist and newenergybrandlist. Each setter stores the list
 * reference unchanged and each getter returns it, so an unset list reads as null, not empty.
 */
package com.calbedor.main.carspeed.bean.CarMainIntelBean;

import java.util.List;

public class CarMainIntelBean {

    private List<BrandBean> serieslist;
    private List<SubFunction> userlist;
    private List<IntelBrand> brandlist;
    private List<IntelBrand> newenergybrandlist;

    public List<BrandBean> getSerieslist() {
        return serieslist;
    }

    public void setSerieslist(List<BrandBean> serieslist) {
        this.serieslist = serieslist;
    }

    public List<SubFunction> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<SubFunction> userlist) {
        this.userlist = userlist;
    }

    public List<IntelBrand> getBrandlist() {
        return brandlist;
    }

    public void setBrandlist(List<IntelBrand> brandlist) {
        this.brandlist = brandlist;
    }

    public List<IntelBrand> getNewenergybrandlist() {
        return newenergybrandlist;
    }

    public void setNewenergybrandlist(List<IntelBrand> newenergybrandlist) {
        this.newenergybrandlist = newenergybrandlist;
    }
}
