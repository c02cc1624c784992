package com.calbedor.microvideo.common.view.labelview;

import android.view.View;

/** A label as shown: its view and the entity it shows. */
public class LabelView {
    private final View view;
    private final LabelEntity entity;

    public LabelView(View view, LabelEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    public View getView() {
        return view;
    }

    public LabelEntity getEntity() {
        return entity;
    }
}
