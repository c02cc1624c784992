/*
 * Records contrast-list events, most of them by filling a CarsContrastUmsParam built locally.
 * recordPvParamsForGoClick takes a map from selected SpecEntity to source value and derives three
 * entries. typeid is the distinct source values after keeping one entity per id. speccount counts
 * all entries in the map. recid classifies the entries whose value is 0.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.utils.CarsContrastUmsParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 车型对比列表页相关UMS上报数据
 */
public class PVHomeContrast {


    /**
     * descriptions:雷达图页面PK完成点击事件
     */
    public static void recordPvParamsForGoClick(Map<SpecEntity, Integer> mutilSpecs) {
        // Keyed by spec id; each id keeps the SpecEntity with the smallest map value, and on a tie
        // the first one seen stays.
        HashMap<Object, SpecEntity> speccount = new HashMap<>();
        for (Map.Entry<SpecEntity, Integer> entry : mutilSpecs.entrySet()) {
            SpecEntity sp = entry.getKey();
            int sourceType = entry.getValue();

            if (speccount.keySet().contains(sp.getId())) {
                // 如果该speid存在 比较sourcstype，id相同的只要sourcestype小的
                SpecEntity mSpeEntity = speccount.get(sp.getId());
                try {
                    // Looks up the stored entity's value in the original map; any exception is
                    // printed and the stored entity is kept.
                    if (sourceType < mutilSpecs.get(mSpeEntity))
                        speccount.put(sp.getId(), sp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // hashmap 源无id相同的重复数据，直接加入
                speccount.put(sp.getId(), sp);
            }
        }


        // The LinkedHashSet drops repeated values and keeps first-seen order, so kept values 2, 0,
        // 2 give "2" and "0". The order follows speccount's HashMap iteration.
        Set<String> setsource = new LinkedHashSet<String>();
        for (Map.Entry<Object, SpecEntity> entry : speccount.entrySet()) {
            setsource.add("" + String.valueOf(mutilSpecs.get(entry.getValue())));
        }


        CarsContrastUmsParam clickParams = new CarsContrastUmsParam();
        String typeIdStr = "";
        for (String str : setsource) {
            typeIdStr += (str + ",");
        }
        // Removes the trailing comma, so "2,0," becomes "2,0". mutilSpecs must not be empty: with
        // no entries the string is "" and substring(0, -1) throws.
        typeIdStr = typeIdStr.substring(0, typeIdStr.length() - 1);

        clickParams.put("typeid", typeIdStr, 1);
        // Counts every map entry, including ones with the same id that were merged above.
        clickParams.put("speccount", mutilSpecs.size() + "", 2);
        //value为0的车型集合
        ArrayList<SpecEntity> mSpecEntityNull = new ArrayList<>();
        // Collects value-0 entries from the full map, so entities with the same id are counted
        // separately here.
        for (Map.Entry<SpecEntity, Integer> entry : mutilSpecs.entrySet()) {
            SpecEntity mSpecEntity = entry.getKey();
            int mValue = entry.getValue();

            if (mValue == 0) {
                mSpecEntityNull.add(mSpecEntity);
            }
        }

        String recid = "";
        // recid is "0" when no entry has value 0. Otherwise it is "1" when all of them report
        // getSourceType() 3, "2" when none do, and "3" for a mix. For example, two value-0 specs
        // with only one of type 3 give iHF 1 and recid "3".
        if (mSpecEntityNull.size() == 0) {
            recid = "0";
        } else {
            int iHF = 0;
            for (int t = 0; t < mSpecEntityNull.size(); t++) {
                SpecEntity mNullEntity = mSpecEntityNull.get(t);
                if (mNullEntity.getSourceType() == 3) {
                    iHF++;
                }
            }
            if (iHF == mSpecEntityNull.size()) {
                // 全部为sourceType 3
                recid = "1";
            } else if (iHF == 0) {
                // 没有sourceType 3
                recid = "2";
            } else {
                // 部分为sourceType 3
                recid = "3";
            }
        }
        clickParams.put("recid", recid, 3);
    }

    /**
     * descriptions:空车型点击上报
     */
    public static void recordEmptySpecClick(String specids) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // The specids string is stored under the seriesid key.
        params.put("seriesid", specids, 1);
    }

    /**
     * descriptions:点击好评项上报
     */
    public static void recordContrastSpecClick(int position) {
        //position
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // The click position is sent as its decimal string, so 4 becomes "4".
        params.put("position", position + "", 1);
    }

    /**
     * descriptions:点击推荐车系上报:position车型位置
     */
    public static void recordRecommPKSpecClick(int position) {
        //position
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("position", position + "", 1);
    }

    /**
     * descriptions:tab曝光上报
     */
    public static void recordPvParamsForTabShow(String sourceId) {
        CarsContrastUmsParam clickParams = new CarsContrastUmsParam();
        // The source id is stored as given at index 1.
        clickParams.put("sourceid", sourceId, 1);
    }

    /**
     * 车型对比列表页PV上报
     *
     * @param enterfrom  入口来源
     * @param tabtypeid  tab选择类型id
     * @param specCount  车型个数
     * @param contrastId
     */
    public static void pvContrastListBegin(int enterfrom, String tabtypeid, int specCount, int contrastId) {
    }

    public static void pvContrastListEnd() {
    }

    /**
     * descriptions:车型pk详情点击事件PV上报
     */
    public static void pvPkHomeClick(int objecttypeid, int pageid) {
    }

    /**
     * descriptions: 车型对比页，车型全删上报
     *
     * @param specids     specId集合
     * @param mOriginType
     */
    public static void recordPvParamsForDeleteAllSpec(String specids, int mOriginType) {
    }

    /**
     * descriptions:车型对比页，车型删除上报
     *
     * @param specids
     * @param mOriginType
     */
    public static void recordPvParamsForDeleteSpec(int specids, int mOriginType) {
    }

    /**
     * descriptions:车系详情页Item点击上报
     */
    public static void recordPvParamsForSpecClick(String position) {
    }

    /**
     * descriptions:车型对比视图切换点击事件PV上报
     */
    public static void recordPvParamsForTabClick(String typeId) {
    }

}
