/*
 * Carries one navigation tab: text and type fields, link schemes, hint and hot-type flags,
 * optional child JSON and a list of NavInfoEntity. Two instances count as equal when their key and
 * scheme match, whatever their other fields hold. hashCode uses the same two fields, so hash-based
 * sets and maps treat such tabs as one entry.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.List;

public class TabinfoEntity implements Serializable {

    private String type;
    private String key;
    private String logo;
    private String scheme;
    private String rnscheme;
    private String parametername;
    private int hinttype;
    private String extend;
    private String copa;
    private String typeid;
    private String childjson;
    private List<NavInfoEntity> navInfoEntityList;
    private int hottype;
    public TabinfoEntity(){

    }

    /**
     * Fills only type, key, scheme, typeid, extend and copa. Logo, rnscheme, parametername,
     * childjson and the nav list stay null, and hinttype and hottype stay 0 until they are set.
     */
    public TabinfoEntity(String type, String key, String scheme, String typeid, String extend, String copa ) {

        this.type = type;
        this.key = key;
        this.scheme = scheme;
        this.typeid = typeid;
        this.extend = extend;
        this.copa = copa;


    }

    public String getParametername() {
        return parametername;
    }

    public void setParametername(String parametername) {
        this.parametername = parametername;
    }

    public String getRnscheme() {
        return rnscheme;
    }

    public void setRnscheme(String rnscheme) {
        this.rnscheme = rnscheme;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getHinttype() {
        return hinttype;
    }

    public void setHinttype(int hinttype) {
        this.hinttype = hinttype;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getChildjson() {
        return childjson;
    }

    public void setChildjson(String childjson) {
        this.childjson = childjson;
    }

    public List<NavInfoEntity> getNavInfoEntityList() {
        return navInfoEntityList;
    }

    public void setNavInfoEntityList(List<NavInfoEntity> navInfoEntityList) {
        this.navInfoEntityList = navInfoEntityList;
    }

    public int getHottype() {
        return hottype;
    }

    public void setHottype(int hottype) {
        this.hottype = hottype;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance of a subclass is never equal to a plain
        // TabinfoEntity, even with the same key and scheme.
        if (o == null || getClass() != o.getClass()) return false;

        TabinfoEntity that = (TabinfoEntity) o;

        // Compares in a null-safe way: two null keys match, while a null key and a non-null key do
        // not. Scheme is then compared the same way.
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return scheme != null ? scheme.equals(that.scheme) : that.scheme == null;

    }

    @Override
    public int hashCode() {
        // Built from key and scheme only, to match equals. With both null the result is 0; with
        // key null and scheme set, it is 31 * 0 plus scheme.hashCode(). Changing key or scheme
        // while the object sits in a HashSet changes its hash, so the set can no longer find the
        // entry.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (scheme != null ? scheme.hashCode() : 0);
        return result;
    }
}
