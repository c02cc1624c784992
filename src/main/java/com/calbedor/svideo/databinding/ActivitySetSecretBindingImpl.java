/*
 * Binds a screen's views to a SetSecretModel and a click handler: three observable strings of the
 * model are shown as the text of three rows, and seven views forward clicks to methods of the
 * handler. Setters and observed field changes only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later reads and clears those bits, re-registers observers on the current fields,
 * reads their values and pushes them into the rows. Clicks travel through OnClickListener objects
 * that each carry a source id back into _internalCallbackOnClick. mDirtyFlags is shared between
 * those callers and is only touched while holding the lock on this.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.generated.callback.OnClickListener;
import com.calbedor.svideo.state.SetSecretModel;
import com.calbedor.svideo.ui.mine.activity.SetSecretActivity;

/**
 * Implements OnClickListener.Listener so that every generated OnClickListener built with this as
 * its target reports its source id to _internalCallbackOnClick.
 */
public class ActivitySetSecretBindingImpl extends ActivitySetSecretBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions go in slots 8 to 13 of the bindings array.
        // Slots 0 to 7 hold the tagged views that the constructor reads, so the two ranges must
        // not overlap and the count of 14 given to mapBindings must cover both.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_line1, 8);
        sViewsWithIds.put(R.id.space_line2, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.personalization_text, 11);
        sViewsWithIds.put(R.id.personalization_switch, 12);
        sViewsWithIds.put(R.id.advertisement_switch, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat row0;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row2;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row3;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row4;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row5;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row6;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row7;
    // listeners
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback44;
    private final View.OnClickListener mCallback41;
    private final View.OnClickListener mCallback42;

    public ActivitySetSecretBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 14-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySetSecretBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can watch, matching local field
        // ids 0 to 2 used by updateRegistration and onFieldChange; bindings[1] becomes addFriend
        // in the superclass.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.calbedor.message.widget.IMSwitch) bindings[13]
            , (com.calbedor.message.widget.IMSwitch) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        // Clears the tags that mapBindings used to locate each bound view, once the view is held
        // in a field.
        this.addFriend.setTag(null);
        this.row0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.row0.setTag(null);
        this.row2 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[2];
        this.row2.setTag(null);
        this.row3 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[3];
        this.row3.setTag(null);
        this.row4 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[4];
        this.row4.setTag(null);
        this.row5 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[5];
        this.row5.setTag(null);
        this.row6 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[6];
        this.row6.setTag(null);
        this.row7 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[7];
        this.row7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new OnClickListener(this, 7);
        // Each listener carries its source id, and the id is the field name's number minus 40, so
        // mCallback45 reports 5; the constructor must create them all before the first
        // executeBindings attaches them.
        mCallback45 = new OnClickListener(this, 5);
        mCallback46 = new OnClickListener(this, 6);
        mCallback43 = new OnClickListener(this, 3);
        mCallback44 = new OnClickListener(this, 4);
        mCallback41 = new OnClickListener(this, 1);
        mCallback42 = new OnClickListener(this, 2);
        // Schedules the first binding pass, which attaches the listeners and reads all three model
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only 0x20 instead of OR-ing because 0x20 is part of every mask checked
                // in executeBindings, so this one bit re-reads all fields and re-attaches every
                // listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; there are no included layouts whose
     * bindings would also need checking.
     */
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
     * Variable id 6 is vm and 1 is click, the same ids the setters pass to notifyPropertyChanged.
     * Any other id returns false so the caller knows the variable does not belong here. A value of
     * the wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.SetSecretModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.SetSecretActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SetSecretModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable SetSecretActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 is commonMeSelect, 1 is
     * fansPermissionSelect and 2 is callMeSelect. Returning true makes the base class schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCommonMeSelect((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmFansPermissionSelect((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCallMeSelect((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCommonMeSelect(androidx.databinding.ObservableField<java.lang.String> VmCommonMeSelect, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField reports on set; any other
        // property id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFansPermissionSelect(androidx.databinding.ObservableField<java.lang.String> VmFansPermissionSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCallMeSelect(androidx.databinding.ObservableField<java.lang.String> VmCallMeSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that lands during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCallMeSelectGet = null;
        java.lang.String vmCommonMeSelectGet = null;
        java.lang.String vmFansPermissionSelectGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmCallMeSelect = null;
        androidx.databinding.ObservableField<java.lang.String> vmCommonMeSelect = null;
        androidx.databinding.ObservableField<java.lang.String> vmFansPermissionSelect = null;
        com.calbedor.svideo.state.SetSecretModel vm = mVm;

        // 0x2f combines the three field bits, the vm bit and the full-refresh bit. When only
        // setClick ran, dirtyFlags is 0x10 and this whole block is skipped.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 is this field's own bit 0x1 plus vm 0x8 plus full refresh 0x20. For example,
            // commonMeSelect.set(...) sets 0x1, so only this branch and the row5 update run.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (vm != null) {
                        // read vm.commonMeSelect
                        vmCommonMeSelect = vm.getCommonMeSelect();
                    }
                    // Moves the observer in slot 0 onto the current field, or drops it when vm or
                    // the getter yields null, so later set calls reach onFieldChange case 0.
                    updateRegistration(0, vmCommonMeSelect);
                }
            if ((dirtyFlags & 0x2aL) != 0) {
                    if (vm != null) {
                        // read vm.fansPermissionSelect
                        vmFansPermissionSelect = vm.getFansPermissionSelect();
                    }
                    updateRegistration(1, vmFansPermissionSelect);
                }
            if ((dirtyFlags & 0x2cL) != 0) {
                    if (vm != null) {
                        // read vm.callMeSelect
                        vmCallMeSelect = vm.getCallMeSelect();
                    }
                    updateRegistration(2, vmCallMeSelect);
                }
        }


        // Uses the same mask as the block that fetched the field, so the local is non-null only
        // when that block ran this pass and the model supplied a field.
        if ((dirtyFlags & 0x2cL) != 0) {
                if (vmCallMeSelect != null) {
                    // read vm.callMeSelect.get()
                    vmCallMeSelectGet = vmCallMeSelect.get();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {
                if (vmCommonMeSelect != null) {
                    // read vm.commonMeSelect.get()
                    vmCommonMeSelectGet = vmCommonMeSelect.get();
                }
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                if (vmFansPermissionSelect != null) {
                    // read vm.fansPermissionSelect.get()
                    vmFansPermissionSelectGet = vmFansPermissionSelect.get();
                }
        }
        // The listeners never change, so they are attached only on a full refresh; the handler is
        // looked up at click time instead.
        if ((dirtyFlags & 0x20L) != 0) {

            this.addFriend.setOnClickListener(mCallback41);
            this.row2.setOnClickListener(mCallback42);
            this.row3.setOnClickListener(mCallback43);
            this.row4.setOnClickListener(mCallback44);
            this.row5.setOnClickListener(mCallback45);
            this.row6.setOnClickListener(mCallback46);
            this.row7.setOnClickListener(mCallback47);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // row4 shows callMeSelect; the text passed is null when vm or the field is null.
            this.row4.setTextContent(vmCallMeSelectGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.row5.setTextContent(vmCommonMeSelectGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.row7.setTextContent(vmFansPermissionSelectGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads mClick once so the null check and the call in each case use the same reference
        // even if setClick runs meanwhile.
        com.calbedor.svideo.ui.mine.activity.SetSecretActivity.Click clickJavaLangObjectNullClick = mClick;
        // is clickJavaLangObjectNullClick != null
        boolean clickJavaLangObjectNullClick1 = false;
        // Ids come from the listeners: 1 addFriend, 2 row2, 3 row3, 4 row4, 5 row5, 6 row6, 7
        // row7. Any other id, or a null handler, leaves the click with no effect.
        switch (sourceId) {
            case 1: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.back();
                }
                break;
            }
            case 2: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.goSetPermission();
                }
                break;
            }
            case 3: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.goSecret();
                }
                break;
            }
            case 4: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.callMe();
                }
                break;
            }
            case 5: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.commentMe();
                }
                break;
            }
            case 6: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.blockList();
                }
                break;
            }
            case 7: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.fansPermission();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.commonMeSelect
        flag 1 (0x2L): vm.fansPermissionSelect
        flag 2 (0x4L): vm.callMeSelect
        flag 3 (0x8L): vm
        flag 4 (0x10L): click
        flag 5 (0x20L): null
    flag mapping end*/
}
