/*
 * Fills in the one-key-login binding. After mapping the layout's views, it shows the entity's
 * phone type and masked number in two text views. It routes taps on the login view and on
 * mboundView4 to the ClickProxy. setPhoneinfo and setClick mark dirty bits and request a rebind,
 * while setVm only stores the model. executeBindings takes the bits and writes the texts only when
 * the entity or a full rebind is pending. Both click listeners are created once and share
 * _internalCallbackOnClick, which tells them apart by source id and reads mClick at tap time.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class ActivityOneKeyLoginBindingImpl extends ActivityOneKeyLoginBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 10 come from view IDs. Slots 0 to 4 are the views this class writes to:
        // mboundView0, the operate text, the phone text, the login view and mboundView4. The
        // constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.minlib_nav_bar, 5);
        sViewsWithIds.put(R.id.minlib_tv_title, 6);
        sViewsWithIds.put(R.id.minlib_ll_privacy_clause, 7);
        sViewsWithIds.put(R.id.minlib_tv_login_checkbox, 8);
        sViewsWithIds.put(R.id.minlib_tv_privacy_clause, 9);
        sViewsWithIds.put(R.id.minlib_tv_user_aggreement, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;

    public ActivityOneKeyLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, 0 to 10, one for each view mapped here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityOneKeyLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means neither the entity nor the model is observed. A change inside a
        // PhoneInfoEntity therefore shows only after setPhoneinfo or invalidateAll runs again.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (com.calbedor.lib.navbar.CommonNavBar) bindings[5]
            , (com.calbedor.lib.view.CustomerTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.minlibTvLogin.setTag(null);
        this.minlibTvOperate.setTag(null);
        this.minlibTvPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback69 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback68 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x8 matches both masks in executeBindings, so the first pass
                // sets the texts and attaches both listeners.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6: vm, 2: phoneinfo, 1: click
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.OneKeyLoginViewModel) variable);
        }
        else if (2 == variableId) {
            setPhoneinfo((com.calbedor.uselogin.bean.PhoneInfoEntity) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.login.OneKeyLoginActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.OneKeyLoginViewModel Vm) {
        // Stores the model without a dirty bit or a rebind request, and executeBindings never
        // reads mVm, so this call leaves the views as they are.
        this.mVm = Vm;
    }
    @Override
    public void setPhoneinfo(@Nullable com.calbedor.uselogin.bean.PhoneInfoEntity Phoneinfo) {
        this.mPhoneinfo = Phoneinfo;
        synchronized(this) {
            // 0x2 lies inside mask 0xa, so the next pass re-reads both texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.login.OneKeyLoginActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 lies outside both masks, so no view is touched. The callbacks read the new proxy
            // on the next tap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a setter running during this pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.uselogin.bean.PhoneInfoEntity phoneinfo = mPhoneinfo;
        com.calbedor.svideo.ui.login.OneKeyLoginActivity.ClickProxy click = mClick;
        java.lang.String phoneinfoGetPhoneType = null;
        java.lang.String phoneinfoGetMaskPhoneNum = null;

        // 0xa is phoneinfo (0x2) plus a full rebind (0x8). Example: after setClick alone the flags
        // are 0x4, so this block and both text writes below are skipped.
        if ((dirtyFlags & 0xaL) != 0) {
                    // A null entity leaves both strings null. Both text views are then given null
                    // text, which a TextView shows as empty.
                    if (phoneinfo != null) {
                        // read phoneinfo.getPhoneType()
                        phoneinfoGetPhoneType = phoneinfo.getPhoneType();
                        // read phoneinfo.getMaskPhoneNum()
                        phoneinfoGetMaskPhoneNum = phoneinfo.getMaskPhoneNum();
                    }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full rebind. The listener objects are final, so attaching them again
            // on later passes would change nothing.
            this.mboundView4.setOnClickListener(mCallback69);
            this.minlibTvLogin.setOnClickListener(mCallback68);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minlibTvOperate, phoneinfoGetPhoneType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minlibTvPhone, phoneinfoGetMaskPhoneNum);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Id 1 comes from mCallback68 on the login view and id 2 from mCallback69 on mboundView4.
        // Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.login.OneKeyLoginActivity.ClickProxy click = mClick;

                // A null proxy makes the tap do nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.setOneKeyLogin();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.login.OneKeyLoginActivity.ClickProxy click = mClick;

                // Same null handling as case 1, but it calls the other-login-mode action instead.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.setOnOtherLoginMode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): phoneinfo
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
