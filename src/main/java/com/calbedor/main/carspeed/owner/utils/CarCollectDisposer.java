/*
 * Builds lists of car series and specs from locally kept favorites and browsing history, and
 * starts a favorites sync with the server. Records come from CarProviderUtils and flow through
 * parseData into converEntity, where Gson turns each record's JSON content into a Series or Spec.
 * getFollowData and getHistoryData merge those lists, sort them newest first by a numeric
 * timestamp, and drop equal entries with a LinkedHashSet. The generic lists are unchecked, so
 * callers must choose T to match the type id they load.
 */
package com.calbedor.main.carspeed.owner.utils;

import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.bean.DBTypeEnum;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.Spec;
import com.calbedor.main.carspeed.servant.FavoritiesServantManager;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.main.carspeed.storage.bean.HistoriesDBEntity;
import com.calbedor.main.carspeed.util.StringUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CarCollectDisposer {

    /**
     * 同步收藏
     *
     * @param typeid
     * @param listener
     */
    public static void syncFavoritesFromServer(final int typeid, final IResponseListener listener) {
        // On success, the extra obj argument is passed to the listener rather than data, which is
        // always Void.
        FavoritiesServantManager.getInstance().syncFavorites(typeid, new ResponseListener<Void>() {
            @Override
            public void onReceiveData(Void data, EDataFrom startQuery, Object obj) {
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                // Whatever the error code, the listener gets only onFailure, without the error
                // details.
                if (error.errorcode == 121 || error.errorcode == 122) {
                    if (!TextUtils.isEmpty(error.errorMsg)) {
                    }
                } else if (error.errorcode == 10001) {
                    if (!TextUtils.isEmpty(error.errorMsg)) {
                    }
                }
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }


    /**
     * Loads favorites of one type. An unreadable provider response yields an empty list, not null.
     */
    public static <T> ArrayList<T> loadDataFromDB(int finalTypeid) {
        List<FavoritesDBEntity> favorites = CarProviderUtils.getFavoriteData(finalTypeid);
        ArrayList<T> result = new ArrayList<T>();
        Gson gson = new Gson();
        // the provider returns null when its response cannot be parsed
        if (favorites != null) {
            for (FavoritesDBEntity entity : favorites) {
                parseData(finalTypeid, result, gson, entity.getContent(), entity.getTimestamp());
            }
        }
        return result;
    }

    /**
     * Loads browsing history the same way as loadDataFromDB, through the history provider.
     */
    public static <T> ArrayList<T> loadHistoryDataFromDB(int finalTypeid) {
        List<HistoriesDBEntity> historys = CarProviderUtils.getHistoryData(finalTypeid);
        ArrayList<T> result = new ArrayList<T>();
        Gson gson = new Gson();
        if (historys != null) {
            for (HistoriesDBEntity entity : historys) {
                parseData(finalTypeid, result, gson, entity.getContent(), entity.getTimestamp());
            }
        }
        return result;
    }

    /**
     * The type id picks the target class: CarSeries gives Series, and any other id gives Spec. A
     * record is dropped when its JSON does not parse or its id is 0. The timestamp is reformatted
     * here, and the sorts later read it with Long.valueOf, so it must come back as a digit string
     * or empty.
     */
    private static <T> void parseData(int finalTypeid, ArrayList<T> result, Gson gson, String strJson, String timestamp) {
        Object info = CarCollectDisposer.converEntity(gson, strJson,
                (finalTypeid == DBTypeEnum.CarSeries.value()) ? Series.class : Spec.class);
        if (info == null) {
            return;
        }
        if (finalTypeid == DBTypeEnum.CarSeries.value()) {
            Series series = (Series) info;
            series.setTimestamp(StringUtil.getCurrentTime(timestamp, "yyyy-MM-dd HH:mm:ss"));
            if (series.getId() == 0) {
                return;
            }
        } else {
            Spec spec = (Spec) info;
            spec.setTimestamp(StringUtil.getCurrentTime(timestamp, "yyyy-MM-dd HH:mm:ss"));
            if (spec.getId() == 0) {
                return;
            }
        }
        result.add((T) info);
    }

    /**
     * Any parse exception is swallowed and returns null. The class is raw, so a T that does not
     * match classOfT fails only later, as a ClassCastException at the caller.
     */
    public static <T> T converEntity(Gson gson, String strJson, Class classOfT) {
        T result = null;
        try {
            result = (T) gson.fromJson(strJson, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Callback for syncFavoritesFromServer. onFailure carries no error details.
     */
    public interface IResponseListener<T> {
        void onSuccess(T data);

        void onFailure();
    }


    /**
     * 获取关注区数据
     */
    public static <T> ArrayList<T> getFollowData() {
        ArrayList<T> list = new ArrayList<>();
        ArrayList<T> historyData = loadDataFromDB(DBTypeEnum.CarSeries.value());
        ArrayList<T> collectData = loadHistoryDataFromDB(DBTypeEnum.CarSeries.value());
        if (historyData != null && historyData.size() > 0) {
            list.addAll(historyData);
        }
        if (collectData != null && collectData.size() > 0) {
            list.addAll(collectData);
        }
        // newest first
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                // A missing or empty timestamp counts as 0 and sorts last. For example, timestamps
                // 20, empty and 35 order as 35, 20, empty. Collections.sort is stable, so ties
                // keep favorites ahead of history.
                long lhsTime = 0;
                long rhsTime = 0;
                if (!TextUtils.isEmpty(((Series) lhs).getTimestamp())) {
                    lhsTime = Long.valueOf(((Series) lhs).getTimestamp());
                }
                if (!TextUtils.isEmpty(((Series) rhs).getTimestamp())) {
                    rhsTime = Long.valueOf(((Series) rhs).getTimestamp());
                }
                if (rhsTime > lhsTime) {
                    return 1;
                } else if (rhsTime < lhsTime) {
                    return -1;
                }
                return 0;
            }
        });

        // Entries equal by Series.equals collapse to their first, and so newest, occurrence, and
        // the sorted order is kept.
        Set<T> set = new LinkedHashSet<>();
        set.addAll(list);
        return new ArrayList<>(set);
    }

    /**
     * isAskPrice enables series history and isCompletedCar enables spec history. If both are
     * false, an empty list is returned. needNewEnergy keeps only new-energy entries, and entries
     * with an empty name are skipped. Every element returned is a Series.
     */
    public static <T> ArrayList<T> getHistoryData(boolean needNewEnergy, boolean isAskPrice, boolean isCompletedCar) {
        ArrayList<T> list = new ArrayList<>();
        ArrayList<T> historySeriesData = null, historySpecData = null;
        if (isAskPrice) {
            historySeriesData = loadHistoryDataFromDB(DBTypeEnum.CarSeries.value());
        }
        if (isCompletedCar) {
            historySpecData = loadHistoryDataFromDB(DBTypeEnum.CarSpec.value());
        }
        if (!CollectionUtils.isEmpty(historySeriesData)) {
            for (T t : historySeriesData) {
                Series series = (Series) t;
                if (TextUtils.isEmpty(series.getName())) {
                    continue;
                }
                if (needNewEnergy) {
                    if (series.isNewEnergy()) {
                        list.add(t);
                    }
                } else {
                    list.add(t);
                }
            }
        }
        if (!CollectionUtils.isEmpty(historySpecData)) {
            for (T t : historySpecData) {
                // Each spec becomes a new Series built from its series fields and timestamp. Two
                // specs of one series therefore produce two entries unless Series.equals treats
                // them as equal.
                Series series = new Series();
                series.setId(((Spec) t).getSeriesId());
                series.setName(((Spec) t).getSeriesName());
                series.setNewEnergy(((Spec) t).isNewEnergy());
                series.setTimestamp(((Spec) t).getTimestamp());
                if (TextUtils.isEmpty(series.getName())) {
                    continue;
                }
                if (needNewEnergy) {
                    if (series.isNewEnergy()) {
                        list.add((T) series);
                    }
                } else {
                    list.add((T) series);
                }
            }
        }
        // newest first
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                // This comparator matches the one in getFollowData: descending numeric timestamps,
                // with empty treated as 0.
                long lhsTime = 0;
                long rhsTime = 0;
                if (!TextUtils.isEmpty(((Series) lhs).getTimestamp())) {
                    lhsTime = Long.valueOf(((Series) lhs).getTimestamp());
                }
                if (!TextUtils.isEmpty(((Series) rhs).getTimestamp())) {
                    rhsTime = Long.valueOf(((Series) rhs).getTimestamp());
                }
                if (rhsTime > lhsTime) {
                    return 1;
                } else if (rhsTime < lhsTime) {
                    return -1;
                }
                return 0;
            }
        });

        // Drops equal entries while keeping the newest one and the sorted order.
        Set<T> set = new LinkedHashSet<>();
        set.addAll(list);
        return new ArrayList<>(set);
    }

}
