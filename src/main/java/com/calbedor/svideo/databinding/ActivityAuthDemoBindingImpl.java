/*
 * Concrete binding that puts five views with ids into slots of a bindings array and hands them to
 * its superclass. It keeps dirty flags so the usual pending-then-execute cycle has state to clear.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.activity_auth_demo: maps its views by id; the layout has no binding expressions,
 * so a rebind only has the included bindings rebind and the variables are held for the screen.
 */
public class ActivityAuthDemoBindingImpl extends ActivityAuthDemoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array: slot 0 is the root and slots 1 to 5
        // are these views, which is why mapBindings is asked for 6 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_click2, 2);
        sViewsWithIds.put(R.id.tv_click3, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
    }

    private final java.util.Map<Integer, Object> mVariables = new java.util.HashMap<>();
    /**
     * Starts as all ones, but the constructor's invalidateAll call sets it to 1 at once. A new
     * binding therefore reports pending bindings until executeBindings clears it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAuthDemoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityAuthDemoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from the view later; the root's
        // own tag was cleared just before.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // vm (6) and click (1), kept for the screen
        if (6 == variableId || 1 == variableId) {
            // Storing a variable neither touches mDirtyFlags nor requests a rebind, because
            // executeBindings only clears the flags.
            mVariables.put(variableId, variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the superclass was given a count of 0), so no field
        // change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
