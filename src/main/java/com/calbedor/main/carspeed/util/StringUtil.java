/*
 * Stateless string helpers: validation (numbers, IPv4 with optional port, 11-char mobile numbers),
 * URL host extraction and query appending, display-width measuring and truncation in which CJK
 * characters count as two units, date parsing, a percentage-based random check, phone masking and
 * an MD5 hex digest. getStringLength sets the early-return bounds for CutString and
 * CutCentreString, and isPhoneNo relies on isNumber.
 */
package com.calbedor.main.carspeed.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class StringUtil {
    // 判断是否为数字的正则表达式
    public static boolean isNumber(String str) {
        // The pattern must match the whole string: one or more digits, optionally followed by a
        // decimal point and further digits.
        return str.matches("^[0-9]+(\\.[0-9]+)?$");
    }

    public static String getHostName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if ("about:blank".equals(url)) {
            return url;
        }

        int doubleSlash = url.indexOf("://");
        if (doubleSlash != -1) {
            url = url.substring(doubleSlash + "://".length());
        }

        int slash = url.indexOf("/");
        if (slash != -1) {
            url = url.substring(0, slash);
        }

        return url;
    }

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    /**
     * @param str 地址，可带端口
     * @return 是否为 IP 地址
     */
    public static boolean isIp(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        String IP;
        int relsu = str.indexOf(":");
        if(-1 == relsu){
            IP = str;
            if (IP.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")){
                LogUtil.d("JIMMY","是ip地址 :::");
                return true;
            }
            else{
                LogUtil.d("JIMMY","不是ip地址 :::");
                return false;
            }
        }else{
            IP = str.split(":")[0];
            if (IP.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")){
                LogUtil.d("JIMMY","是ip地址 :::");
                return true;
            }else{
                LogUtil.d("JIMMY","不是ip地址 :::");
                return false;
            }
        }

    }

    /**
     * @param c
     * @return true:一个英文字符
     */
    public static boolean isLetter(char c) {
        // c / 0x80 is 0 only for codes below 128, so this is true just for ASCII chars: 'A' (65)
        // passes, and any Chinese character fails.
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    public static boolean isNull(String text){
        // Null, whitespace-only text and the word "null" in any case, with or without surrounding
        // whitespace, all count as empty.
        return text == null || text.trim().equals("") || text.trim()
                .equalsIgnoreCase("null");
    }

    /**
     * 得到一段字符串显示的长度<br>
     * 判断是否为中文，汉字算两个字符，英文算一个字符
     */
    public static int getStringLength(String text) {
        if (text == null)
            return 0;
        int length = 0;
        char textChar[] = text.toCharArray();
        // Every char counts 1, and non-ASCII chars (per isLetter) count 1 more, so "ab中" measures
        // 4.
        for (int i = 0; i < textChar.length; i++) {
            length++;
            if (!isLetter(textChar[i]))
                length++;
        }
        return length;
    }

    /**
     * 名字的长度，中文字符算1，其他字符算0.5，结果向上取整
     */
    public static double getLength(String name) {
        double valueLength = 0;
        int chinese = 1;

        // Only U+4E00–U+9FA5 counts 1; every other char, full-width punctuation included, counts
        // 0.5 before rounding up, so "中a" gives ceil(1.5) = 2. A null name throws
        // NullPointerException.
        for (int i = 0; i < name.length(); i++) {
            // 获取一个字符
            String character = name.substring(i, i + 1);
            // 判断是否为中文字符
            if (character.matches("[\u4E00-\u9FA5]")) {
                // 中文字符长度为1
                valueLength += chinese;
            } else {
                // 其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        return Math.ceil(valueLength);
    }
    /**
     * 从开始截取指定长度的文字<br>
     * 注意：由于汉字占2个字节,拉丁字符占一个字节,所以结果可能与想象的不一样
     * <pre>
     * 虽然是计算字符串的字节数,但最终返回的却是字节数对应的字符数
     * 如：&quot;我们&quot;的字节数是4,但是自动更正倍数,然后返回2
     * <pre>
     *
     * @param orignal
     *            String
     * @param count
     *            int
     * @return String
     */
    public static String CutString(String orignal, int count, String extChar) {
        if (orignal == null) {
            return "";
        }

        if (count <= 0) {
            return extChar;
        }

        if (count >= getStringLength(orignal)) {
            return orignal;
        }

        // 当前计算长度
        int tempCount = 0;
        // 需要截取的长度
        int length = 0;

        char[] textChar = orignal.toCharArray();
        // Adds 2 per char in U+4E00–U+9FA5 and 1 otherwise, and keeps the char that reaches count,
        // so the cut can run one unit over: "我们ab" with count 3 stops at 们 (4 units) and returns
        // "我们" + extChar.
        for (char c : textChar) {
            if (c >= 0x4E00 && c <= 0x9FA5) {
                tempCount += 2;
            } else {
                tempCount += 1;
            }
            length ++;
            if(tempCount >= count){
                break;
            }
        }
        return orignal.substring(0, length) + extChar;
    }

    /**
     *  从两头往中间截取字符串
     */
    public static String CutCentreString(String orignal, int totalLen, String tripPoint) {
        if (orignal == null) {
            return "";
        }

        if (totalLen <= 0) {
            return tripPoint;
        }

        if (totalLen >= getStringLength(orignal)) {
            return orignal;
        }

        // 文字类型转化
        char[] textChar = orignal.toCharArray();

        //从头开始
        // 当前计算长度
        int tempCount = 0;
        // 需要截取的长度
        int length = 0;
        // The head loop breaks before counting the char that reaches totalLen / 2, while the tail
        // loop breaks with length still on that char, so the tail keeps it: "abcdefghij" with
        // totalLen 6 (half 3) gives "ab" + tripPoint + "hij".
        for (char c : textChar) {
            if (c >= 0x4E00 && c <= 0x9FA5) { // 中文
                tempCount += 2;
            } else {
                tempCount += 1;
            }
            if(tempCount >= totalLen / 2){
                break;
            }
            length ++;
        }
        String startStr  = orignal.substring(0, length);


        // 从低端开始
        tempCount = 0;
        length = textChar.length - 1;
        for (int i = textChar.length - 1; i >= 0; i--) {
            char c = textChar[i];
            if (c >= 0x4E00 && c <= 0x9FA5) { // 中文
                tempCount += 2;
            } else {
                tempCount += 1;
            }
            if(tempCount >= totalLen / 2){
                break;
            }
            length --;
        }
        String endStr = orignal.substring(length, textChar.length);

        return startStr + tripPoint + endStr;
    }



    /**
     * @param sourceUrl
     * @param key
     * @param val
     * @return String
     */
    public static String getAddParamUrl(String sourceUrl, String key, String val) {
        String result = sourceUrl;
        if (!TextUtils.isEmpty(result) && (result.startsWith(HTTP) || result.startsWith(HTTPS))) {
            if (result.contains("?")) {
                result = sourceUrl + "&" + key + "=" + val;
            } else {
                result = sourceUrl + "?" + key + "=" + val;
            }
        }
        return result;
    }

    /**
     * Keeps chars whose unit span (2 units above 0xff, else 1) lies in start..start+size. A wide
     * char straddling start is skipped, one overrunning the end stops the loop, and split is
     * appended only if chars remain: "ab中c", 1, 3 gives "b中" + split.
     */
    public static String getSubString(String str, int start, int size, String split) {
        StringBuffer sb = new StringBuffer();
        int units = 0;
        int totalSize = start + size;
        int i = 0;
        for (; units < totalSize && i < str.length(); i++) {
            char c = str.charAt(i);
            if (c > 0xff) {
                units += 2;
                if (units > totalSize) {
                    break;
                } else if (units < start + 2) {
                    continue;
                }
            } else {
                units += 1;
                if (units < start + 1) {
                    continue;
                }
            }
            sb.append(c);
        }
        String dots = split;
        if (i < str.length()) {
            sb.append(dots);
        }
        return sb.toString();
    }

    public static String getCurrentTime(String data,String dateType) {
        // Returns the parsed instant in epoch milliseconds as a string, using the default locale
        // and time zone, or "" when data does not fit dateType.
        SimpleDateFormat format = new SimpleDateFormat(dateType);
        long time = 0;
        try {
            time = format.parse(data).getTime();
            return ""+time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param per
     * @return  true 概率会发生，false 不会发生
     */
    public static boolean isPossible(int per){
        if(per<0){
            per = 0;
        }
        if(per>100){
            per = 100;
        }
        Random r = new Random();
        // randNum is uniform over 1..100, so with per clamped to 0..100 the chance of true is per
        // percent: 0 never fires and 100 always does.
        int randNum = r.nextInt(100) + 1;
        LogUtil.i("hql--", " randNum:" + randNum + " percent:" + per + " is:" + (randNum <= per));
        return randNum<=per;
    }

    /**
     * 获取当天时间
     * @return
     */
    public static String getToday(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    public static String mobileEncrypt(String mobile) {
        if (TextUtils.isEmpty(mobile) || (mobile.length() != 11)) {
            return mobile;
        }

        // Input of any length other than 11 is returned untouched. For 11 digits the middle four
        // are masked, so "12345678901" becomes "123****8901"; 11 chars that are not all digits
        // don't match and stay as they are.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 是否为正确格式的手机号码
     *
     * @param phoneNo
     * @return
     */
    public static boolean isPhoneNo(String phoneNo) {
        // isPhoneNo2 below is the same test without isNumber, so "1abcdefghij" passes only there.
        return (phoneNo.length() == 11 && phoneNo.startsWith("1") && isNumber(phoneNo));
    }

    /**
     * 是否为正确格式的手机号码
     *
     * @param phoneNo
     * @return
     */
    public static boolean isPhoneNo2(String phoneNo) {
        return (phoneNo.length() == 11 && phoneNo.startsWith("1"));
    }

    /**
     * MD5 加密
     *
     * @param plainText
     * @return
     */
    public static String md5s(String plainText) {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            // getBytes uses the platform default charset. Each byte is shifted into 0–255 and
            // written as two lowercase hex digits, padding values under 16 with "0", giving 32
            // chars; "" is returned only if MD5 is unavailable.
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            str = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }
}
