/*
 * Builds the bottom comment binding and keeps it in step with the binding of its included comment
 * layout. mapBindings fills a four-slot array: slot 0 is the root, 1 the coordinator found by id,
 * 2 the bottom sheet frame and 3 the included binding. The constructor then registers the include
 * as contained. Invalidation, the pending check, the variables it accepts, the lifecycle owner and
 * executeBindings are each passed on to the include, so callers can work with this object alone.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.bottom_comment: maps its views by id and its included layouts; the layout has no binding expressions,
 * so a rebind only has the included bindings rebind and the variables are held for the screen.
 */
public class BottomCommentBindingImpl extends BottomCommentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to cover the root, the coordinator, the frame and the included binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Inside the view at slot 2, the include named include_comment_layout becomes slot 3 and
        // is inflated from R.layout.include_comment_layout.
        sIncludes.setIncludes(2, new String[] {"include_comment_layout"}, new int[] {3}, new int[] {R.layout.include_comment_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 1);
    }

    private final java.util.Map<Integer, Object> mVariables = new java.util.HashMap<>();
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BottomCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 matches the slot count set up in the static block; slots 1 to 3 are cast in
        // the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BottomCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.calbedor.svideo.databinding.IncludeCommentLayoutBinding) bindings[3]);
        // Marks this binding as the container of the include, so a rebind the include asks for
        // runs through this binding's pass.
        setContainedBinding(this.includeComment);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[2]).setTag(null);
        setRootTag(root);
        // Runs after the include is registered, so the invalidation below can reach
        // includeComment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The include is invalidated as well, so both have pending work before the single rebind
        // requested next.
        includeComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include alone is enough to report true, even when this binding's own
        // flags are 0.
        if (includeComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // vm (6) and click (1), kept for the screen and handed to the included comment layout, which binds them
        if (6 == variableId || 1 == variableId) {
            mVariables.put(variableId, variable);
            // The include gets the same id and value; its return value is not checked, so true
            // comes back whenever the id is 6 or 1.
            includeComment.setVariable(variableId, variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include works under the same lifecycle owner as this binding.
        includeComment.setLifecycleOwner(lifecycleOwner);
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
        // Runs the include's pending bindings inside this pass, after this binding's flags are
        // cleared.
        executeBindingsOn(includeComment);
    }
}
