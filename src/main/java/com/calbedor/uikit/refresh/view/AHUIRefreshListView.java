/*
 * Adds nothing to AHRefreshableListView: its three constructors pass their arguments straight to
 * the matching superclass constructors, so all of its behavior comes from that class.
 */
package com.calbedor.uikit.refresh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;

/** The uikit name of the refreshable ListView container (AHRefreshableListView). */
public class AHUIRefreshListView extends AHRefreshableListView {

    public AHUIRefreshListView(Context context) {
        super(context);
    }

    public AHUIRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHUIRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
