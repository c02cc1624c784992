/*
 * Plain holder for an id, a p value and a pvid string, all set once by the constructor.
 */
package com.calbedor.main.carspeed.util.pv;

class ItemListBean {

    public int id;
    public int p;
    public String pvid;

   public ItemListBean( int id, int p, String pvid) {
        this.id = id;
        this.p = p;
        this.pvid = pvid;
    }
}
