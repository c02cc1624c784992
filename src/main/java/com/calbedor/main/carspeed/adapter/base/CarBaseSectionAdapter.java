/*
 * Holds section header objects and a parallel list of row lists for a sectioned list view, leaving
 * the header and row views to subclasses. Every setter copies its input into a new list and
 * refreshes the view. Index i in the section list belongs with index i in the value list. Lookups
 * return null or zero rather than throwing when data is absent or an index is out of range.
 */
package com.calbedor.main.carspeed.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.carspeed.bean.BaseSectionEntity;
import com.calbedor.uikit.nav.headerlistview.SectionBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CarBaseSectionAdapter<T,S extends BaseSectionEntity> extends SectionBaseAdapter {

    // attributes

    private Context context;

    // constructors

    public CarBaseSectionAdapter(Context context) {
        this.context = context;
    }

    // section interfaces

    public void setData(Map<S,List<T>> dataMap) {
        // Both lists come from the same map, so keySet and values iterate in the same order and
        // each section stays paired with its own rows.
        this.sections = new ArrayList<S>(dataMap.keySet());
        this.values = new ArrayList<List<T>>(dataMap.values());
        this.notifyDataSetChanged();
    }

    public void setSections(List<S> sectionList) {
        this.sections = new ArrayList<S>(sectionList);
        this.notifyDataSetChanged();
    }

    /**
     * Only the rows are replaced, so the caller has to keep this list the same length and order as
     * the current sections.
     */
    public void setValues(List<List<T>> valuesList) {
        this.values = new ArrayList<List<T>>(valuesList);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        if(this.sections != null) {
            this.sections.clear();
        }

        if(this.values != null) {
            this.values.clear();
        }

        // Clearing before dropping also empties any list a caller got earlier from getSections or
        // getSectionValues. Once both are null, getSectionCount reports one section and
        // getItemCount reports zero rows.
        this.sections = null;
        this.values = null;

        this.notifyDataSetChanged();
    }

    public S getSection(int section) {
        if(this.sections != null && section >= 0 && section < this.sections.size()) {
            return this.sections.get(section);
        }
        return null;
    }

    public List<S> getSections() {
        return this.sections;
    }

    public List<List<T>> getSectionValues() {
        return this.values;
    }

    // getter or setter

    public Context getContext() {
        return this.context;
    }

    private ArrayList<S> sections;
    private ArrayList<List<T>> values;

    // SectionBaseAdapter inherited methods

    @Override
    public Object getItem(int section, int position) {
        // The section index is checked against the value list, so a row comes back only if both
        // lists exist and the indices fall inside the stored rows.
        if(this.sections != null && this.values != null && section >= 0 && position >= 0 && section < this.values.size()) {
            List<T> list = this.values.get(section);
            if(list != null && position < list.size()) {
                return list.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public int getSectionCount() {
        return this.sections != null ? this.sections.size() : 1;
    }

    @Override
    public int getItemCount(int section) {
        if(this.sections != null && this.values != null && section >= 0) {
            return this.values.get(section).size();
        }
        return 0;
    }

    @Override
    public abstract View getSectionView(int section, View convertView, ViewGroup parent);
}
