/*
 * Reports an exception raised while adding, deleting or reading PK data. The report carries one of
 * the OP_ codes as "type", the exception itself as "detail" and its message as "aaa", and is
 * passed to StartupRecorder.recordCustomLogReport under id 184999.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import java.util.HashMap;
import java.util.Map;

public class PkDataLogUtil {

    public static final int OP_ADD = 1;
    public static final int OP_DEL = 2;
    public static final int OP_READ = 3;

    /**
     * 记录pk数据处理时的异常信息
     */
    public static void recordPkDataHandleErrorLog(int type, Exception e) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("detail", e);
        map.put("aaa", e.getMessage());
        StartupRecorder.recordCustomLogReport(184999, map);
    }
}
