/*
 * Merges section headers from ARCompareHeaderAdapter and rows from ARSpecCompareAdapter into one
 * list, where each section is a header position followed by its rows. Two structures describe
 * sections. The `sections` map of name to row count drives getCount, getItem, getItemViewType and
 * getView. The `mAll` list of (name, count) pairs drives the SectionIndexer methods and the
 * pinned-header logic, so the two must be kept in step by callers. On each scroll, a
 * PinnedHeaderListView is asked to configure its header for the first visible item, which calls
 * back into getPinnedHeaderState and configurePinnedHeader.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.adapater;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.ARCompareHeaderAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.PinnedHeaderAdapter;
import com.calbedor.plugin.carscontrastspeed.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ARSpecCompareMainAdapter extends PinnedHeaderAdapter implements SectionIndexer, AbsListView.OnScrollListener {

    /**
     * These are the values returned by getPinnedHeaderState.
     */
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    public static final int PINNED_HEADER_VISIBLE = 1;

    /**
     * Insertion order defines the section order in the list. Re-adding a name replaces its count
     * but keeps its original place.
     */
    public final Map<String, Integer> sections = new LinkedHashMap<String, Integer>();
    public ArrayList<Pair<String, Integer>> mAll = new ArrayList<Pair<String, Integer>>();
    public final ARCompareHeaderAdapter headers;
    public ARSpecCompareAdapter compareAdapter;
    private Context mContext;

    public ARSpecCompareMainAdapter(Context context) {
        mContext = context;
        headers = new ARCompareHeaderAdapter(mContext, true);
    }


    /**
     * Copies the pairs into the existing list. Cached names from getSections stay in use until
     * clearSections is called.
     */
    public void setmAll(ArrayList<Pair<String, Integer>> mAll) {
        this.mAll.clear();
        this.mAll.addAll(mAll);
    }
    public ARCompareHeaderAdapter getHeaders() {
        return headers;
    }

    private String[] mSections;
    private PinnedHeaderTextChangedListener pinnedHeaderChangedListener;

    public void setPinnedHeaderChangedListener(PinnedHeaderTextChangedListener pinnedHeaderChangedListener) {
        this.pinnedHeaderChangedListener = pinnedHeaderChangedListener;
    }

    public void clearSections() {
        mSections = null;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // The position is shifted by two in total before lookup. With mAll counts [3,4,2],
        // position 5 gives realPosition 3, which is in section 1 ([3,8)); the next section starts
        // at 8, so the result is VISIBLE. Position 9 gives realPosition 7, which is PUSHED_UP.
        position = position - 1;
        if (position > -1 && getCount() != 0) {
            final int realPosition = position - 1;

            final int section = getSectionForPosition(realPosition);

            // The header should get pushed up if the top item shown
            // is the last item in a section for a particular letter.
            if (realPosition >= 0 && (section >= 0)) {
                // A section index past the cached names yields an empty title, and therefore GONE.
                final String title = getSections().length > section ? getSections()[section] : "";

                if (TextUtils.isEmpty(title)) {
                    return PINNED_HEADER_GONE;
                } else {
                    // For the last section, the +1 index is clamped back to that section's own
                    // start, so the last section is never pushed up.
                    final int nextSectionPosition = getPositionForSection(section + 1);
                    if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
                        return (PINNED_HEADER_PUSHED_UP);
                    } else {
                        return PINNED_HEADER_VISIBLE;
                    }
                }
            }
        }
        return PINNED_HEADER_GONE;
    }

    /**
     * This must be set before getItem or getView reach a row position; both dereference it.
     */
    public void addChildAdatper(ARSpecCompareAdapter compareAdapter) {
        this.compareAdapter = compareAdapter;
    }


    public static interface PinnedHeaderTextChangedListener {
        public void onchanged(String title);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes are clamped into [0, size-1]. An empty mAll returns 0. With counts
        // [3,4,2], section 2 starts at 3 + (4+1) = 8.
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        int count = 0;
        final int size = mAll.size();
        if (sectionIndex >= size) {
            sectionIndex = size - 1;
        }
        for (int i = 0; i < size; i++) {
            if (sectionIndex == i) {
                return count;
            }
            if (i == 0) {
                count += mAll.get(i).second;
            } else {
                count += mAll.get(i).second + 1;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int count = 0;
        final int size = mAll.size();//所有车系的数量
        for (int i = 0; i < size; i++) {
            Pair<String, Integer> pair = mAll.get(i);
            int tempCount;
            // Every section after the first is counted with one extra row, matching
            // getPositionForSection. Example: counts [3,4,2] and position 5 give section 0 = [0,3)
            // and section 1 = [3,8), so the result is 1. Positions past the end return -1.
            if (i == 0) {
                tempCount = pair.second;
            } else {
                tempCount = pair.second + 1;
            }
            if ((position >= count) && (position < (count + tempCount))) {
                return i;
            }
            count += tempCount;
        }
        return -1;
    }

    @Override
    public String[] getSections() {
        // Names are built once from mAll's first elements and reused until clearSections.
        if (mSections != null) {
            return mSections;
        } else {
            int size = mAll.size();//所有车系的数量
            mSections = new String[size];
            for (int index = 0; index < size; index++) {
                mSections[index] = mAll.get(index).first;//取车系名
            }
            return mSections;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            PinnedHeaderListView mListView = (PinnedHeaderListView) view;
            if (((mListView) != null) && ((firstVisibleItem >= 0))
                    && (firstVisibleItem < mListView.getCount())) {
                ((mListView)).configureHeaderView(firstVisibleItem);
            }
        }
    }

   public void addSection(String series_name, int section) {
        sections.put(series_name,section);
   }

    public void setData(ArrayList<CompareHeaderEntity> mList) {
        this.headers.setList(mList);
    }

    @Override
    public Object getItem(int position) {
        int offset = 0;
        // Each section occupies count+1 positions: its header, then its rows. A header position
        // returns the section name. A row maps to the child adapter index offset + position - 1,
        // where offset sums the earlier counts. With {A:3, B:4}, position 4 returns "B" and
        // position 5 returns child item 3. Positions past the end return null.
        for (Object section : this.sections.keySet()) {
            int size = this.sections.get(section) + 1;
            if (position == 0) {
                return section;
            }
            if (position < size) {
                return this.compareAdapter.getItem(offset + position - 1);
            }
            position -= size;
            offset += size - 1;
        }
        return null;
    }

    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        // For {A:3, B:4}, the total is (3+1) + (4+1) = 9.
        for (Integer section : this.sections.values()) {
            total += section + 1;
        }
        return total;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // section headers and compare rows
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last section return -1.
        int type = -1;
        for (int i : this.sections.values()) {
            // the first position of each section is its header, the rest are compare rows
            int size = i + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                return 1;
            }
            position -= size;
        }
        return type;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header positions cannot be clicked; positions past the end report enabled.
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    public static final int TYPE_SECTION_HEADER = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        int srcsectionnum = 0;
        // Uses the same walk as getItem. ListView recycles views per view type, so a convertView
        // from a header only reaches headers.getView, and a row's only reaches
        // compareAdapter.getView.
        for (Object section : this.sections.keySet()) {
            int size = this.sections.get(section) + 1;
            if (position == 0) {
                return headers.getView(sectionnum, convertView, parent);
            }
            if (position < size) {
                return compareAdapter.getView(srcsectionnum + position - 1, convertView, parent);
            }
            position -= size;
            srcsectionnum += size - 1;
            sectionnum++;
        }
        return convertView;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // This shifts the position by one (getPinnedHeaderState shifts by two). The pinned title
        // gets a "partial" suffix, and the listener receives the bare title on every call.
        TextView headerTextView = (TextView) header.findViewById(R.id.list_header_title);
        int realPosition = position - 1;
        if (getSectionForPosition(realPosition) != -1) {
            int secPosition = getSectionForPosition(realPosition);
            if (getSections().length > secPosition) {
                final String title = getSections()[secPosition];
                headerTextView.setText(title + "(部分)");
                if (pinnedHeaderChangedListener != null) {
                    pinnedHeaderChangedListener.onchanged(title);
                }
            }
        }
    }
}
