/*
 * Keeps minlibTvLogin's background, enabled state and text color in step with the view model's
 * isClickLogin observable. The constructor maps the inflated hierarchy into a bindings array,
 * passes the typed views to the parent, then marks everything dirty. setVm and changes to the
 * observable set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears
 * those bits under the lock before reading the model and updating the view. Bit 0x1 marks an
 * observable change, 0x2 a replaced vm and 0x4 a full invalidate.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

@SuppressWarnings("unchecked")
public class ActivityBindPhoneBindingImpl extends ActivityBindPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 15 are located by view id; slot 0 (the root) and slot 1 (minlibTvLogin) are
        // absent from this table, and the constructor clears the tags of exactly those two views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.minlib_nav_bar, 2);
        sViewsWithIds.put(R.id.minlib_tv_title, 3);
        sViewsWithIds.put(R.id.minlib_cl_phone, 4);
        sViewsWithIds.put(R.id.minlib_tv_phonetip, 5);
        sViewsWithIds.put(R.id.minlib_bt_sendcode, 6);
        sViewsWithIds.put(R.id.minlib_tv_phone, 7);
        sViewsWithIds.put(R.id.minlib_phone_line, 8);
        sViewsWithIds.put(R.id.minlib_cl_code, 9);
        sViewsWithIds.put(R.id.minlib_tv_phone_code, 10);
        sViewsWithIds.put(R.id.minlib_tv_code, 11);
        sViewsWithIds.put(R.id.minlib_code_line, 12);
        sViewsWithIds.put(R.id.wx_btn, 13);
        sViewsWithIds.put(R.id.minlib_check_box, 14);
        sViewsWithIds.put(R.id.minlib_tv_privacy_agreement, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one entry for each index from 0 to 15 used by the
        // private constructor; sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, a single observable slot with id 0 used for
        // vm.isClickLogin; each cast below must match the widget at that index or construction
        // throws.
        super(bindingComponent, root, 1
            , (com.calbedor.svideo.widgets.SendCodeButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[12]
            , (com.calbedor.lib.navbar.CommonNavBar) bindings[2]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (com.calbedor.lib.view.textview.MediumBoldTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minlibTvLogin.setTag(null);
        // setRootTag ties this binding to the root view so that a later lookup on that root can
        // find it.
        setRootTag(root);
        // The first executeBindings pass runs even with no vm set; safeUnbox(null) gives false, so
        // the view starts disabled with bg_btn_common_unselect and minlib_colorFFFFFF text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed; 0x4 alone already passes every 0x7 test
                // in executeBindings, so earlier partial bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value that stays
            // until invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id for vm, the same id setVm passes to notifyPropertyChanged; any other id
        // returns false so the caller knows this layout has no such variable.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.OneKeyLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calbedor.svideo.state.OneKeyLoginViewModel Vm) {
        // The field is written before the dirty bit is set, so the rebind that bit triggers reads
        // the new model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of the vm property are told first; requestRebind only schedules
        // executeBindings and does not run it at once.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, by updateRegistration in executeBindings, so any
        // other id returns false and schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsClickLogin((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-value change of isClickLogin sets 0x1 and returns true so the base class schedules a
     * rebind; a change with any other field id is ignored.
     */
    private boolean onChangeVmIsClickLogin(androidx.databinding.ObservableField<java.lang.Boolean> VmIsClickLogin, int fieldId) {
        // 0 is the id of a change to the whole observable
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
            // Copying and clearing under the lock means bits set by another thread during this
            // pass stay in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.state.OneKeyLoginViewModel vm = mVm;
        java.lang.Boolean vmIsClickLoginGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet = false;
        int colorC161619MinlibColorFFFFFF = 0;
        android.graphics.drawable.Drawable bgCommonBgBtnDefaultBgBtnCommonUnselect = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsClickLogin = null;

        // 0x7 covers the observable, vm and full-invalidate bits, so any one of them causes a
        // fresh read of the model.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.isClickLogin
                    vmIsClickLogin = vm.isClickLogin();
                }
                // Registering slot 0 on every pass moves the listener from an old observable to
                // the current one, or removes it when vm or isClickLogin is null.
                updateRegistration(0, vmIsClickLogin);


                // A null observable and a null stored Boolean both end up false after safeUnbox;
                // for example, a null vm gives the disabled look.
                if (vmIsClickLogin != null) {
                    // read vm.isClickLogin.get()
                    vmIsClickLoginGet = vmIsClickLogin.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isClickLogin.get())
                androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsClickLoginGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.getColorFromResource(minlibTvLogin, androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet ? R.color.c_161619 : R.color.minlib_colorFFFFFF)
                colorC161619MinlibColorFFFFFF = androidx.databinding.ViewDataBinding.getColorFromResource(minlibTvLogin, androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet ? R.color.c_161619 : R.color.minlib_colorFFFFFF);

                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(minlibTvLogin.getContext(), androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet ? R.drawable.bg_common_btn_default : R.drawable.bg_btn_common_unselect)
                bgCommonBgBtnDefaultBgBtnCommonUnselect = androidx.appcompat.content.res.AppCompatResources.getDrawable(minlibTvLogin.getContext(), androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet ? R.drawable.bg_common_btn_default : R.drawable.bg_btn_common_unselect);
        }
        // One Boolean drives all three setters, so after setVm leaves flags at 0x2 the background,
        // enabled state and text color change together.
        if ((dirtyFlags & 0x7L) != 0) {

            // true gives bg_common_btn_default, c_161619 text and an enabled view; false gives
            // bg_btn_common_unselect, minlib_colorFFFFFF text and a disabled view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.minlibTvLogin, bgCommonBgBtnDefaultBgBtnCommonUnselect);
            this.minlibTvLogin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmIsClickLoginGet);
            this.minlibTvLogin.setTextColor(colorC161619MinlibColorFFFFFF);
        }
    }
    /**
     * Starts as all ones, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
