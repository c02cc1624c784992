/*
 * Holds one row of search output as produced by SearchConfigHelper and read by the adapter and
 * click handling. The title, section and select flag come from the matched item, while the
 * optional sub title names the matching sub item.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search;

import android.text.TextUtils;

public class SearchResultBean {
    //-1：无匹配结果
    public static final int TYPE_NONE = -1;

    private String title;

    private String subTitle;
    private String section;
    private boolean isSelect;
    private String searchKey;
    /**
     * Stays 0 for real matches; TYPE_NONE marks the single not-found row.
     */
    private int resultType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getResult() {

        // With no sub title the title alone is shown; otherwise title "Brakes" and sub title "ABS"
        // give "Brakes(ABS)".
        return TextUtils.isEmpty(subTitle) ? title : title + "(" + subTitle + ")";
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}
