/*
 * Gathers the values for one submitted inquiry as public fields, so callers can fill it through
 * one of three constructors, or field by field after the no-argument one. Each constructor takes a
 * longer argument list than the one before: the 18-argument form adds pk_seriesid, and the
 * 20-argument form also adds pvParam and clue_abtype. Fields that no constructor takes, such as
 * skuid, price, token and the captcha fields, keep their Java defaults until assigned. It
 * implements Serializable, and every field is a String or a primitive.
 */
package com.calbedor.main.carspeed.bean.inquiry;

import java.io.Serializable;

public class CommitParams implements Serializable {
    public String enfrom;//入口
    public String pvid;
    public String eid;
    public String specid;
    public String username;
    public String phone;
    public String dealerids;
    public String code;
    public String guid;
    public String codetype;
    public String brandid;
    public String facid;
    public String bushowid;
    public String budealerid;
    /**
     * The explicit 0 matches the int default, and no constructor here changes it.
     */
    public int isrecdealer=0;
    public int isselectsellcar;
    public int isselectloan;
    /**
     * Kept as one pre-built string, and nothing in this class parses it or checks it against
     * isselectloan.
     */
    public String loanjson;//当用户选中了贷款时，需要将贷款信息提交
    public String pk_seriesid;
    public String expandcode;
    public int skuid;
    public int price;
    public String captchatype;
    public String captchasmstype;
    public String captchasmsreason;
    public String app_id;
    public boolean isLimitDealer;
    public String token;
    public int validatetype;

    public String agenttype;
    public int abtest_dcq;
    public int clue_abtype ;
    public String pvParam; //参数传递
    /**
     * Leaves every field at its default (null, 0 or false, with isrecdealer at its explicit 0) for
     * callers that set fields directly.
     */
    public CommitParams(){

    }

    /**
     * Sets the 17 core fields from the arguments in order, while pk_seriesid, pvParam, clue_abtype
     * and the other extra fields stay at their defaults.
     */
    public CommitParams(String enfrom, String pvid, String eid, String specid, String username, String phone, String dealerids, String code, String guid, String codetype, String brandid, String facid, String bushowid, String budealerid, int isselectsellcar, int isselectloan, String loanjson) {
        this.enfrom = enfrom;
        this.pvid = pvid;
        this.eid = eid;
        this.specid = specid;
        this.username = username;
        this.phone = phone;
        this.dealerids = dealerids;
        this.code = code;
        this.guid = guid;
        this.codetype = codetype;
        this.brandid = brandid;
        this.facid = facid;
        this.bushowid = bushowid;
        this.budealerid = budealerid;
        this.isselectsellcar = isselectsellcar;
        this.isselectloan = isselectloan;
        this.loanjson = loanjson;
    }

    /**
     * Makes the same assignments as the 17-argument form plus pk_seriesid. The changed order of
     * the assignments has no effect because each one writes a different field.
     */
    public CommitParams(String enfrom, String pvid, String eid, String specid, String username, String phone, String dealerids, String code, String guid, String codetype, String brandid, String facid, String bushowid, String budealerid, int isselectsellcar, int isselectloan, String loanjson, String pk_seriesid) {
        this.isselectsellcar = isselectsellcar;
        this.isselectloan = isselectloan;
        this.enfrom = enfrom;
        this.pvid = pvid;
        this.eid = eid;
        this.specid = specid;
        this.username = username;
        this.phone = phone;
        this.dealerids = dealerids;
        this.code = code;
        this.guid = guid;
        this.codetype = codetype;
        this.brandid = brandid;
        this.facid = facid;
        this.bushowid = bushowid;
        this.budealerid = budealerid;
        this.loanjson = loanjson;
        this.pk_seriesid = pk_seriesid;
    }

    /**
     * Adds pvParam and clue_abtype after pk_seriesid, with the String pvParam placed before the
     * int clue_abtype in the argument list.
     */
    public CommitParams(String enfrom, String pvid, String eid, String specid, String username, String phone, String dealerids, String code, String guid, String codetype, String brandid, String facid, String bushowid, String budealerid, int isselectsellcar, int isselectloan, String loanjson, String pk_seriesid,String pvParam, int clue_abtype) {
        this.isselectsellcar = isselectsellcar;
        this.isselectloan = isselectloan;
        this.enfrom = enfrom;
        this.pvid = pvid;
        this.eid = eid;
        this.specid = specid;
        this.username = username;
        this.phone = phone;
        this.dealerids = dealerids;
        this.code = code;
        this.guid = guid;
        this.codetype = codetype;
        this.brandid = brandid;
        this.facid = facid;
        this.bushowid = bushowid;
        this.budealerid = budealerid;
        this.loanjson = loanjson;
        this.pk_seriesid = pk_seriesid;
        this.pvParam = pvParam;
        this.clue_abtype = clue_abtype;
    }


}
