/*
 * Wires the dialog layout's views to the binding. mapBindings fills a four-slot array, with slot 0
 * for the root and slots 1 to 3 for the views listed in sViewsWithIds. The private constructor
 * hands slots 1 to 3 to the base class fields. mDirtyFlags is the only state: invalidateAll sets
 * it, hasPendingBindings reports it, and executeBindings just clears it.
 */
package com.calbedor.lib.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.lib.R;

/**
 * Binding of R.layout.minlib_dialog_integral_boost: maps its views by id (rl_content, tv_content, tv_des);
 * the layout has no binding expressions, so a rebind has nothing to set.
 */
public class MinlibDialogIntegralBoostBindingImpl extends MinlibDialogIntegralBoostBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slot indexes in the array that mapBindings returns, and they match the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_des, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public MinlibDialogIntegralBoostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MinlibDialogIntegralBoostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are watched, which is why
        // onFieldChange never reports a change.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
