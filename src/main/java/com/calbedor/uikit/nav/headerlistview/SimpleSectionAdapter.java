package com.calbedor.uikit.nav.headerlistview;

import android.content.Context;

/** The nav kit's name for commonlib's sectioned adapter over a map of section to rows: the same adapter. */
public abstract class SimpleSectionAdapter<T> extends com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter<T> {

    public SimpleSectionAdapter(Context context) {
        super(context);
    }
}
