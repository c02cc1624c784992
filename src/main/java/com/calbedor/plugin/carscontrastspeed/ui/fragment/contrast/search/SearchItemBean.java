/*
 * Holds one searchable entry: its title, its section and the set of sub-item strings collected for
 * it. Equality and hashing both use a cached combined string, compared ignoring case, so items
 * with the same title and sub items count as equal even across sections.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search;

import android.text.TextUtils;

import java.util.HashSet;

public class SearchItemBean {

    private static final String TAG = "SearchItemBean";

    private String title = "";
    private String section = "";

    private HashSet<String> subItemSet = new HashSet<>();

    private boolean isSelect;

    /**
     * Filled lazily by getItemString and then reused, so title and sub items must be complete
     * before the first call to equals, hashCode or getItemString.
     */
    private String itemString = "";


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HashSet<String> getSubItemSet() {
        return subItemSet;
    }

    public void setSubItemSet(HashSet<String> subItemSet) {
        this.subItemSet = subItemSet;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    /**
     * Computes toString once; for example, title "A" with sub items {"x"} gives "A x ".
     */
    public String getItemString() {
        if (TextUtils.isEmpty(itemString)) {
            itemString = toString();
        }
        return itemString;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Override
    public String toString() {
        // Sub items follow HashSet iteration order, each followed by a space; with no sub items
        // the result is the title plus one space.
        return title + " " + setToString();

    }

    private String setToString() {
        StringBuilder builder = new StringBuilder();
        if (subItemSet.size() > 0) {
            for (String string : subItemSet) {
                builder.append(string);
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchItemBean) {
            SearchItemBean searchItemBean = (SearchItemBean) obj;

            // Section and the select flag are ignored, only title and sub items matter.
            return searchItemBean.getItemString().equalsIgnoreCase(getItemString());

        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Case-insensitive hash of the cached string, consistent with equals.
        String s = getItemString();
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Folding each char through upper then lower case matches how equalsIgnoreCase
            // compares characters, so beans that are equal get equal hashes.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
