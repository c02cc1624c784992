/*
 * Binds the account-and-safety layout. It maps the layout's views into fields, wires four click
 * listeners to the Click handler, and shows the model's phone number in the first arrow row.
 * Pending work is a bit mask, mDirtyFlags, guarded by synchronized(this): setters and observable
 * changes set bits and call requestRebind, and executeBindings takes and clears the mask, then
 * updates only the views whose bits were set. The model's phoneNum ObservableField is registered
 * as local field 0, so a change to it arrives in onFieldChange and marks the text dirty. Taps go
 * through _internalCallbackOnClick, which dispatches by listener id to the current handler.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class ActivityAccountAndSafeBindingImpl extends ActivityAccountAndSafeBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.base_line1, 5);
        sViewsWithIds.put(R.id.base_line2, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView2;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView3;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;

    public ActivityAccountAndSafeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each index 0 to 7 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAccountAndSafeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. The only one is vm.phoneNum, registered
        // as id 0 in executeBindings and handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // mapBindings found these views through their tags, so the tags are cleared afterwards.
        // setRootTag then stores this binding on the root, so the binding can be looked up from
        // the view.
        this.addFriend.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback18 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty, so the first executeBindings both sets the listeners and writes
        // the phone text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 rather than OR-ing it in. Because both 0xb and 0x8 contain this bit,
                // a full rebind refreshes the text and also re-sets all four listeners.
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

    /**
     * Ids 6 and 1 are the same ids setVm and setClick pass to notifyPropertyChanged. Any other id
     * returns false and changes nothing. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.AccountAndSafeModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calbedor.svideo.state.AccountAndSafeModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is part of 0xb, so a new model makes the next pass re-read phoneNum and move
            // the observer registration to the new model's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 is in neither 0xb nor 0x8, so changing only the handler updates no view; the
            // listeners read mClick when tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPhoneNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change of the whole field, as after set(). Any other property id is
     * ignored and returns false, so no rebind is requested.
     */
    private boolean onChangeVmPhoneNum(androidx.databinding.ObservableField<java.lang.String> VmPhoneNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
            // The mask is copied and cleared under the lock. Changes made while views are being
            // updated then set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.state.AccountAndSafeModel vm = mVm;
        com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity.Click click = mClick;
        java.lang.String vmPhoneNumGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmPhoneNum = null;

        // Example: when only phoneNum changes, the mask is 0x1. Since 0x1 & 0xb is nonzero, the
        // text is read and set; since 0x1 & 0x8 is zero, the listeners are left alone.
        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.phoneNum
                    vmPhoneNum = vm.getPhoneNum();
                }
                // Runs even when vmPhoneNum is null, which drops the observer from the previous
                // model's field, so that field can no longer mark this binding dirty.
                updateRegistration(0, vmPhoneNum);


                if (vmPhoneNum != null) {
                    // read vm.phoneNum.get()
                    vmPhoneNumGet = vmPhoneNum.get();
                }
        }
        // Only invalidateAll sets bit 0x8, so the listeners are attached on a full rebind and at
        // no other time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.addFriend.setOnClickListener(mCallback18);
            this.mboundView2.setOnClickListener(mCallback19);
            this.mboundView3.setOnClickListener(mCallback20);
            this.mboundView4.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null model or a null field passes null text to setTextContent.
            this.mboundView2.setTextContent(vmPhoneNumGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity.Click click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.back();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity.Click click = mClick;
                // click != null
                boolean clickJavaLangObjectNullBindPhoneObjectNullBindPhoneBindPhone = false;



                clickJavaLangObjectNullBindPhoneObjectNullBindPhoneBindPhone = (click) != (null);
                if (clickJavaLangObjectNullBindPhoneObjectNullBindPhoneBindPhone) {



                    click.bindPhone();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity.Click click = mClick;
                // click != null
                boolean clickJavaLangObjectNullZhuxiaoObjectNullZhuxiaoZhuxiao = false;



                clickJavaLangObjectNullZhuxiaoObjectNullZhuxiaoZhuxiao = (click) != (null);
                if (clickJavaLangObjectNullZhuxiaoObjectNullZhuxiaoZhuxiao) {



                    click.zhuxiao();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity.Click click = mClick;
                // click != null
                boolean clickJavaLangObjectNullBindThridObjectNullBindThridBindThrid = false;



                clickJavaLangObjectNullBindThridObjectNullBindThridBindThrid = (click) != (null);
                if (clickJavaLangObjectNullBindThridObjectNullBindThridBindThrid) {



                    click.bindThrid();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.phoneNum
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
