/*
 * Flattens grouped comparison data into one ListView position space, where each section is a
 * header row followed by its item rows. Section headers are drawn by CompareHeaderAdapter, and
 * item rows are handed to SpecCompareAdapter with their position turned into a flat item index.
 * Two separate section models exist: the sections map drives the count, items, view types and
 * views, while mAll drives SectionIndexer and the pinned header state. addChildAdatper must be
 * called before item rows are requested, and getSections stays cached until clearSections is
 * called.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.CompareHeaderAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Heterogeneous MainAdapter. For use in PinnedHeaderListView
 * <p/>
 */
public class SpecCompareMainAdapter extends PinnedHeaderAdapter implements SectionIndexer {

    /**
     * Draws section header rows, indexed by section order.
     */
    public final CompareHeaderAdapter headers;
    /**
     * sections set - include section name and params count. for Adapter.
     */
    public final Map<String, Integer> sections = new LinkedHashMap<>();
    /**
     * Receives item rows with flat indexes that span all sections.
     */
    public SpecCompareAdapter compareAdapter;

    // section title and index
    private String[] mSections;
    // pinnedHeader listener
    private PinnedHeaderTextChangedListener pinnedHeaderChangedListener;


    /**
     * Item type define.
     */
    public static final int TYPE_SECTION_HEADER = 0;
    /**
     * Values returned by getPinnedHeaderState.
     */
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    public int selectItem;

    /**
     * Pairs of section title and item count. In SectionIndexer math the first section spans its
     * count and later sections span count+1.
     */
    private List<Pair<String, Integer>> mAll = new ArrayList<Pair<String, Integer>>();
    private Context mContext;


    /**
     * set mAll for Section
     * @param mAll Section
     */
    public void setmAll(List<Pair<String, Integer>> mAll) {
        // The entries are copied, so later changes to the caller's list do not affect this
        // adapter.
        this.mAll.clear();
        this.mAll.addAll(mAll);
    }

    public CompareHeaderAdapter getHeaders() {
        return headers;
    }

    public SpecCompareMainAdapter(Context mContext) {
        this.mContext = mContext;
        headers = new CompareHeaderAdapter(mContext);
    }

