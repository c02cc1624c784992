/*
 * Declares typed references to the home screen's floating button, title container and pager, one
 * bindable HomePageViewModel, and factories that inflate or bind the activity_home_main layout.
 * Factories without a component argument use DataBindingUtil's default component. The view fields
 * are final, and setVm is left to the concrete subclass.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.calbedor.svideo.R;

public abstract class ActivityHomeMainBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabTestBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rlTitle;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    // variables
    @Bindable
    protected com.calbedor.svideo.state.HomePageViewModel mVm;

    /**
     * The views come already resolved from the subclass's bindings array and are fixed for the
     * life of the binding.
     */
    protected ActivityHomeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.floatingactionbutton.FloatingActionButton fabTestBtn,
        androidx.constraintlayout.widget.ConstraintLayout rlTitle, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabTestBtn = fabTestBtn;
        this.rlTitle = rlTitle;
        this.viewPager = viewPager;
    }

    public abstract void setVm(@Nullable com.calbedor.svideo.state.HomePageViewModel Vm);

    /**
     * Returns whatever setVm last stored, which may be null.
     */
    @Nullable
    public com.calbedor.svideo.state.HomePageViewModel getVm() {
        return mVm;
    }

    /**
     * Passes root and attachToRoot unchanged to inflateInternal and uses the default component.
     */
    @NonNull
    public static ActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ActivityHomeMainBinding>inflateInternal(inflater, R.layout.activity_home_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, because the overload below passes null and
     * false.
     */
    @NonNull
    public static ActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ActivityHomeMainBinding>inflateInternal(inflater, R.layout.activity_home_main, null, false, bindingComponent);
    }
    /**
     * Expects the root view of an inflated activity_home_main layout.
     */
    @NonNull
    public static ActivityHomeMainBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityHomeMainBinding)bind(bindingComponent, view, R.layout.activity_home_main);
    }
}
