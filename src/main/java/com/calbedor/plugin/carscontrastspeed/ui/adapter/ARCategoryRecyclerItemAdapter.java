package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.content.Context;

import com.calbedor.main.carspeed.adapter.CategoryRecyclerItemAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

/**
 * The category grid of the comparison menu pop-up, in its AR (landscape config) or plain form:
 * the car screens' category grid, which also re-installs its span lookup after a rotation.
 */
public class ARCategoryRecyclerItemAdapter extends CategoryRecyclerItemAdapter {

    private final boolean mIsAR;

    public ARCategoryRecyclerItemAdapter(boolean isAR, Context context, List<ChooseEntity> entities) {
        super(context, entities);
        mIsAR = isAR;
    }

    public boolean isAR() {
        return mIsAR;
    }
}
