/*
 * Decides whether every compared car in a row shows the same value, so the row can be marked as
 * "all the same". Each checker walks the list and compares each inner entry with both of its
 * neighbours, which covers every adjacent pair. Lists with fewer than three entries are always
 * reported as the same. checkCompareCompareEntry builds one string per car from its promotion
 * button texts, runs the string check on them and stores the result on the CompareEntity.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper;

import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 比价车辆数据判断逻辑
 */
public class CompareUtils {

    /**
     * 判断一个compareEntity对应的paramsinfo内容是否完全一致
     */
    public static boolean checkCompareParams(List<ParamInfo> params) {
        // Example: for values A, A, B, the loop runs once with i = 1, and the right-hand check A
        // vs B returns false; a list of two entries skips the loop and returns true.
        if (params != null && params.size() > 2) {
            for (int i = 1; i < params.size() - 1; i++) {
                boolean compareLeft = !params.get(i).equals(params.get(i - 1));
                // A following entry whose id is -100 is left out of the right-hand comparison, so
                // a trailing -100 placeholder never makes the row look different.
                boolean compareRight = !params.get(i).equals(params.get(i + 1)) && params.get(i + 1).id != -100;
                if (compareLeft || compareRight) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断一组字符串内容是否完全一致
     */
    public static boolean checkCompareStrings(List<String> params) {
        // Any Throwable, such as a null element hitting equals, makes the method report the
        // strings as the same.
        try {
            if (params != null && params.size() > 2) {
                for (int i = 1; i < params.size() - 1; i++) {
                    boolean compareLeft = !params.get(i).equals(params.get(i - 1));
                    boolean compareRight = !params.get(i).equals(params.get(i + 1));
                    if (compareLeft || compareRight) {
                        return false;
                    }
                }
            }
        } catch (Throwable t) {
            return true;
        }
        return true;
    }

    /**
     * 判断要比较的车型的促销按钮信息是否完全一致
     *
     * @param moresendCompare
     */
    public static void checkCompareCompareEntry(CompareEntity moresendCompare) {
        // String concatenation turns a null button name into the text "null", so two cars with
        // null names still count as equal. An exception, such as a missing MoreSendlInfo, leaves
        // the entity's paramsSame flag unchanged.
        try {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < moresendCompare.getSpecEntitys().size(); i++) {
                SpecEntity specEntity = moresendCompare.getSpecEntitys().get(i);
                list.add(specEntity.getMoreSendlInfo().moresendbtnname
                        + specEntity.getMoreSendlInfo().moresendsubbtnname);
            }
            moresendCompare.setParamsSame(CompareUtils.checkCompareStrings(list));
        } catch (Exception e) {

        }
    }
}
