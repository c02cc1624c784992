package com.calbedor.svideo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.calbedor.share.core.platforms.inter.IResult;
import com.calbedor.share.core.platforms.wechat.WXBase;

import java.util.ArrayList;

/**
 * The screen WeChat opens with its login or share answer: the intent goes to each live WXBase
 * (WXBase.services), whose IWXAPI hands the parsed response to its onResp.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (IResult service : new ArrayList<>(WXBase.Companion.getServices().keySet())) {
            service.onResult(WXBase.Companion.getREQUEST_CODE(), RESULT_OK, getIntent());
        }
        finish();
    }
}
