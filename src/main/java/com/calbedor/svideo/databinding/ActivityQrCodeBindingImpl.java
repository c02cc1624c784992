/*
 * Maps the activity_qr_code views into the fields of its base class and carries a click handler,
 * without setting anything on the views. Construction resolves the views, then marks the binding
 * dirty and asks for a rebind. executeBindings only clears that flag, so hasPendingBindings reads
 * true from construction until the first rebind runs. setVariable accepts only id 1 and hands it
 * to setClick.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.activity_qr_code: maps its views by id; the layout has no binding expressions,
 * so a rebind only has the included bindings rebind and the variables are held for the screen.
 */
public class ActivityQrCodeBindingImpl extends ActivityQrCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is kept for the
        // root, so the six ids fill slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.minlib_nav_bar, 1);
        sViewsWithIds.put(R.id.preview_view, 2);
        sViewsWithIds.put(R.id.rl_first_view, 3);
        sViewsWithIds.put(R.id.rl_root_view, 4);
        sViewsWithIds.put(R.id.tv_scan_code, 5);
        sViewsWithIds.put(R.id.viewfinder_view, 6);
    }

    private final java.util.Map<Integer, Object> mVariables = new java.util.HashMap<>();
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six mapped views. The private constructor casts
        // each slot to its base-class parameter type in this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calbedor.lib.navbar.CommonNavBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Must run last, after the views are set, since it schedules the rebind that reads this
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing them, so the starting all-ones value collapses
            // to the single bit this binding uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            // A value of another type under id 1 fails here with ClassCastException. Any other id
            // returns false, so the caller can try elsewhere.
            setClick((com.calbedor.svideo.ui.mine.activity.QRCodeActivity.Click) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.QRCodeActivity.Click click) {
        this.mClick = click;
        // Notifies listeners of property id 1 but does not mark the binding dirty, since no view
        // reads click.
        notifyPropertyChanged(1);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no change can require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
