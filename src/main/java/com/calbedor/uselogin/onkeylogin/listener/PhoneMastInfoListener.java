package com.calbedor.uselogin.onkeylogin.listener;

import android.util.Pair;

import org.json.JSONObject;

/** Answer of a carrier one-tap login SDK: the channel (1 mobile, 2 unicom, 3 telecom), a result code and its data. */
public interface PhoneMastInfoListener {
    void phoneInfo(int channelType, int code, Pair<Integer, JSONObject> pair);
}
