/*
 * Backs a sectioned list with two parallel lists, section titles and per-section item lists,
 * paired by index. setData fills both from a map in its iteration order, so the map type fixes the
 * order. setSections and setValues each replace one side, and every setter and clearData calls
 * notifyDataSetChanged. Lookups check bounds and return null, "" or 0 instead of throwing.
 */
package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.uikit.nav.headerlistview.SectionBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SimpleSectionAdapter<T> extends SectionBaseAdapter {

    private ArrayList<String> sections;
    private ArrayList<List<T>> values;
    private Context context;

    public Context getContext() {
        return context;
    }

    public SimpleSectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * A map's keySet and values iterate in matching order, so title i pairs with list i; both are
     * copied, so later changes to the map are not seen.
     */
    public void setData(Map<String, List<T>> data) {
        this.sections = new ArrayList<String>(data.keySet());
        this.values = new ArrayList<List<T>>(data.values());
        notifyDataSetChanged();
    }
    public void setSections(List<String> sections) {
        this.sections = new ArrayList<String>(sections);
        notifyDataSetChanged();
    }

    public void setValues(List<List<T>> values) {
        this.values = new ArrayList<List<T>>(values);
        notifyDataSetChanged();
    }

    /**
     * Clears the lists before dropping them, which also empties any list already returned by
     * getSections or getSectionValues.
     */
    public void clearData() {
        if (null != this.sections)
            this.sections.clear();

        if (null != this.values) {
            values.clear();
        }
        this.sections = null;
        this.values = null;

        notifyDataSetChanged();
    }

    @Override
    public T getItem(int section, int position) {
        if (null != sections && null != values && section >= 0 && position >= 0 && values.size() > section) {
            List<T> sectionList = values.get(section);
            if (null != sectionList && sectionList.size() > position) {
                return sectionList.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // With no titles set this reports one section, which has zero items and an empty title.
        return null != sections ? sections.size() : 1;
    }

    public String getSection(int section) {
        return (null != sections && section >= 0 && section < sections.size()) ?
                sections.get(section) : "";
    }

    @Override
    public int getItemCount(int section) {
        // Both lists must be set; the count comes from values, so a title with no matching value
        // list reports 0 items.
        if (null != this.sections && null != this.values && section >= 0 && section < this.values.size()
                && null != this.values.get(section))
            return this.values.get(section).size();
        return 0;
    }

    @Override
    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    /**
     * Returns the internal list itself, null after clearData or before any data.
     */
    public List<String> getSections() {
        return this.sections;
    }

    public List<List<T>> getSectionValues() {
        return this.values;
    }
}
