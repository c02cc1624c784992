/*
 * Declares the typed view holder for the activity_permission_detail layout. It holds the three
 * views the layout exposes by id, plus a PermissionDetailModel and a
 * PermissionDetailActivity.Click kept as bindable variables. The subclass supplies setVm and
 * setClick. The static inflate and bind helpers create or attach an instance through
 * ViewDataBinding against that one layout resource.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.PermissionDetailModel;

public abstract class ActivityPermissionDetailBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView addFriend;
    @NonNull
    public final TextView howto;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Both variables are protected so the concrete subclass can read them while binding. Callers
     * use the getters, which return null until a value is set.
     */
    @Bindable
    protected PermissionDetailModel mVm;
    @Bindable
    protected com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click mClick;

    protected ActivityPermissionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView addFriend, TextView howto, androidx.appcompat.widget.Toolbar toolbar
    ) {
        // The local field count tells the base class how many observable sources the subclass may
        // register listeners on.
        super(_bindingComponent, _root, _localFieldCount);
        this.addFriend = addFriend;
        this.howto = howto;
        this.toolbar = toolbar;
    }
    public abstract void setVm(@Nullable PermissionDetailModel vm);
    @Nullable
    public PermissionDetailModel getVm() {
        return mVm;
    }
    public abstract void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click Click);
    @Nullable
    public com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click getClick() {
        return mClick;
    }
    @NonNull
    public static ActivityPermissionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil, which an app sets through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPermissionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_permission_detail into root. When attachToRoot is false, root still
        // supplies layout parameters but the new view is not added to it.
        return (ActivityPermissionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_permission_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPermissionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPermissionDetailBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root view is detached and gets no parent layout parameters.
        return (ActivityPermissionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_permission_detail, null, false, component);
    }
    public static ActivityPermissionDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPermissionDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view that is already inflated. The cast assumes the view came from
        // activity_permission_detail.
        return (ActivityPermissionDetailBinding)bind(component, view, R.layout.activity_permission_detail);
    }
}