    @Override
    public void configurePinnedHeader(final View header, int position, int alpha) {
        // The position is shifted back by one before the section lookup, and an unknown section
        // leaves the header as it is. The listener is told at once, while the title text is set in
        // a posted runnable; a missing title view is caught.
        final int realPosition = position - 1;
        int section = getSectionForPosition(realPosition);
        if (section == -1) {
            return;
        }
        if (getSections().length > section) {
            final String headText = getSections()[section];
            if (TextUtils.isEmpty(headText)) {
                return;
            }

            if (this.pinnedHeaderChangedListener != null) {
                this.pinnedHeaderChangedListener.onchanged(headText);
            }
            header.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((TextView) header.findViewById(R.id.list_header_title)).setText(headText);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }


    public void setPinnedHeaderChangedListener(PinnedHeaderTextChangedListener pinnedHeaderChangedListener) {
        this.pinnedHeaderChangedListener = pinnedHeaderChangedListener;
    }

    /**
     * 清除缓存
     */
    public void clearSections() {
        this.mSections = null;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        int realPosition = position - 1;
        // Two positions are removed for the list's top headers. PUSHED_UP is returned on the row
        // just before the next section starts. For example, with mAll [(A,3),(B,2)], position 4
        // gives real position 2, which is the row before B starts at 3.
        realPosition = realPosition - 1; // 去掉顶部两个header
        if (realPosition < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        final int section = getSectionForPosition(realPosition);
        if (realPosition < 0 || section < 0) {
            return PINNED_HEADER_GONE;
        }
        String header = "";
        if (getSections().length > section) {
            header = getSections()[section];
        }
        if (TextUtils.isEmpty(header)) {
            return PINNED_HEADER_GONE;
        } else {
            int nextSectionPosition = getPositionForSection(section + 1);
            if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
                return PINNED_HEADER_PUSHED_UP;
            }
            return PINNED_HEADER_VISIBLE;
        }
    }

    public void addChildAdatper(SpecCompareAdapter adapter) {
        this.compareAdapter = adapter;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The index is clamped into [0, size-1]. With mAll [(A,3),(B,2)], section 1 returns 3 and
        // section 5 is clamped to 1. An empty mAll returns 0.
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        int size = mAll.size();
        if (sectionIndex >= size) {
            sectionIndex = size - 1;
        }
        int position = 0;
        for (int i = 0; i < size; i++) {
            if (sectionIndex == i) {
                return position;
            } else {
                if (i == 0) {
                    position += mAll.get(i).second;
                } else {
                    position += mAll.get(i).second + 1;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The first section's width is its count alone, and later sections' widths are count
        // plus one. Negative positions, positions past the end, or an empty
        // mAll give -1.
        int maxSectionIndex = 0; // start position of the current section
        for (int sectionIndex = 0; sectionIndex < mAll.size(); sectionIndex++) {
            Pair<String, Integer> pairStr_Int = mAll.get(sectionIndex);
            int maxSectionItemSize;
            if (sectionIndex == 0) {
                maxSectionItemSize = pairStr_Int.second;
            } else {
                maxSectionItemSize = pairStr_Int.second + 1;
            }
            // For example, with mAll [(A,3),(B,2)], positions 0 to 2 give 0 and positions 3 to 5
            // give 1.
            if (position >= maxSectionIndex && position < maxSectionIndex + maxSectionItemSize) {
                return sectionIndex;
            }
            maxSectionIndex += maxSectionItemSize;
        }
        return -1;
    }

    @Override
    public String[] getSections() {
        // The array is built only once, so clearSections must be called after mAll changes.
        if (mSections != null) return mSections;

        int group_size = mAll.size();
        mSections = new String[group_size];
        for (int i = 0; i < group_size; i ++)
            mSections[i] = mAll.get(i).first;

        return mSections;
    }


    /**
     * add sections into Map.
     * @param sectionName   config name
     * @param itemSize   config list count
     */
    public void addSection(String sectionName, int itemSize) {
        // A repeated name replaces its count but keeps its first place in the LinkedHashMap order.
        this.sections.put(sectionName, itemSize);
    }

    /**
     * for compare header
     */
    public void setData(List<CompareHeaderEntity> headerList) {
        this.headers.setList(headerList);
    }

    @Override
    public Object getItem(int position) {
        // The offset adds up the item counts of earlier sections. With sections {A:3, B:2},
        // position 5 passes A (size 4), leaving position 1 and offset 3, so it maps to item 3. A
        // header position returns the section name, and a position past the end returns null.
        int offset = 0;
        for (Object section : this.sections.keySet()) {

            // include section title
            int size = this.sections.get(section) + 1;
            if (position == 0) {
                return section;
            }
            if (position < size) {
                int index = position - 1 + offset;
                return compareAdapter.getItem(index);
            }
            // otherwise jump into next section
            position -= size;
            offset += size - 1;
        }
        return null;
    }

    @Override
    public int getCount() {
        // For example, {A:3, B:2} gives 4 + 3 = 7 rows.
        int total = 0;
        for (int i : this.sections.values()) {
            // increase count with +1 for every section
            total += i + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a header and type 1 is an item row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same walk as getItem, and returns -1 past the end.
        for (Object section : this.sections.keySet()) {

            // include section title
            int size = this.sections.get(section) + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                return 1;
            }
            // otherwise jump into next section
            position -= size;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView of the matching view type, so each child adapter only
        // gets its own kind of view. sectionnum picks the header entry, and index uses the same
        // flat mapping as getItem.
        int offset = 0;
        int sectionnum = 0;
        for (Object section : this.sections.keySet()) {

            // include section title
            int size = this.sections.get(section) + 1;
            if (position == 0) {
                return headers.getView(sectionnum, convertView, parent);
            }
            if (position < size) {
                int index = position - 1 + offset;
                //item cell
                return compareAdapter.getView(index, convertView, parent);
            }
            // otherwise jump into next section
            position -= size;
            offset += size - 1;
            sectionnum++;
        }
        // A position past the end returns convertView unchanged.
        return convertView;
    }


    /**
     * pinned header listener, notified with the current header text.
     */
    public interface PinnedHeaderTextChangedListener {
        /**
         * Called from configurePinnedHeader with the header text, before the header view itself is
         * updated.
         */
        void onchanged(String str);
    }

}
