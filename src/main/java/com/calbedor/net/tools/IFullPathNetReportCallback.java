package com.calbedor.net.tools;

import org.json.JSONObject;

/** Receives full-path request reports. */
public interface IFullPathNetReportCallback {
    void report(JSONObject data);
}
