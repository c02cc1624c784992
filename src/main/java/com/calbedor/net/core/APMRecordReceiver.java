package com.calbedor.net.core;

import com.android.volley.toolbox.APMRecord;

import java.util.Map;

/** Receives the timing record of a servant's request (its url and headers) once it has a response. */
public interface APMRecordReceiver {
    void onReceiveAPMRecord(String url, Map<String, String> headers, APMRecord apmRecord);
}
