/*
 * Records ask-price button and page events through DlrPvParam. getDlrPvParams builds the base map
 * with eid, series, spec and object ids, a fixed type_id of dlr and an optional eip. Callers then
 * fill the public string fields, and each pv method copies the non-empty ones into the map. The
 * fields must therefore be set before pvShow, pvClick, pvPageShow or pvPageClick is called, since
 * values set later are not picked up by that call.
 */
package com.calbedor.main.carspeed.util.pv;

import android.text.TextUtils;

public class PVClueAskPriceUtils {

    public static void pvClueAskPriceClick(String eid, String serial, String specid, String btnPosition, int ab, String flag, String is_usedcar, int eip) {
        // Click variants pass eip as text, e.g. 5 becomes "5"; show variants pass an empty string,
        // so their map carries no eip entry.
        DlrPvParam params = getDlrPvParams(eid, serial, specid, btnPosition, eip + "");
        params.abtest_clue = ab + "";
        // flag + "" turns a null flag into the text "null", which is not empty, so appendParams
        // would still add a celuo entry.
        params.celuo = flag + "";
        params.is_usedcar = is_usedcar;
    }

    public static void pvClueAskPriceShow(String eid, String serial, String specid, String btnPosition, int ab, String flag, String is_usedcar) {
        DlrPvParam params = getDlrPvParams(eid, serial, specid, btnPosition, "");
        params.abtest_clue = ab + "";
        params.celuo = flag + "";
        params.is_usedcar = is_usedcar;
    }

    public static void pvClueAskPriceClickForCPS(String eid, String flbnb, String serial, String specid, String btnPosition, int ab, String flag, String is_usedcar, int eip) {
        DlrPvParam params = getDlrPvParams(eid, serial, specid, btnPosition, eip + "");
        params.abtest_clue = ab + "";
        params.celuo = flag + "";
        params.is_usedcar = is_usedcar;
        // flbnb is set only by the two CPS variants; in the other methods it stays null and is
        // left out of the map.
        params.flbnb = flbnb;
    }

    public static void pvClueAskPriceShowForCPS(String eid, String flbnb, String serial, String specid, String btnPosition, int ab, String flag, String is_usedcar) {
        DlrPvParam params = getDlrPvParams(eid, serial, specid, btnPosition, "");
        params.abtest_clue = ab + "";
        params.celuo = flag + "";
        params.is_usedcar = is_usedcar;
        params.flbnb = flbnb;
    }

    //询底价页面pv
    public static void pvClueAskPricePageShow(String eid, String serialid, String scgid, String modules, int ab, String page_level) {
        // modules fills the object_id slot, scgid the spec_id slot, and page_level becomes
        // is_public; no eip is given.
        DlrPvParam params = getDlrPvParams(eid, serialid, scgid, modules, "");
        params.abtest_clue = ab + "";
        params.is_public = page_level;
    }

    public static DlrPvParam getDlrPvParams(String eid, String series_id, String spec_id, String object_id, String eip) {
        return new DlrPvParam(eid, series_id, spec_id, object_id, eip);
    }

    /**
     * Same as the five-argument form with an empty eip, so no eip entry is added.
     */
    public static DlrPvParam getDlrPvParams(String eid, String series_id, String spec_id, String object_id) {
        return new DlrPvParam(eid, series_id, spec_id, object_id, "");
    }

    public static class DlrPvParam {
        /**
         * Each DlrPvParam owns its own map, created when the object is built.
         */
        private CarUmsParam params = new CarUmsParam();

        private DlrPvParam(String eid, String series_id, String spec_id, String object_id, String eip) {
            // eid is optional: a null or empty eid leaves number 1 unused instead of storing an
            // empty value.
            if (!TextUtils.isEmpty(eid)) {
                params.put("eid", eid, 1);
            }
            params.put("series_id", series_id, 2);
            params.put("spec_id", spec_id, 3);
            params.put("object_id", object_id, 4);
            // type_id is the constant dlr for every instance.
            params.put("type_id", "dlr", 5);
            if (!TextUtils.isEmpty(eip)) {
                // eip goes through the two-argument put, without a number.
                params.put("eip", eip);
            }
        }

        public String abtest_dcq;

        public String abtest_clue;

        public String city_id;

        public String dealer_id;

        public String celuo;

        public String is_usedcar;

        public String flbnb;

        public String is_public;

        /**
         * All four pv methods run the same appendParams and differ only in name.
         */
        public void pvShow() {
            appendParams();
        }

        public void pvClick() {
            appendParams();
        }

        public void pvPageShow() {
            appendParams();
        }

        public void pvPageClick() {
            appendParams();
        }

        /**
         * Adds each optional field only when it is non-null and non-empty; abtest_clue goes under
         * the key abtest with number 6, and the others go under their own names with no number.
         */
        private void appendParams() {
            if (!TextUtils.isEmpty(abtest_clue)) {
                params.put("abtest", abtest_clue + "", 6);
            }

            if (!TextUtils.isEmpty(celuo)) {
                params.put("celuo", celuo);
            }

            if (!TextUtils.isEmpty(is_usedcar)) {
                params.put("is_usedcar", is_usedcar);
            }

            if (!TextUtils.isEmpty(is_public)) {
                params.put("is_public", is_public);
            }

            if (!TextUtils.isEmpty(flbnb)) {
                params.put("flbnb", flbnb);
            }

            if (!TextUtils.isEmpty(city_id)) {
                params.put("city_id", city_id);
            }

            if (!TextUtils.isEmpty(dealer_id)) {
                params.put("dealer_id", dealer_id);
            }
        }
    }
}
