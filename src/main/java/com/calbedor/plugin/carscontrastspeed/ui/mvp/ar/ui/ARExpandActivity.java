/*
 * Landscape activity that hosts the AR comparison fragment. A deep link is first turned into
 * intent extras, so the presenter reads the series id the same way whether it came from a link or
 * from extras. The "type" extra is read afterwards to choose the fragment, which then fills
 * R.id.ar_fragment_container.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.view.ARContrastPageFragment;

public class ARExpandActivity extends BaseFragmentActivity {
    private static final String TAG = "ARExpandActivity";
    public static final int TOTYPE_COMPARE = 1;//平行车规
    public static final String KEY_CONTRAST_DETAIL_PATH = "/arparamcontrast";
    public static final String KEY_CONTRAST_HOST = "carcompare";

    private ARContrastPageFragment fragment;

    /**
     * Defaults to the compare type and is overwritten from the intent in onCreate.
     */
    private int type = 1;

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and the animation flag are set before super.onCreate so the base activity
        // sees them when it starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        defaultAnimationEnable = false;//关闭外部的跳转动画
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG,"----onCreate----");
        setContentView(R.layout.ar_expand_activity);
        // Colour 0 is fully transparent ARGB, so the content area has no background of its own.
        getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(0);
        Intent intent = getIntent();
        // Must run before "type" is read, because a matching deep link writes both extras into
        // this same intent.
        handleSchemeJump(intent);
        type = intent.getIntExtra("type",TOTYPE_COMPARE);
        if(type==TOTYPE_COMPARE) fragment = new ARContrastPageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ar_fragment_container, fragment).commit();
    }

    private void handleSchemeJump(Intent intent){
        Uri uri = intent.getData();
        if (uri == null) return;
        if (uri.getHost() != null) {
            // Host and path must match exactly; any other link leaves the extras as they were.
            if (uri.getHost().equals(KEY_CONTRAST_HOST) && uri.getPath().equals(KEY_CONTRAST_DETAIL_PATH)) {
                // The presenter's initData later reads this value back from the activity's intent.
                intent.putExtra("seriesid",uri.getQueryParameter("seriesid"));
                intent.putExtra("type",TOTYPE_COMPARE);
                return ;
            }
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }
}
