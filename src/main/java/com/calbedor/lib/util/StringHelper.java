/*
 * Static string helpers for an Android app. They cover lenient number parsing that falls back to a
 * default instead of throwing, and checks on phone numbers, letters and digits. They also format
 * prices, tags, counters and durations, parse query strings out of URLs, and build MD5 request
 * signatures from key/value pairs wrapped in an app key. Every signature method ends in md5s, and
 * getUrlByScheme builds on getParamsMap. One instance-level piece sits alongside: a lazily created
 * singleton whose constructor picks a random hex color once, kept until remove() drops the
 * instance.
 */
package com.calbedor.lib.util;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 业务常用
 *
 */
public class StringHelper {

    /**
     * 判断指定的字符串是否全部有效(非空,非空字符串)
     * 
     * @param strings
     * @return
     */
    public static boolean isValid(String... strings) {
        // Each argument is checked in turn, and the first null or whitespace-only string ends the
        // loop with false; calling with no arguments returns true.
        for (String string : strings) {
            if (string == null) {
                return false;
            }
            string = string.trim();
            if (string.equals("")) {
                return false;
            }
        }
        return true;
    }

    public static int floatToInt(String value) {
        int r = 0;
        try {
            float revalue = Float.parseFloat(value);
            // The cast truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3; unparseable or
            // null input leaves r at 0.
            r = (int) revalue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static int getInt(String value, int defValue) {
        try {
            // Only plain integer text parses here; "3.9" or null fall through to defValue.
            return Integer.parseInt(value);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static String getRound(double value) {
        // Math.round rounds half up to a long, so 2.5 gives "3" and -2.5 gives "-2".
        return (Math.round(value) + "");
    }

    public static float getFloat(String value, float defValue) {
        try {
            // Unlike the sibling parsers, a failure here is swallowed without printing a stack
            // trace.
            return Float.parseFloat(value);
        } catch (Exception e) {
        }

        return defValue;
    }

    public static long getLong(String str, long defValue) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static double getDouble(String str, double defValue) {
        try {

            return Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static double getIntervalPrice(String str) {
        if (str == null) {
            return 0;
        }
        // Takes the lower bound of a range, so "10-20" gives 10.0. A leading dash as in "-5" makes
        // s[0] empty and the result 0. A lone "-" splits to an empty array, which the length check
        // catches.
        if (str.contains("-")) {
            String[] s = str.split("-");
            if (s.length <= 0) {
                return 0;
            }
            str = s[0];
        }

        return getDouble(str, 0);
    }

    public static int getTimeSpan(long time) {
        int totalDays = 0;
        try {
            Date curDate = new Date();
            Date startDate = new Date(time);
            long diff = curDate.getTime() - startDate.getTime(); // 这样得到的差值是毫秒级别
            // Integer division truncates toward zero, so a time 36 hours ago counts as 1 day and
            // anything less than a day away as 0. Times more than a day ahead give negative
            // counts.
            totalDays = (int) (diff / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalDays;
    }

    public static boolean isUserName(String userName) {
        // Length is counted in UTF-16 chars, and names of 2 to 10 chars pass.
        if ("".equals(userName)) {
            return false;
        } else if (userName.length() < 2 || userName.length() > 10) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证手机
     * 
     * @param phone
     * @return
     */
    public static boolean isPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // Requires eleven digits in all: a leading 1, then a second digit from 3 to 9, then nine
        // more.
        String regex = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
        return phone.matches(regex);
    }

    public static String getTwoPointDouble(double arg) {
        try {
            // Rounds to two decimals, e.g. 3.14159 gives "3.14" and 2 gives "2.00".
            return String.format("%.2f", arg);
        } catch (Exception e) {
        }
        return "0.00";
    }

    public static String getTwoPointDouble(String s) {
        // Unparseable text is read as 0 and so formats as "0.00".
        double arg = getDouble(s, 0);
        return getTwoPointDouble(arg);
    }

    // 每三位加逗号添加千分位
    public static String addComma(String str) {

        // Works on the reversed string so that groups of three are cut from the right end. For
        // "1234567", the reversed "7654321" becomes "765,432,1", which reverses back to
        // "1,234,567".
        String reverseStr = new StringBuilder(str).reverse().toString();
        String strTemp = "";
        for (int i = 0; i < reverseStr.length(); i++) {
            if (i * 3 + 3 > reverseStr.length()) {
                strTemp += reverseStr.substring(i * 3, reverseStr.length());
                break;
            }
            strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
        }
        // A length divisible by three leaves a trailing comma, e.g. "123456" builds "654,321,"
        // before this trim.
        if (strTemp.endsWith(",")) {
            strTemp = strTemp.substring(0, strTemp.length() - 1);
        }
        return new StringBuilder(strTemp).reverse().toString();
    }

    // 中文字符
    public static boolean isChineseChar(String str) {
        String regex = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(str);
        boolean flg = false;
        if (mat.find()) {
            flg = true;
        }
        return flg;

    }

    // 是否全部为数字（空串也算）
    public static boolean isHasNumeric(String name) {

        String match = "[0-9]*";
        if (Pattern.matches(match, name)) {
            return true;
        } else {
            return false;
        }
    }

    // 是否有字母
    public static boolean isHasLetter(String str) {

        // Only ASCII letters count; accented and other non-Latin letters do not.
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 'a' && str.charAt(i) <= 'z') || (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    // 是否全是字母
    public static boolean isLetterAll(String str) {

        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 'a' && str.charAt(i) <= 'z') || (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z')) {
                count++;
            }
        }
        // An empty string has zero letters and zero length, so it counts as all letters.
        if (count == str.length()) {
            return true;
        }
        return false;
    }

    // 判断全部为数字
    public static boolean isNumberAll(String str) {

        // Unlike isHasNumeric, null or empty input returns false here.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int i = str.length();

        while (--i >= 0) {

            // Character.isDigit also accepts digits from non-Latin scripts, not only 0–9.
            if (Character.isDigit(str.charAt(i)) == false) {
                return false;
            }

        }

        return true;

    }

    // 用逗号分割字符串，转化为list
    public static List<String> toList(String str) {
        List<String> aList = new ArrayList<String>();
        if (str == null) {
            return aList;
        }
        String[] arr = str.split(",");

        for (String s : arr) {
            // Empty pieces from ",," or a leading comma are skipped, and split already drops
            // trailing empty pieces, so "a,,b," gives [a, b].
            if (!"".equals(s)) {
                aList.add(s);
            }
        }

        return aList;
    }

    /**
     * 格式化400电话
     * 
     * @param phone
     * @return
     */
    public static String getFormart400(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Splits as 3-3-rest, so "4001234567" becomes "400-123-4567"; a 400 number shorter than
        // six characters makes substring throw.
        if (phone.startsWith("400")) {
            sb.append(phone.substring(0, 3));
            sb.append("-");
            sb.append(phone.substring(3, 6));
            sb.append("-");
            sb.append(phone.substring(6));
        } else {
            sb.append(phone);
        }
        return sb.toString();
    }

    public static String listToString(List<String> data) {

        if (data == null) {
            return "";
        }

        StringBuilder strs = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            // A comma follows every element but the last, so [a, b] gives "a,b".
            if (i < data.size() - 1) {

                strs.append(data.get(i) + ",");
            } else {
                strs.append(data.get(i));
            }
        }

        return strs.toString();
    }

    public static boolean isValidChar(char chars) {

        String checks = "[\u2e80-\u9fff" + "a" + "]||^[A-Za-z]+$";

        return Pattern.matches(checks, new String(new char[] { chars }));

    }

    /**
     * 判断是否可以选择
     * 
     * @param canSelects
     * @param district
     * @return
     */
    public static boolean isCanSelect(int[] canSelects, int district) {
        // A null array means no restriction and allows any district, while an empty array allows
        // none.
        if (canSelects == null) {
            return true;
        }
        for (int e : canSelects) {
            if (e == district) {
                return true;
            }
        }
        return false;
    }

    public static String getCarOwnerNumber(String amount) {
        double theAmount = getDouble(amount, 0.0);
        // Amounts under 10000, including unparseable text read as 0, come back unchanged. Larger
        // ones are shown in units of 10000, so "25000" gives "2.50万".
        if (theAmount < 10000) {
            return amount;
        } else {
            theAmount /= 10000.0;
            return String.format("%.2f", theAmount) + "万";
        }
    }

    public static String getCarOwnerNumberUnit(String amount) {
        double theAmount = getDouble(amount, 0.0);
        // Uses the same split as getCarOwnerNumber but adds 元 units, so "800" gives "800元" and
        // "25000" gives "2.50万元".
        if (theAmount < 10000) {
            return amount + "元";
        } else {
            theAmount /= 10000.0;
            return String.format("%.2f", theAmount) + "万元";
        }
    }

    private static boolean contents(List<String> array, String str) {
        return array.contains(str);
    }

    public static float stringToFloat(String wan) {
        try {
            // Strips the 万 suffix so that "3.5万" gives 3.5; only NumberFormatException is caught.
            return Float.valueOf(wan.replace("万", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int wanYuanToYuan(String floatWanYuan) {
        String param = floatWanYuan.replace("万", "");
        try {
            float value = Float.parseFloat(param);
            // Multiplies by 10000 and truncates, so "3.5万" gives 35000.
            return (int) (value * 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    public static String yuanToWanYuan(double yuan) {
        try {
            // Divides by 10000 and rounds to two decimals through an integer: 123456 gives
            // 12.3456, then 1235, then "12.35". Whole values keep one decimal, so 100000 gives
            // "10.0".
            return String.valueOf((int) Math.round((yuan / 10000) * 100) / 100.0F);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Mapkey value接口签名相关
     * 
     * @param params
     * @return
     */
    public static String getInterfaceSign(Map<String, String> params, String appkey, String timespan) {
        // Writes _timestamp into the caller's map itself, so the entry stays there after the call.
        // Pairs are joined in the map's own iteration order, so the signature depends on the map
        // type passed in.
        params.put("_timestamp", timespan);
        StringBuffer str = new StringBuffer();
        str.append(appkey);
        Iterator<?> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            str.append(key);
            str.append(val);
        }
        str.append(appkey);
        return StringHelper.md5s(str.toString());
    }

    /**
     * Mapkey value接口签名相关
     * 
     * @param params
     * @return
     */
    public static String getInterfaceSign(Map<String, String> params, String appkey, long timespan) {
        // 保存新参数的map
        Map<String, String> treeMap = new TreeMap<String, String>();
        // Copying into a TreeMap sorts the keys by String.compareTo and leaves the caller's map
        // unchanged.
        for (String key : params.keySet()) {
            treeMap.put(key, params.get(key));
        }

        treeMap.put("_timestamp", String.valueOf(timespan));

        // 拼接参数
        StringBuffer str = new StringBuffer();
        // The hashed string is appkey, then each key followed by its value in sorted order, then
        // appkey again. With params {b=2, a=1}, appkey K and timespan 5 it is "K_timestamp5a1b2K",
        // because '_' sorts before lowercase letters.
        str.append(appkey);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            str.append(entry.getKey());
            str.append(entry.getValue());
        }
        str.append(appkey);

        // md5s yields lowercase hex, so this overload and the two below return uppercase, while
        // the String-timestamp overload returns lowercase.
        return StringHelper.md5s(str.toString()).toUpperCase();

    }

    /**
     * 接口签名相关 针对图像识别接口签名
     *
     * @param params
     * @return
     */
    public static String getInterfaceSignRecognize(Map<String, String> params, String appkey, long timespan) {
        // Follows the same scheme as the long-timestamp overload but adds no _timestamp, so {b=2,
        // a=1} with appkey K hashes "Ka1b2K".
        Map<String, String> treeMap = new TreeMap<String, String>();
        for (String key : params.keySet()) {
            treeMap.put(key, params.get(key));
        }
        // 拼接参数
        StringBuffer str = new StringBuffer();
        str.append(appkey);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            str.append(entry.getKey());
            str.append(entry.getValue());
        }
        str.append(appkey);
        return StringHelper.md5s(str.toString()).toUpperCase();

    }

    /**
     * 接口签名
     * 
     * @param params
     * @return
     */
    public static String getInterfaceSignAfterSort(Map<String, String> params, String appkey) {
        StringBuilder signValue = new StringBuilder();
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        // Sorting the entry list by key gives the same order a TreeMap would, so for equal inputs
        // this returns the same value as getInterfaceSignRecognize.
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            // 按key升序排序
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        signValue.append(String.valueOf(appkey));
        for (Map.Entry<String, String> entry : list) {
            signValue.append(entry.getKey() + entry.getValue());
        }
        signValue.append(String.valueOf(appkey));
        return StringHelper.md5s(signValue.toString()).toUpperCase();
    }

    public static String md5s(String plainText) {
        String md52str = "";
        try {
            // Generate a MD5 accepting instance of MessageDigest, called md5
            // digest
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // Calculate message digest of the input string
            // returned as an array of byte
            md5.update(plainText.getBytes("UTF-8"));
            byte[] digest = md5.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // unsigned
                int postive = digest[i];
                // Java bytes are signed, so negative values are shifted by 256 into 0–255; -1
                // becomes 255, written "ff".
                if (postive < 0) {
                    postive += 256;
                }
                // Values under 16 get a leading zero so that each byte takes exactly two hex
                // digits, e.g. 5 becomes "05"; the 16-byte digest thus yields 32 lowercase
                // characters.
                if (postive < 16) {
                    // we want 2 hex char, so pad with 0
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(postive));
            }
            md52str = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // We said MD5, but it doesn't exist
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            // "should always be supported", according to the docs
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        // When MD5 is unavailable, md52str keeps its initial value and that is what is returned.
        return md52str;
    }

    /**
     * 功能：获取地址中的域名和路径部分
     * 
     * @param addr
     * @return
     */
    public static String getHost(String addr) {
        String En_name = "";
        if (addr.indexOf("://") > 0) {
            if (addr.indexOf("?") > 0) {
                En_name = addr.substring(addr.indexOf("://") + 3, addr.indexOf("?"));
            } else {
                En_name = addr.substring(addr.indexOf("://") + 3);
            }
        }
        return En_name;
    }

    /**
     * 获取地址的参数列表
     * 
     * @param addr
     * @return
     */
    public static ArrayMap<String, String> getParamsMap(String addr) {
        ArrayMap<String, String> paramsMap = new ArrayMap<String, String>();

        // A "?" at position 0 is not treated as the start of a query, so the map stays empty.
        if (addr.indexOf("?") > 0) {
            try {
                String paramsString = addr.substring(addr.indexOf("?") + 1);
                if (!TextUtils.isEmpty(paramsString)) {
                    String[] params = paramsString.split("&");
                    for (String param : params) {
                        // Splitting with limit 2 keeps any later '=' in the value, so "a=b=c" maps
                        // a to "b=c". Pieces with no '=' are dropped, and a repeated key keeps its
                        // last value.
                        String[] pairs = param.split("=", 2);
                        if (pairs.length == 2) {
                            paramsMap.put(pairs[0], pairs[1]);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return paramsMap;
    }

    /**
     * 获取地址的参数列表
     * 
     * @param addr
     * @return
     */
    public static ArrayMap<String, String> getParamsMapDecode(String addr) {
        ArrayMap<String, String> paramsMap = new ArrayMap<String, String>();

        if (addr.indexOf("?") > 0) {
            try {
                String paramsString = addr.substring(addr.indexOf("?") + 1);
                if (!TextUtils.isEmpty(paramsString)) {
                    String[] params = paramsString.split("&");
                    for (String param : params) {
                        String[] pairs = param.split("=", 2);
                        if (pairs.length == 2) {
                            String rvalue = "";
                            try {

                                // URLDecoder turns "+" into a space and %XX sequences into bytes
                                // read as UTF-8. A malformed % sequence throws
                                // IllegalArgumentException, which the outer catch takes, so pairs
                                // after it are not added while those before it stay.
                                rvalue = URLDecoder.decode(pairs[1], "utf-8");

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                rvalue = pairs[1];
                            }
                            paramsMap.put(pairs[0], rvalue);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return paramsMap;
    }

    /**
     * 按照App内读取url细节读取url参数
     * 
     * @param addr
     * @return
     */
    public static String getUrlByScheme(String addr) {
        String url = "";
        try {
            ArrayMap<String, String> params = getParamsMap(addr);
            // ArrayMap.get returns null when there is no url parameter, so callers can get null;
            // the value is not URL-decoded.
            url = params.get("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 功能：格式化标签
     * 
     * @return
     */
    public static String formatSeriesTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        // Splitting on '#' and skipping blank pieces turns "a#b" or "#a# #b" into "#a / #b"; the
        // trailing separator is then cut at the last " / ".
        String[] tags = tag.split("#");

        StringBuffer sb = new StringBuffer();
        for (String t : tags) {
            if (t.trim().length() > 0) {
                sb.append("#" + t.trim() + " / ");
            }
        }

        int end = sb.lastIndexOf(" / ");
        if (end != -1) {
            return sb.substring(0, end);
        }

        return sb.toString();
    }

    private String color;

    public String getRandColor() {
        String[] colors = {
                "5E7CFF", "FA5B20", "7C59FF", "20C095", "FF9800", "C145FF", "FF634A" };
        // Math.random() lies in [0, 1), so the index always falls within 0 to 6.
        int index = (int) (Math.random() * colors.length);
        return colors[index];

    }

    /**
     * 功能：格式化数字，每次增加递减
     * 
     * @param str
     * @return
     */
    public static String formatNum(String str, int type) {
        try {

            int num = Integer.parseInt(str);

            // A zero count is not decremented below 0.
            if (num == 0 && type == -1) {
                return "0";
            }

            // type is added as the step. From 10000 up the text is fixed at "1.0万", so "9999" with
            // +1 gives "1.0万". Unparseable input comes back unchanged.
            num = num + type;
            if (num >= 10000) {
                return "1.0万";
            }
            return num + "";
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * The color is picked once per instance, so it stays fixed until remove() clears the singleton
     * and getInstance builds a new one.
     */
    private StringHelper() {
        setColor(getRandColor());

    }

    public static StringHelper mInstance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized StringHelper getInstance() {
        if (mInstance == null) {
            mInstance = new StringHelper();
        }
        return mInstance;
    }

    // 释放实例
    public void remove() {

        if (mInstance != null) {
            mInstance = null;
        }

    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {

        this.color = color;

    }

    public static String autoGenericCode(int code, int num) {
        // Pads with leading zeros to num digits, so code 5 with num 2 gives "05"; wider numbers
        // keep all their digits, so 123 gives "123".
        return String.format("%0" + num + "d", code);
    }

    /**
     * 格式化天时分秒
     * 
     * @param time
     * @return
     */
    public static String formatDayHourMinuteSecond(long time) {
        // Breaks milliseconds down by 60, 60 and 24. 90061000 ms is 90061 s, giving 1 s, 1 min, 1
        // h and 1 day, formatted "01:01:01:01". Days are not capped at two digits.
        time = (int) (time / 1000);
        int second = (int) (time % 60);
        time = time / 60;
        int min = (int) (time % 60);
        time = time / 60;
        int hour = (int) (time % 24);
        int day = (int) (time / 24);
        return autoGenericCode(day, 2) + ":" + autoGenericCode(hour, 2) + ":" + autoGenericCode(min, 2) + ":"
                + autoGenericCode(second, 2);
    }

}
