package com.calbedor.net.tools;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reachability probe of a host for the timeout logs: one entry per try with the round trip time
 * in ms (-1 when unreachable). Uses InetAddress.isReachable, no shell command.
 */
public class Ping {
    public static JSONArray ping(String host, int count, int timeoutMs) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject item = new JSONObject();
            try {
                item.put("host", host);
                long start = System.currentTimeMillis();
                boolean ok = InetAddress.getByName(host).isReachable(timeoutMs);
                item.put("time", ok ? System.currentTimeMillis() - start : -1);
            } catch (Exception e) {
                try {
                    item.put("time", -1);
                    item.put("error", String.valueOf(e.getMessage()));
                } catch (Exception ignored) {
                }
            }
            array.put(item);
        }
        return array;
    }
}
