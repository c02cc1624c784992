/*
 * Concrete binding for activity_drafts that collects the root and six id-marked views from the
 * inflated layout and hands them to ActivityDraftsBinding. It watches no observable fields, and
 * executeBindings never reads mVm, so a bind pass only clears the dirty flags.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.navbar.CommonNavBar;
import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.publishvideo.DraftsViewModel;

public class ActivityDraftsBindingImpl extends ActivityDraftsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps a view to its index in the bindings array; index 0 is the root, so seven
        // slots are requested below.
        sViewsWithIds.put(R.id.nav_bar, 1);
        sViewsWithIds.put(R.id.rv_draft_list, 2);
        sViewsWithIds.put(R.id.drafts_nav_bottom_bar, 3);
        sViewsWithIds.put(R.id.drafts_nav_bottom_bar_select_all_lv, 4);
        sViewsWithIds.put(R.id.drafts_nav_bottom_bar_select_all_iv, 5);
        sViewsWithIds.put(R.id.drafts_nav_bottom_bar_delete, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityDraftsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDraftsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding registers no observables, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (CustomerTextView) bindings[6]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (CommonNavBar) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the all-bindings bit so one pass runs, after which hasPendingBindings reports
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 6 is the view model; any other variable id returns false and changes nothing.
        if (6 == variableId) {
            setVm((DraftsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable DraftsViewModel Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, since
        // executeBindings does not read the view model.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views; clearing the flags is what lets
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
