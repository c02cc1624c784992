/*
 * Splits a string into segments, each a four-hex-digit length followed by that many characters,
 * and pack builds the same layout from a list of strings.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt;

import java.util.ArrayList;
import java.util.List;

/**
 *     DESC: 分段协议，加密协议
 */
public class SegmentProtocol {
    // 默认4个字符
    private static final int SEGMENT_HEADER_LENGTH = 4;

    /**
     * For example, "0003abc0002hi" gives lengths 3 and 2, with "abc" at index 4 and "hi" at index
     * 11. Null or strings shorter than 3 give null, a 3-character string gives an empty list, and
     * a non-hex header throws NumberFormatException.
     */
    public static List<Segment> parse(String value) {
        List<Segment> segmentArrayList = new ArrayList<Segment>();
        if (value != null && value.length() >= 3) {
            int valueLength = value.length();
            int index = 0;
            while (index + SEGMENT_HEADER_LENGTH <= valueLength) {
                Segment segment = new Segment();
                // 每段以4位十六进制长度开头
                segment.length = Integer.parseInt(value.substring(index, index + SEGMENT_HEADER_LENGTH), 16);
                segment.index = index + SEGMENT_HEADER_LENGTH;
                index = segment.index + segment.length;
                if (index <= valueLength) {
                    segment.value = value.substring(segment.index, index);
                } else {
                    // When the length runs past the end, value stays null and scanning resumes
                    // right after the header, so "0010ab" yields one segment of length 16 with no
                    // value.
                    index = segment.index;
                }
                segmentArrayList.add(segment);
            }
            return segmentArrayList;
        }
        return null;
    }

    /**
     * 打包分段协议
     */
    private static String pack(List<String> segmentArrayList) {
        if (segmentArrayList == null || segmentArrayList.isEmpty()) {
            return null;
        }
        StringBuffer completePack = new StringBuffer();
        for (String str : segmentArrayList) {
            if (str != null && str.length() > 0) {
                // Lengths are padded to four hex digits, so "abc" is written as "0003abc". Null
                // and empty strings are skipped, and a list holding only those returns an empty
                // string.
                String length = Integer.toHexString(str.length());
                if (length.length() == 1) {
                    completePack.append("000");
                }
                if (length.length() == 2) {
                    completePack.append("00");
                }
                if (length.length() == 3) {
                    completePack.append("0");
                }
                completePack.append(length);
                completePack.append(str);
            }
        }
        return completePack.toString();
    }
}
