/*
 * Finds the nearest ancestor that is an AHNestedScrollGrandPa and, on each scroll report, freezes
 * that ancestor's scrolling while the offset is negative and frees it otherwise.
 */
package com.calbedor.message.widget.refresh;

import android.view.ViewParent;

public class AHNestedRefreshTool {

    private AHNestedScrollGrandPa mAHNestedGrandPad;


    public void onAttachedToWindow(ViewParent parent) {
        // The search runs only once; after an ancestor is found, later attaches keep it even under
        // a new parent.
        if (mAHNestedGrandPad == null) {
            ViewParent parentView = parent;
            while (parentView != null) {
                if (parentView instanceof AHNestedScrollGrandPa) {
                    mAHNestedGrandPad = (AHNestedScrollGrandPa) parentView;
                    break;
                }
                parentView = parentView.getParent();
            }
        }

    }

    public void onScroll(int scrollY) {
        // Before attachment, or with no such ancestor, scroll reports are ignored.
        if (mAHNestedGrandPad == null) return;
        if (scrollY < 0) {
            mAHNestedGrandPad.setDisableScroll(true);
        } else {
            mAHNestedGrandPad.setDisableScroll(false);
        }
    }
}
