/*
 * Resolves the fifteen id-bearing views of activity_smart_theme, from the app bar and collapsing
 * toolbar to the view pager, into the base class fields. It accepts a vm through setVm without
 * binding it to any view. Construction maps sixteen slots, sets the root tag and invalidates.
 * executeBindings only clears the dirty bit, so hasPendingBindings stays true from construction
 * until the first rebind. setVariable rejects every id except vm.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.activity_smart_theme: maps its views by id; the layout has no binding expressions,
 * so a rebind only has the included bindings rebind and the variables are held for the screen.
 */
public class ActivitySmartThemeBindingImpl extends ActivitySmartThemeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are numbered from 1 in the order below, and each must match the cast at the same
        // index in the private constructor. Slot 0 is the root.
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.cl_top_view, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.coordinator, 5);
        sViewsWithIds.put(R.id.fl_back, 6);
        sViewsWithIds.put(R.id.fragment_toolbar, 7);
        sViewsWithIds.put(R.id.gy_errorlayout, 8);
        sViewsWithIds.put(R.id.magic_indicator, 9);
        sViewsWithIds.put(R.id.rl_float_rootview, 10);
        sViewsWithIds.put(R.id.share_button, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.tv_bottom, 14);
        sViewsWithIds.put(R.id.viewpager, 15);
    }

    private final java.util.Map<Integer, Object> mVariables = new java.util.HashMap<>();
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySmartThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus fifteen mapped views. A view added to sViewsWithIds needs this size
        // raised and a new cast in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivitySmartThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the layout's view types. A view whose real type differs from its cast
        // fails here with ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[8]
            , (com.calbedor.svideo.ui.magicindicator.MagicIndicator) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (com.calbedor.lib.view.CustomerTextView) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the rebind it schedules never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Narrows the initial all-ones flags to the one bit this binding tracks.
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
        if (6 == variableId) {
            // A value that is not a SmartThemeModel fails the cast. Null is accepted and clears
            // the vm.
            setVm((com.calbedor.svideo.state.SmartThemeModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.SmartThemeModel vm) {
        this.mVm = vm;
        // Notifies observers of property 6 but leaves the dirty flags alone, since no view depends
        // on vm.
        notifyPropertyChanged(6);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (zero local fields), so every report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work of a rebind here, and it makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
