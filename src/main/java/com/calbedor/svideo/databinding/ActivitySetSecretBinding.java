/*
 * Declares the abstract binding for the activity_set_secret layout. It holds seven of the layout's
 * views as public final fields, keeps a SetSecretModel and a SetSecretActivity.Click as bindable
 * state, and leaves their setters to a subclass. Its static inflate and bind methods go through
 * ViewDataBinding, which builds the concrete binding from the layout id. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.calbedor.svideo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.message.widget.IMSwitch;
import com.calbedor.svideo.state.SetSecretModel;
import com.calbedor.svideo.ui.mine.activity.SetSecretActivity;

public abstract class ActivitySetSecretBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor from the views that the subclass passes
     * in.
     */
    @NonNull
    public final AppCompatImageView addFriend;
    @NonNull
    public final IMSwitch advertisementSwitch;
    @NonNull
    public final IMSwitch personalizationSwitch;
    @NonNull
    public final TextView personalizationText;
    @NonNull
    public final View spaceLine1;
    @NonNull
    public final View spaceLine2;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Holds whatever a subclass stores through setVm; getVm returns null until then.
     */
    @Bindable
    protected SetSecretModel mVm;
    @Bindable
    protected SetSecretActivity.Click mClick;

    /**
     * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields
     * the subclass will watch.
     */
    protected ActivitySetSecretBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView addFriend, IMSwitch advertisementSwitch, IMSwitch personalizationSwitch
        , TextView personalizationText, View spaceLine1, View spaceLine2, Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addFriend = addFriend;
        this.advertisementSwitch = advertisementSwitch;
        this.personalizationSwitch = personalizationSwitch;
        this.personalizationText = personalizationText;
        this.spaceLine1 = spaceLine1;
        this.spaceLine2 = spaceLine2;
        this.toolbar = toolbar;
    }
    public abstract void setVm(@Nullable SetSecretModel vm);
    @Nullable
    public SetSecretModel getVm() {
        return mVm;
    }
    public abstract void setClick(@Nullable SetSecretActivity.Click click);
    @Nullable
    public SetSecretActivity.Click getClick() {
        return mClick;
    }
    @NonNull
    public static ActivitySetSecretBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySetSecretBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySetSecretBinding>inflateInternal(inflater, com.calbedor.svideo.R.layout.activity_set_secret, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySetSecretBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySetSecretBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySetSecretBinding>inflateInternal(inflater, com.calbedor.svideo.R.layout.activity_set_secret, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_set_secret, using the default component.
     */
    public static ActivitySetSecretBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySetSecretBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the base bind which binding class to build for the view.
        return (ActivitySetSecretBinding)bind(component, view, com.calbedor.svideo.R.layout.activity_set_secret);
    }
}
