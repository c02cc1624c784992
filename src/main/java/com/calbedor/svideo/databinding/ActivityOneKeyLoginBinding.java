/*
 * Declares the binding type for the activity_one_key_login layout. It holds public fields for the
 * layout's views and protected bindable slots for a OneKeyLoginViewModel, a PhoneInfoEntity and a
 * OneKeyLoginActivity.ClickProxy. Static entry points inflate the layout or bind an existing view.
 * Subclasses supply the three setters, which decide how a new value reaches the views, while the
 * getters here return whatever was last stored. The inflate and bind overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.OneKeyLoginViewModel;
import com.calbedor.svideo.ui.login.OneKeyLoginActivity;

public abstract class ActivityOneKeyLoginBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat minlibLlPrivacyClause;
    @NonNull
    public final com.calbedor.lib.navbar.CommonNavBar minlibNavBar;
    @NonNull
    public final com.calbedor.lib.view.CustomerTextView minlibTvLogin;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox minlibTvLoginCheckbox;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView minlibTvOperate;
    @NonNull
    public final android.widget.TextView minlibTvPhone;
    @NonNull
    public final android.widget.TextView minlibTvPrivacyClause;
    @NonNull
    public final android.widget.TextView minlibTvTitle;
    @NonNull
    public final android.widget.TextView minlibTvUserAggreement;

    /**
     * Stored by the subclass's setPhoneinfo and returned unchanged by getPhoneinfo.
     */
    @Bindable
    protected com.calbedor.uselogin.bean.PhoneInfoEntity mPhoneinfo;

    @Bindable
    protected OneKeyLoginActivity.ClickProxy mClick;

    @Bindable
    protected OneKeyLoginViewModel mVm;

    /**
     * _localFieldCount is the number of observables the subclass tracks and is passed on to
     * ViewDataBinding. Each view argument is kept as given in its public final field.
     */
    protected ActivityOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat minlibLlPrivacyClause
        , com.calbedor.lib.navbar.CommonNavBar minlibNavBar
        , com.calbedor.lib.view.CustomerTextView minlibTvLogin
        , androidx.appcompat.widget.AppCompatCheckBox minlibTvLoginCheckbox
        , androidx.appcompat.widget.AppCompatTextView minlibTvOperate
        , android.widget.TextView minlibTvPhone
        , android.widget.TextView minlibTvPrivacyClause
        , android.widget.TextView minlibTvTitle
        , android.widget.TextView minlibTvUserAggreement
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.minlibLlPrivacyClause = minlibLlPrivacyClause;
        this.minlibNavBar = minlibNavBar;
        this.minlibTvLogin = minlibTvLogin;
        this.minlibTvLoginCheckbox = minlibTvLoginCheckbox;
        this.minlibTvOperate = minlibTvOperate;
        this.minlibTvPhone = minlibTvPhone;
        this.minlibTvPrivacyClause = minlibTvPrivacyClause;
        this.minlibTvTitle = minlibTvTitle;
        this.minlibTvUserAggreement = minlibTvUserAggreement;
    }

    public abstract void setVm(@Nullable OneKeyLoginViewModel vm);
    public OneKeyLoginViewModel getVm() {
        return mVm;
    }
    public abstract void setPhoneinfo(@Nullable com.calbedor.uselogin.bean.PhoneInfoEntity phoneinfo);
    public com.calbedor.uselogin.bean.PhoneInfoEntity getPhoneinfo() {
        return mPhoneinfo;
    }
    public abstract void setClick(@Nullable OneKeyLoginActivity.ClickProxy click);
    public OneKeyLoginActivity.ClickProxy getClick() {
        return mClick;
    }

    @NonNull
    public static ActivityOneKeyLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters for the inflated tree and, when attachToRoot is true,
        // receives it as a child, following LayoutInflater's rules.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOneKeyLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_one_key_login and returns the binding made
        // for it, typed by the explicit type argument.
        return androidx.databinding.ViewDataBinding.<ActivityOneKeyLoginBinding>inflateInternal(inflater, R.layout.activity_one_key_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityOneKeyLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOneKeyLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller has to place getRoot() in a
        // view hierarchy itself.
        return androidx.databinding.ViewDataBinding.<ActivityOneKeyLoginBinding>inflateInternal(inflater, R.layout.activity_one_key_login, null, false, component);
    }
    @NonNull
    public static ActivityOneKeyLoginBinding bind(@NonNull android.view.View view) {
        // view must be the root of an inflated activity_one_key_login layout, and the cast below
        // assumes the binding found for it is of this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOneKeyLoginBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityOneKeyLoginBinding)bind(component, view, R.layout.activity_one_key_login);
    }
}
