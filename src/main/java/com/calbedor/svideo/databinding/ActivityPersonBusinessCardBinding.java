/*
 * Declares the typed view holder for the activity_person_business_card layout. It holds five
 * id-bound views plus a bindable PersonBusinessCardActivity.Click: two LinearLayoutCompat rows, an
 * image, a CommonNavBar and a description TextView. The subclass implements setClick. The static
 * inflate and bind helpers create or attach an instance through ViewDataBinding for that single
 * layout resource.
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

public abstract class ActivityPersonBusinessCardBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat minlibDownload;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView minlibIvCode;
    @NonNull
    public final com.calbedor.lib.navbar.CommonNavBar minlibNavBar;
    @NonNull
    public final TextView minlibQrcodeDesc;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat minlibScan;
    /**
     * Protected so the subclass's click callbacks can read it. getClick returns null until a
     * handler is set.
     */
    @Bindable
    protected com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click mClick;

    protected ActivityPersonBusinessCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat minlibDownload, androidx.appcompat.widget.AppCompatImageView minlibIvCode, com.calbedor.lib.navbar.CommonNavBar minlibNavBar
        , TextView minlibQrcodeDesc, androidx.appcompat.widget.LinearLayoutCompat minlibScan
    ) {
        // The local field count tells the base class how many observable sources the subclass may
        // register listeners on.
        super(_bindingComponent, _root, _localFieldCount);
        this.minlibDownload = minlibDownload;
        this.minlibIvCode = minlibIvCode;
        this.minlibNavBar = minlibNavBar;
        this.minlibQrcodeDesc = minlibQrcodeDesc;
        this.minlibScan = minlibScan;
    }
    public abstract void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click Click);
    @Nullable
    public com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click getClick() {
        return mClick;
    }
    @NonNull
    public static ActivityPersonBusinessCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil, which an app sets through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPersonBusinessCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_person_business_card into root. When attachToRoot is false, root still
        // supplies layout parameters but the new view is not added to it.
        return (ActivityPersonBusinessCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_person_business_card, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPersonBusinessCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPersonBusinessCardBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root view is detached and gets no parent layout parameters.
        return (ActivityPersonBusinessCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_person_business_card, null, false, component);
    }
    public static ActivityPersonBusinessCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPersonBusinessCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view that is already inflated. The cast assumes the view came from
        // activity_person_business_card.
        return (ActivityPersonBusinessCardBinding)bind(component, view, R.layout.activity_person_business_card);
    }
}
