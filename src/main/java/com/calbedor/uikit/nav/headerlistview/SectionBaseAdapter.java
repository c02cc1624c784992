/*
 * Maps the flat positions of a ListView onto sections, where section i takes a header row followed
 * by getItemCount(i) item rows. Each lookup walks the sections from the start, so results are
 * cached: the count per section, the section count, the total, and the section and in-section
 * position per flat position. notifyDataSetChanged and notifyDataSetInvalidated clear all these
 * caches before telling observers, so a subclass must call one of them whenever its data changes.
 * Header rows have in-section position -1, and their view types are numbered after the item types.
 */
package com.calbedor.uikit.nav.headerlistview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter in sections: each section is a header row followed by its item rows. Subclasses
 * give the sections, their items and both kinds of row view; the flat list positions are mapped
 * to (section, position in section) here.
 */
public abstract class SectionBaseAdapter extends BaseAdapter implements AHPinnedHeaderListView.PinnedSectionedHeaderAdapter {
    /**
     * Both default types are 0, but getItemViewType adds getItemTypeCount to header types. A
     * default header therefore reports type 1 and a default item type 0.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 0;

    private final SparseArray<Integer> mSectionPositionCache = new SparseArray<>();
    private final SparseArray<Integer> mSectionCache = new SparseArray<>();
    private final SparseArray<Integer> mSectionCountCache = new SparseArray<>();
    /**
     * -1 marks a value not yet computed, since 0 is a valid result when there are no sections.
     */
    private int mCount = -1;
    private int mSectionCount = -1;

    @Override
    public void notifyDataSetChanged() {
        // Clears the caches before super so observers that query again at once see the new counts.
        clearCaches();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCaches();
        super.notifyDataSetInvalidated();
    }

    private void clearCaches() {
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();
        mCount = -1;
        mSectionCount = -1;
    }

    @Override
    public final int getCount() {
        if (mCount >= 0) {
            return mCount;
        }
        // Example: sections with 2 and 0 items give (2 + 1) + (0 + 1) = 4 rows.
        int count = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            count += internalGetCountForSection(i);
            count++; // the header
        }
        mCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Puts header types after the item types. With one item type, header type t becomes 1
            // + t, which stays below getViewTypeCount.
            return getItemTypeCount() + getSectionHeaderViewType(getSectionForPosition(position));
        }
        return getItemType(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getItemTypeCount() + getSectionHeaderViewTypeCount();
    }

    @Override
    public final int getSectionForPosition(int position) {
        Integer cached = mSectionCache.get(position);
        if (cached != null) {
            return cached;
        }
        // Example: item counts 2 and 3 make section 0 cover positions 0–2 and section 1 cover 3–6,
        // so position 4 gives 1. A position past the end returns 0 and is not cached.
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionCount = internalGetCountForSection(i);
            int sectionEnd = sectionStart + sectionCount + 1;
            if (position >= sectionStart && position < sectionEnd) {
                mSectionCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    public int getPositionInSectionForPosition(int position) {
        Integer cached = mSectionPositionCache.get(position);
        if (cached != null) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionCount = internalGetCountForSection(i);
            int sectionEnd = sectionStart + sectionCount + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // The header row gives -1 and the first item gives 0. For example, position 4 in a
                // section starting at 3 gives 0. A position past the end returns 0.
                int positionInSection = position - sectionStart - 1;
                mSectionPositionCache.put(position, positionInSection);
                return positionInSection;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /** The flat list position of a section's header. */
    public int getPositionForSection(int section) {
        int position = 0;
        // Sums count + 1 for each earlier section. For item counts 2 and 3, section 1 starts at 3,
        // and a section past the last one gives the total row count.
        for (int i = 0; i < section && i < internalGetSectionCount(); i++) {
            position += internalGetCountForSection(i) + 1;
        }
        return position;
    }

    /** The flat list position of the item at position within section. */
    public int getRawPositionInSectionForPosition(int section, int position) {
        // Example: section 1 at flat 3, item 2 gives 3 + 1 + 2 = 6.
        return getPositionForSection(section) + 1 + position;
    }

    /** Whether the header of section stays pinned at the top while its items scroll; subclasses may turn it off. */
    public boolean isSectionPinned(int section) {
        return true;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // This is not cached and walks the sections on each call. It stops early once the position
        // falls before the current section's start.
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += internalGetCountForSection(i) + 1;
        }
        return false;
    }

    public int getItemType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    public int getItemTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return getSectionView(section, convertView, parent);
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    private int internalGetCountForSection(int section) {
        Integer cached = mSectionCountCache.get(section);
        if (cached != null) {
            return cached;
        }
        // getItemCount runs once per section until the caches are next cleared.
        int count = getItemCount(section);
        mSectionCountCache.put(section, count);
        return count;
    }

    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        }
        mSectionCount = getSectionCount();
        return mSectionCount;
    }
}
