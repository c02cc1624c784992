/*
 * Receives each state-log event as a JSON object for reporting.
 */
package com.calbedor.net.antihijack.statelog;

import org.json.JSONObject;

public interface INetStateLogCallback
{
    void reportStateLog(JSONObject jsonObject);
}
