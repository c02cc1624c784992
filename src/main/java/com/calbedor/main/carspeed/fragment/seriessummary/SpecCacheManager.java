/*
 * Keeps an in-memory cache of spec groups keyed by a filter condition string. It offers helpers to
 * flatten a condition's groups into one spec list, sort specs by a per-index order value, key
 * groups by year and name, and fill in compare-list entries from cached specs. The map is replaced
 * by writeAllCache, extended by writeCache, and emptied by clear or onDestroy.
 */
package com.calbedor.main.carspeed.fragment.seriessummary;

import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecCacheManager {
    /**
     * Set to null by onDestroy. Only updateContrastCarsData and clear check for that, so the read,
     * write and list methods must not run after destroy.
     */
    private Map<String, List<SpecGroupBean>> mTotalDatas;

    public SpecCacheManager() {
        mTotalDatas = new HashMap<>();
    }

    /**
     * Returns null when nothing is cached for the condition.
     */
    public List<SpecGroupBean> readCache(String condition) {
        return mTotalDatas.get(condition);
    }

    /**
     * Replaces every condition at once: old keys absent from the new map are dropped. The group
     * lists themselves are shared, not copied.
     */
    public void writeAllCache(Map<String, List<SpecGroupBean>> cache) {
        mTotalDatas.clear();
        mTotalDatas.putAll(cache);
    }

    public void writeCache(String condition, List<SpecGroupBean> cache) {
        mTotalDatas.put(condition, cache);
    }

    /**
     * Concatenates each group's specs in group order. A missing or empty condition yields a new
     * empty list, never null.
     */
    public List<SpecEntity> getSpecList(String condition) {
        List<SpecEntity> specList = new ArrayList<>();
        List<SpecGroupBean> groupBeans = mTotalDatas.get(condition);
        if (!CollectionUtils.isEmpty(groupBeans)) {
            for (SpecGroupBean groupBean : groupBeans) {
                specList.addAll(groupBean.getSpeclist());
            }
        }
        return specList;
    }

    /**
     * Sorts the given list in place, ascending by the order value at the index. Example: with
     * index 2 and orders [5, 3] and [4, 2, 0], the first spec has no third value and so sorts as
     * 1, after the second spec's 0. Comparing longs directly avoids overflow, and equal values
     * keep their relative order because Collections.sort is stable.
     */
    public void updateSortList(final int index, List<SpecEntity> mSpecCompareCarList) {
        Collections.sort(mSpecCompareCarList, new Comparator<SpecEntity>() {
            @Override
            public int compare(SpecEntity o1, SpecEntity o2) {
                // entries without an order value at this index sort as 1
                long s1 = index > o1.getOrder().size() - 1 ? 1 : o1.getOrder().get(index);
                long s2 = index > o2.getOrder().size() - 1 ? 1 : o2.getOrder().get(index);
                if (s1 > s2) return 1;
                else if (s1 < s2) return -1;
                else return 0;
            }
        });
    }

    /**
     * Builds keys of the form yearname@name in input order; an empty name is keyed as two spaces.
     * When a key already exists, one space is appended to the group's own name, which changes the
     * bean, before putting. Example: two groups with year Y and name A give the keys Y@A and Y@A
     * followed by a space.
     */
    public Map<String, List<SpecEntity>> getSpecMap(List<SpecGroupBean> groupList) {
        Set<String> yearSet = new HashSet<>();
        Map<String, List<SpecEntity>> mItems = new LinkedHashMap<>();
        if (!CollectionUtils.isEmpty(groupList)) {
            for (int i = 0; i < groupList.size(); i++) {
                SpecGroupBean groupBean = groupList.get(i);
                if (mItems.containsKey(groupBean.getYearname() + "@" + (TextUtils.isEmpty(groupBean.getName()) ? "  " : groupBean.getName()))) {
                    groupBean.setName(groupBean.getName() + " ");
                }
                mItems.put(groupBean.getYearname() + "@" + (TextUtils.isEmpty(groupBean.getName()) ? "  " : groupBean.getName()), groupBean.getSpeclist());
                yearSet.add(groupBean.getYearname());
            }
        }
        return mItems;
    }

    /**
     * For every cached spec, looks up an equal entry in the compare list by equals. When that
     * entry lacks a series id, series name, name or price, all four fields are overwritten from
     * the cached spec and the change is saved. Once filled, later matches from other conditions
     * are skipped if the cached values were non-empty.
     */
    public void updateContrastCarsData(List<SpecEntity> comparelist) {
        if (mTotalDatas == null) return;
        if (CollectionUtils.isEmpty(comparelist)) return;
        for (Map.Entry<String, List<SpecGroupBean>> entry : mTotalDatas.entrySet()) {
            List<SpecGroupBean> specGroupBeans = entry.getValue();
            if (CollectionUtils.isEmpty(specGroupBeans)) continue;

            for (SpecGroupBean specGroupBean : specGroupBeans) {
                List<SpecEntity> specEntityList = specGroupBean.getSpeclist();
                if (CollectionUtils.isEmpty(specEntityList)) continue;
                for (SpecEntity specEntity : specEntityList) {
                    int index = comparelist.indexOf(specEntity);
                    if (index != -1) {
                        SpecEntity entity = comparelist.get(index);
                        // fill in missing info of the contrast car from the cached spec
                        if (entity.getSeriesId() == 0 || TextUtils.isEmpty(entity.getSeriesName()) || TextUtils.isEmpty(entity.getName()) || TextUtils.isEmpty(entity.getPrice())) {
                            entity.setSeriesId(specEntity.getSeriesId());
                            entity.setSeriesName(specEntity.getSeriesName());
                            entity.setPrice(specEntity.getPrice());
                            entity.setName(specEntity.getName());
                            ContrastCarDataSourceUtil.updateContrastCar(entity);
                        }

                    }
                }
            }

        }
    }

    public void clear() {
        if (mTotalDatas != null) {
            mTotalDatas.clear();
        }
    }

    /**
     * After this the map is null, so the cache cannot be used again; create a new manager instead.
     */
    public void onDestroy() {
        if (mTotalDatas != null) {
            mTotalDatas.clear();
            mTotalDatas = null;
        }
    }
}
