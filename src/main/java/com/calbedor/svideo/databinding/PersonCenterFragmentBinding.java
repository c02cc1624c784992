/*
 * Declares the binding type for the person_center_fragment layout. It holds one final reference
 * per view, the vm and click variables, and static factories that inflate or bind that layout. The
 * factories delegate to ViewDataBinding, which picks the concrete subclass; that subclass fills
 * the view fields and implements the two setters. Callers read the view fields after inflate or
 * bind returns, while the variables stay null until a setter runs.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.PersonCenterViewModel;
import com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment;

public abstract class PersonCenterFragmentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Returns the last view model passed to setVm, or null if none has been set.
     */
    public PersonCenterViewModel getVm() {
        return this.mVm;
    }
    /**
     * Returns the current click handler. The implementation's callbacks read this same field at
     * tap time, so this is what a tap would call.
     */
    public PersonCenterFragment.Click getClick() {
        return this.mClick;
    }

    /**
     * Implemented by the subclass, which decides whether setting the variable schedules a rebind.
     */
    public abstract void setVm(@Nullable PersonCenterViewModel Vm);
    /**
     * Implemented by the subclass, which stores the handler, marks a dirty bit and requests a
     * rebind.
     */
    public abstract void setClick(@Nullable PersonCenterFragment.Click Click);
    // variables
    @Bindable
    protected PersonCenterViewModel mVm;
    @Bindable
    protected PersonCenterFragment.Click mClick;

    /**
     * Stores views the subclass has already cast from its bindings array, and passes
     * _localFieldCount to ViewDataBinding as the number of observed fields. Parameters are in
     * alphabetical field order and must match the subclass call exactly. Many share a type, such
     * as the image views, so the compiler would not catch a swap.
     */
    protected PersonCenterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView activityAddfriend
        , androidx.appcompat.widget.AppCompatImageView activityMsg
        , android.widget.FrameLayout activityMsgbtn
        , androidx.appcompat.widget.AppCompatImageView activitySetIcon
        , android.widget.RelativeLayout activityToolbar
        , android.widget.TextView activityTvHintdot
        , androidx.appcompat.widget.AppCompatImageView activityUseravatar
        , androidx.appcompat.widget.AppCompatImageView addfriends
        , com.google.android.material.appbar.AppBarLayout appbarLayout
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , android.widget.RelativeLayout fragmentToolbar
        , androidx.appcompat.widget.AppCompatImageView imgMsg
        , android.view.View line
        , com.calbedor.svideo.ui.magicindicator.MagicIndicator magicIndicator
        , android.widget.FrameLayout msgbtn
        , android.view.View personCenterTabView
        , androidx.appcompat.widget.AppCompatImageView seting
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvHintdot
        , androidx.appcompat.widget.AppCompatImageView userAvatar
        , com.calbedor.svideo.ui.mine.view.UserTopView userTopView
        , androidx.viewpager2.widget.ViewPager2 viewpager
        ) {
        // The super call has to come first; the field assignments follow it.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityAddfriend = activityAddfriend;
        this.activityMsg = activityMsg;
        this.activityMsgbtn = activityMsgbtn;
        this.activitySetIcon = activitySetIcon;
        this.activityToolbar = activityToolbar;
        this.activityTvHintdot = activityTvHintdot;
        this.activityUseravatar = activityUseravatar;
        this.addfriends = addfriends;
        this.appbarLayout = appbarLayout;
        this.backIcon = backIcon;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.fragmentToolbar = fragmentToolbar;
        this.imgMsg = imgMsg;
        this.line = line;
        this.magicIndicator = magicIndicator;
        this.msgbtn = msgbtn;
        this.personCenterTabView = personCenterTabView;
        this.seting = seting;
        this.toolbar = toolbar;
        this.tvHintdot = tvHintdot;
        this.userAvatar = userAvatar;
        this.userTopView = userTopView;
        this.viewpager = viewpager;
    }
    /**
     * Every view field is final and non-null, set once at construction and valid for the binding's
     * whole life.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView activityAddfriend;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView activityMsg;
    @NonNull
    public final android.widget.FrameLayout activityMsgbtn;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView activitySetIcon;
    @NonNull
    public final android.widget.RelativeLayout activityToolbar;
    @NonNull
    public final android.widget.TextView activityTvHintdot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView activityUseravatar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView addfriends;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbarLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    @NonNull
    public final android.widget.RelativeLayout fragmentToolbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgMsg;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final com.calbedor.svideo.ui.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final android.widget.FrameLayout msgbtn;
    /**
     * A plain View, like line; the code only stores it and does not treat it as a specific widget.
     */
    @NonNull
    public final android.view.View personCenterTabView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView seting;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvHintdot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView userAvatar;
    @NonNull
    public final com.calbedor.svideo.ui.mine.view.UserTopView userTopView;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewpager;

    /**
     * Uses the default binding component from DataBindingUtil. The root and attachToRoot arguments
     * behave as in LayoutInflater.inflate, so with attachToRoot false the parent only supplies
     * layout parameters.
     */
    @NonNull
    public static PersonCenterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PersonCenterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the layout id so ViewDataBinding can pick the binding class that matches this
        // layout.
        return ViewDataBinding.<PersonCenterFragmentBinding>inflateInternal(inflater, R.layout.person_center_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the returned tree is not attached anywhere and the caller must
     * add it.
     */
    @NonNull
    public static PersonCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PersonCenterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<PersonCenterFragmentBinding>inflateInternal(inflater, R.layout.person_center_fragment, null, false, component);
    }
    /**
     * Binds a view tree that was already inflated from this layout, using the default component.
     */
    public static PersonCenterFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PersonCenterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from person_center_fragment, whose id is passed for the
        // class lookup.
        return (PersonCenterFragmentBinding)bind(component, view, R.layout.person_center_fragment);
    }
}
