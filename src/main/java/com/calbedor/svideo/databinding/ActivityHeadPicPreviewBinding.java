/*
 * Declares the typed view fields and bindable variables for the head-picture preview layout, plus
 * static factories that create a binding for it. Every inflate overload ends in inflateInternal
 * with activity_head_pic_preview. The bind overloads attach to a view of that layout that is
 * already inflated. Overloads without a component argument fall back to DataBindingUtil's default
 * component. Subclasses implement setVm and setClick, and the getters here return the protected
 * fields those setters write.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.calbedor.svideo.R;

public abstract class ActivityHeadPicPreviewBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat changePic;
    @NonNull
    public final com.calbedor.lib.view.GYErrorLayout errorLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView headPic;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvChangeAvatar;
    // variables
    @Bindable
    protected com.calbedor.svideo.state.HeadPicPreviewModel mVm;
    /**
     * Handler consulted when a view in this layout is tapped; it may be null.
     */
    @Bindable
    protected com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click mClick;

    /**
     * The views arrive already resolved from the subclass's bindings array and are stored in final
     * fields, so they stay fixed for the life of the binding.
     */
    protected ActivityHeadPicPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.LinearLayoutCompat changePic, com.calbedor.lib.view.GYErrorLayout errorLayout,
        androidx.appcompat.widget.AppCompatImageView headPic, androidx.appcompat.widget.Toolbar toolbar,
        android.widget.TextView tvChangeAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePic = changePic;
        this.errorLayout = errorLayout;
        this.headPic = headPic;
        this.toolbar = toolbar;
        this.tvChangeAvatar = tvChangeAvatar;
    }

    public abstract void setVm(@Nullable com.calbedor.svideo.state.HeadPicPreviewModel Vm);

    @Nullable
    public com.calbedor.svideo.state.HeadPicPreviewModel getVm() {
        return mVm;
    }

    public abstract void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click Click);

    @Nullable
    public com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click getClick() {
        return mClick;
    }

    /**
     * Uses the default component from DataBindingUtil and passes root and attachToRoot unchanged
     * to inflateInternal.
     */
    @NonNull
    public static ActivityHeadPicPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHeadPicPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ActivityHeadPicPreviewBinding>inflateInternal(inflater, R.layout.activity_head_pic_preview, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, because the overload below passes null and
     * false.
     */
    @NonNull
    public static ActivityHeadPicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHeadPicPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ActivityHeadPicPreviewBinding>inflateInternal(inflater, R.layout.activity_head_pic_preview, null, false, bindingComponent);
    }
    /**
     * Expects the root view of an inflated activity_head_pic_preview layout and uses the default
     * component.
     */
    @NonNull
    public static ActivityHeadPicPreviewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHeadPicPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityHeadPicPreviewBinding)bind(bindingComponent, view, R.layout.activity_head_pic_preview);
    }
}
