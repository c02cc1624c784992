/*
 * Concrete binding for layout_car_series_new_view. A static table maps view ids to slots,
 * mapBindings fills an array by slot, and the constructor passes the entries to the parent. One
 * dirty bit tracks pending work: invalidateAll sets it and schedules a rebind, and executeBindings
 * only clears it, since no variables or observed fields feed the views.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class LayoutCarSeriesNewViewBindingImpl extends LayoutCarSeriesNewViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the seven ids take slots 1 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_left_content, 1);
        sViewsWithIds.put(R.id.iv_car_series, 2);
        sViewsWithIds.put(R.id.tv_car_series, 3);
        sViewsWithIds.put(R.id.ll_endurance_mile, 4);
        sViewsWithIds.put(R.id.tv_endurance_mile, 5);
        sViewsWithIds.put(R.id.rl_car_series_arrow, 6);
        sViewsWithIds.put(R.id.tv_car_series_more, 7);
    }

    public LayoutCarSeriesNewViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array length: the root plus seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutCarSeriesNewViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is cast from its slot. For example, iv_car_series was put at 2, so bindings[2]
        // becomes ivCarSeries, and the root at slot 0 becomes llRootView.
        super(bindingComponent, root, 0
            , (com.calbedor.svideo.widgets.CustomRoundAngleImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the layout's marker tag on the root, then setRootTag stores this binding there so
        // the view can be traced back to it.
        this.llRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit. hasPendingBindings then
                // reports true until executeBindings zeroes it.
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
        // Accepts any id and reports success without storing anything, as this binding has no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change ever asks for a rebind.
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
