/*
 * Builds dealer ask-price tracking parameters. The factory methods create a DlrPvParam whose
 * constructor writes eid, series, spec and object ids plus the fixed type_id "dlr" into its own
 * CarsContrastUmsParam. Callers then set the public fields. pvShow or pvClick copies the non-empty
 * fields into that same parameter set, so the fields must be set before either call.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

import android.text.TextUtils;

import com.calbedor.plugin.carscontrastspeed.utils.CarsContrastUmsParam;

public class PVClueAskPriceUtils {

    public static DlrPvParam getDlrPvParams(String eid, String mSeriesId, String mSpecId, String object_id, String eip) {
        return new DlrPvParam(eid, mSeriesId, mSpecId, object_id, eip);
    }

    /**
     * Passes "" for eip, so the constructor leaves eip out.
     */
    public static DlrPvParam getDlrPvParams(String eid, String mSeriesId, String mSpecId, String object_id) {
        return new DlrPvParam(eid, mSeriesId, mSpecId, object_id, "");
    }


    public static class DlrPvParam {
        public String abtest_clue;
        public String celuo;
        public String is_usedcar;
        public String is_public;
        public String flbnb;
        public String city_id;
        public String dealer_id;

        public String abtest_dcq; //dcq的abtest

        /**
         * Created in the constructor and extended by appendParams; each DlrPvParam holds its own
         * instance.
         */
        private CarsContrastUmsParam params;

        private DlrPvParam(String eid, String seriesId, String specId, String objectId, String eip) {
            params = new CarsContrastUmsParam();
            // eid is added only when non-empty, while series, spec and object ids are put whatever
            // their value.
            if (!TextUtils.isEmpty(eid))
                params.put("eid", eid, 1);
            params.put("series_id", seriesId, 2);
            params.put("spec_id", specId, 3);
            params.put("object_id", objectId, 4);
            params.put("type_id","dlr", 5);
            if (!TextUtils.isEmpty(eip)) {
                params.put("eip", eip);
            }

        }

        /**
         * Each field is copied only when non-empty; abtest_clue goes under the key "abtest" with
         * index 6, the rest under their own names without an index.
         */
        private void appendParams() {
            if (!TextUtils.isEmpty(abtest_clue))
                params.put("abtest", ""+abtest_clue, 6);
            if (!TextUtils.isEmpty(celuo))
                params.put("celuo", celuo);
            if (!TextUtils.isEmpty(is_usedcar))
                params.put("is_usedcar", is_usedcar);
            if (!TextUtils.isEmpty(is_public))
                params.put("is_public", is_public);
            if (!TextUtils.isEmpty(flbnb))
                params.put("flbnb", flbnb);
            if (!TextUtils.isEmpty(city_id))
                params.put("city_id", city_id);
            if (!TextUtils.isEmpty(dealer_id))
                params.put("dealer_id", dealer_id);
        }

        /**
         * pvShow and pvClick do the same thing, appending the current field values.
         */
        public void pvShow() {
            appendParams();
        }

        public void pvClick() {
            appendParams();
        }
    }
}
