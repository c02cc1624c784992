package com.miravex.autohome.ahlogreportsystem.bean;

import java.util.Map;

/** One log as the report system sends it: its data and the extra request headers it goes with. */
public class ExportedDataBean {
    private String logData;
    private Map<String, String> additionalHeaders;

    public String getLogData() {
        return logData;
    }

    public void setLogData(String logData) {
        this.logData = logData;
    }

    public Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    public void setAdditionalHeaders(Map<String, String> additionalHeaders) {
        this.additionalHeaders = additionalHeaders;
    }
}
