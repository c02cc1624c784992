package com.calbedor.microvideo.common.view.labelview;

import android.view.LayoutInflater;
import android.view.View;

/** Turns the labels of an AHLabelFlowLayout into views. */
public class AHLabelAdapter {

    /** Makes the view of the label at position. */
    public interface ViewProviderListener {
        View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int position, LabelEntity label);
    }
}
