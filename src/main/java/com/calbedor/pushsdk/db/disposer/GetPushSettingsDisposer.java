/*
 * Answers every settings query with the same failure reply, returnCode -1 and a fixed message,
 * whatever the Uri holds.
 */
package com.calbedor.pushsdk.db.disposer;

import android.net.Uri;

public class GetPushSettingsDisposer extends AbsDisposer {
    public String execute(Uri paramUri)
    {
        int returnCode = -1;
        String returnMsg = "暂无数据";
        return new DisposerResult(returnCode, returnMsg).format();
    }

}
