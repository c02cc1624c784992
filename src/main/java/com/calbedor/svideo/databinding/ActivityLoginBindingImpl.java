/*
 * Binds the login screen layout to a LoginViewModel and a LoginActivity.ClickProxy. Setters and
 * observable changes OR bits into mDirtyFlags under the object lock and ask the base
 * ViewDataBinding for a rebind. executeBindings later takes and clears those bits and updates only
 * the login text view. The model's isClickLogin observable sets that view's background, enabled
 * state and text color. Taps on the view go through mCallback131 to _internalCallbackOnClick,
 * which reads mClick at tap time. Flag 0x8 means a full rebind, and it is what first attaches the
 * click listener.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.calbedor.svideo.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout view ID to its slot in the bindings array that mapBindings fills. Slots
        // 0 and 1 are not listed here: they are mboundView0 and minlibTvLogin, the two views this
        // class writes to, whose tags the constructor resets to null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.minlib_nav_bar, 2);
        sViewsWithIds.put(R.id.minlib_tv_title, 3);
        sViewsWithIds.put(R.id.minlib_ll_phone, 4);
        sViewsWithIds.put(R.id.minlib_et_phone, 5);
        sViewsWithIds.put(R.id.minlib_phone_line, 6);
        sViewsWithIds.put(R.id.minlib_et_password, 7);
        sViewsWithIds.put(R.id.minlib_password_line, 8);
        sViewsWithIds.put(R.id.minlib_ll_code, 9);
        sViewsWithIds.put(R.id.minlib_et_code, 10);
        sViewsWithIds.put(R.id.minlib_iv_code, 11);
        sViewsWithIds.put(R.id.minlib_code_line, 12);
        sViewsWithIds.put(R.id.minlib_ll_checkbox, 13);
        sViewsWithIds.put(R.id.minlib_check_box, 14);
        sViewsWithIds.put(R.id.minlib_tv_privacy_agreement, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback131;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array: slots 0 to 15, one for each view mapped above plus
        // the two unlisted ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Only vm.isClickLogin() is observed, under
        // local field id 0, which matches onFieldChange and updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.calbedor.lib.navbar.CommonNavBar) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (com.calbedor.lib.view.textview.MediumBoldTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minlibTvLogin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback131 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8, so the first
        // executeBindings both reads the view model and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because 0x8 alone already matches both masks in
                // executeBindings, so earlier bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or observable change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 6 and 1 return false and change nothing.
        boolean variableSet = true;
        // 6: vm, 1: click
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.LoginViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.login.LoginActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x2 is part of mask 0xb, so a new view model makes the next pass re-read
            // isClickLogin and move the observer onto the new model's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.login.LoginActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x4 is in neither mask used by executeBindings, so a new ClickProxy causes no
            // view update. The click callback simply picks up mClick on the next tap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast matches what updateRegistration(0, ...) registered in executeBindings.
                return onChangeVmIsClickLogin((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsClickLogin(androidx.databinding.ObservableField<java.lang.Boolean> VmIsClickLogin, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true lets the base class schedule a rebind. Bit 0x1 falls inside
                    // mask 0xb, so the next pass re-reads the Boolean and restyles the login view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.state.LoginViewModel vm = mVm;
        com.calbedor.svideo.ui.login.LoginActivity.ClickProxy click = mClick;

        int vmIsClickLoginTextColor = 0;
        java.lang.Boolean vmIsClickLoginGet = null;
        boolean vmIsClickLogin = false;
        android.graphics.drawable.Drawable vmIsClickLoginBackground = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsClickLogin1 = null;

        // Mask 0xb covers the isClickLogin field (0x1), vm (0x2) and a full rebind (0x8). A change
        // to the click proxy alone (0x4) skips this block.
        if ((dirtyFlags & 0xbL) != 0) {
                    if (vm != null) {
                        // read vm.isClickLogin()
                        vmIsClickLogin1 = vm.isClickLogin();
                    }
                    // Runs even when vm is null, so the observer on a previous model's field is
                    // dropped rather than left attached.
                    updateRegistration(0, vmIsClickLogin1);

                    // A null vm, a null field or a null Boolean all end as false through
                    // safeUnbox, which selects the disabled style.
                    if (vmIsClickLogin1 != null) {
                        // read vm.isClickLogin().get()
                        vmIsClickLoginGet = vmIsClickLogin1.get();
                    }
                    // read safeUnbox(vm.isClickLogin().get())
                    vmIsClickLogin = androidx.databinding.ViewDataBinding.safeUnbox(vmIsClickLoginGet);
            if((dirtyFlags & 0xbL) != 0) {
                if(vmIsClickLogin) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                if(vmIsClickLogin) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // read vm.isClickLogin() ? @color/c_161619 : @color/minlib_colorFFFFFF
                vmIsClickLoginTextColor = ((vmIsClickLogin) ? (getColorFromResource(minlibTvLogin, R.color.c_161619)) : (getColorFromResource(minlibTvLogin, R.color.minlib_colorFFFFFF)));

                // read vm.isClickLogin() ? @drawable/bg_common_btn_default : @drawable/bg_btn_common_unselect
                vmIsClickLoginBackground = ((vmIsClickLogin) ? (AppCompatResources.getDrawable(minlibTvLogin.getContext(), R.drawable.bg_common_btn_default)) : (AppCompatResources.getDrawable(minlibTvLogin.getContext(), R.drawable.bg_btn_common_unselect)));
        }
        // Example: when isClickLogin holds TRUE the view gets color c_161619, drawable
        // bg_common_btn_default and is enabled. When it holds FALSE or null the view gets
        // minlib_colorFFFFFF, bg_btn_common_unselect and is disabled.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.minlibTvLogin, vmIsClickLoginBackground);
            this.minlibTvLogin.setEnabled(vmIsClickLogin);
            this.minlibTvLogin.setTextColor(vmIsClickLoginTextColor);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind (0x8). The listener object is final, so later passes
            // leave it in place.
            this.minlibTvLogin.setOnClickListener(mCallback131);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calbedor.svideo.ui.login.LoginActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // A null proxy makes the tap do nothing. A proxy set later takes effect on the next tap
        // without any rebind.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.userLogin();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isClickLogin()
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
