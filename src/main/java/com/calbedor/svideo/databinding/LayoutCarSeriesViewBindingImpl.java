/*
 * Concrete binding for layout_car_series_view. mapBindings walks the root using the id-to-slot
 * table, the constructor hands the slots to the parent, and the root ConstraintLayout is kept
 * locally. A single dirty bit records pending work: invalidateAll sets it and requests a rebind,
 * and executeBindings just clears it, because no variables or observed fields drive the views.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class LayoutCarSeriesViewBindingImpl extends LayoutCarSeriesViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, so these eight ids fill slots 1 to 8.
        sViewsWithIds.put(R.id.tv_car_series1, 1);
        sViewsWithIds.put(R.id.ll_car_series_1, 2);
        sViewsWithIds.put(R.id.iv_car_series, 3);
        sViewsWithIds.put(R.id.tv_car_series, 4);
        sViewsWithIds.put(R.id.ll_car_series_2, 5);
        sViewsWithIds.put(R.id.iv_car_series2, 6);
        sViewsWithIds.put(R.id.tv_car_series2, 7);
        sViewsWithIds.put(R.id.rl_car_series_arrow, 8);
    }
    /**
     * The root from slot 0, stored here because the parent declares no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCarSeriesViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 sizes the array: the root plus eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCarSeriesViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots must match the table. For example, tv_car_series1 sits at 1, so bindings[1] is
        // tvCarSeries1, and iv_car_series2 at 6 gives ivCarSeries2.
        super(bindingComponent, root, 0
            , (com.calbedor.svideo.widgets.CustomRoundAngleImageView) bindings[3]
            , (com.calbedor.svideo.widgets.CustomRoundAngleImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout's marker tag from the root before setRootTag records this binding on
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit over the all-ones start value. hasPendingBindings stays true until
                // executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and reported as set, though nothing is stored, since this binding
        // holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
