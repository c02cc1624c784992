/*
 * Declares the binding type for the activity_other_person_center layout. It holds one FrameLayout
 * field, a bindable OtherPersonCenterModel slot with an abstract setter and a plain getter, and
 * static inflate and bind entry points. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_other_person_center.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.OtherPersonCenterModel;

public abstract class ActivityOtherPersonCenterBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    /**
     * Returned by getVm exactly as last stored by a subclass's setVm.
     */
    @Bindable
    protected OtherPersonCenterModel mVm;

    /**
     * _localFieldCount tells ViewDataBinding how many observables the subclass tracks. frameLayout
     * is kept as given in the public final field.
     */
    protected ActivityOtherPersonCenterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

    public abstract void setVm(@Nullable OtherPersonCenterModel vm);
    public OtherPersonCenterModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityOtherPersonCenterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtherPersonCenterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityOtherPersonCenterBinding>inflateInternal(inflater, R.layout.activity_other_person_center, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityOtherPersonCenterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtherPersonCenterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places getRoot() in a view
        // hierarchy itself.
        return androidx.databinding.ViewDataBinding.<ActivityOtherPersonCenterBinding>inflateInternal(inflater, R.layout.activity_other_person_center, null, false, component);
    }
    @NonNull
    public static ActivityOtherPersonCenterBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtherPersonCenterBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // view must belong to an inflated activity_other_person_center layout, and the cast
        // assumes the binding found for it is of this type.
        return (ActivityOtherPersonCenterBinding)bind(component, view, R.layout.activity_other_person_center);
    }
}
