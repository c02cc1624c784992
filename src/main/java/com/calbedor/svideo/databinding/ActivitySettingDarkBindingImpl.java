/*
 * Implements ActivitySettingDarkBinding by recording what must be redrawn as bits in mDirtyFlags,
 * guarded by the object lock. Setters and observable-field changes set bits and ask for a rebind.
 * executeBindings takes and clears the bits, copies vm.username into personName and vm.rubbish
 * into row mboundView8, and on a full pass attaches one click callback per clickable view. Taps
 * return through _internalCallbackOnClick, which forwards them to whatever SettingActivity.Click
 * is held at that moment.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class ActivitySettingDarkBindingImpl extends ActivitySettingDarkBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no expression are found by id and given fixed slots in the bindings array:
        // toolbar 12, person_icon 13, person_num 14. Slots 0 to 11 hold the root, addFriend,
        // personName and the rows stored below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.person_icon, 13);
        sViewsWithIds.put(R.id.person_num, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Rows mboundView4 to mboundView11 are ArrowLayoutWithIcon items. Each gets its own click
     * listener, and mboundView8 also shows the vm.rubbish text.
     */
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView10;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView11;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView4;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView5;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView6;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView7;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView8;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Each callback wraps this binding with a fixed source id, from mCallback4 as 1 up to
     * mCallback13 as 10. A tap comes back to _internalCallbackOnClick with that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivitySettingDarkBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, slots 0 to 14, which covers every index read in
        // the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySettingDarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1], [13], [3], [14] and [12] become addFriend, personIcon, personName,
        // personNum and toolbar, in the order the base constructor expects.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            );
        // Each captured view has its tag reset to null. setRootTag then ties the root view to this
        // binding.
        this.addFriend.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[9];
        this.mboundView9.setTag(null);
        this.personName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 9);
        mCallback13 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 10);
        mCallback10 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 7);
        mCallback11 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 5);
        mCallback5 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10 and schedules the first
        // pass, which attaches listeners and reads the vm fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone forces a full pass, because every mask tested in executeBindings
                // (0x17, 0x15, 0x16 and 0x10) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. executeBindings resets mDirtyFlags to 0 at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those given to notifyPropertyChanged in the setters: 6 for vm and 1 for
        // click. Any other id stores nothing and returns false.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.SettingModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.SettingActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.SettingModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x4 is in both masks 0x15 and 0x16, so a new vm rereads username and rubbish
            // and moves both observations to its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.SettingActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x8 is in no mask tested by executeBindings, so a new handler updates no view.
            // The callbacks read mClick only when tapped.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is vm.username and 1 is
        // vm.rubbish. Returning true marks the change as needing a rebind, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmRubbish((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUsername(androidx.databinding.ObservableField<java.lang.String> VmUsername, int fieldId) {
        // Only fieldId 0 sets flag 0x1. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRubbish(androidx.databinding.ObservableField<java.lang.String> VmRubbish, int fieldId) {
        // Same rule as onChangeVmUsername, but it sets flag 0x2 for the rubbish text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives during the pass sets
        // new bits and is handled by a later pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUsernameGet = null;
        // vm and click are read once into locals, so the whole pass works from one snapshot even
        // if a setter runs meanwhile.
        com.calbedor.svideo.state.SettingModel vm = mVm;
        com.calbedor.svideo.ui.mine.activity.SettingActivity.Click click = mClick;
        java.lang.String vmRubbishGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmUsername = null;
        androidx.databinding.ObservableField<java.lang.String> vmRubbish = null;

        // 0x17 combines username, rubbish, vm and the full-pass bit. When only 0x8 is set, the
        // block is skipped and vm is not read again.
        if ((dirtyFlags & 0x17L) != 0) {


            // Example: after setVm the flags are 0x4. Since 0x4 & 0x15 is nonzero, username is
            // reread, and since 0x4 & 0x16 is nonzero, rubbish is reread too.
            if ((dirtyFlags & 0x15L) != 0) {
                    // read vm.username
                    vmUsername = vm != null ? vm.getUsername() : null;
                    // This runs even when vmUsername is null, so slot 0 stops watching the old
                    // field when vm is cleared.
                    updateRegistration(0, vmUsername);

                // A null vm or field leaves vmUsernameGet null, and personName then receives null
                // text.
                if (vmUsername != null) {
                    // read vm.username.get()
                    vmUsernameGet = vmUsername.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    // read vm.rubbish
                    vmRubbish = vm != null ? vm.getRubbish() : null;
                    updateRegistration(1, vmRubbish);

                if (vmRubbish != null) {
                    // read vm.rubbish.get()
                    vmRubbishGet = vmRubbish.get();
                }
            }
        }
        // This runs only after invalidateAll. setVm and setClick never reattach the listeners.
        if ((dirtyFlags & 0x10L) != 0) {

            this.addFriend.setOnClickListener(mCallback4);
            this.mboundView10.setOnClickListener(mCallback12);
            this.mboundView11.setOnClickListener(mCallback13);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
            this.mboundView5.setOnClickListener(mCallback7);
            this.mboundView6.setOnClickListener(mCallback8);
            this.mboundView7.setOnClickListener(mCallback9);
            this.mboundView8.setOnClickListener(mCallback10);
            this.mboundView9.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // A change to rubbish alone (flag 0x2) reaches here through mask 0x16 and leaves
            // personName untouched.
            this.mboundView8.setTextContent(vmRubbishGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personName, vmUsernameGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.calbedor.svideo.ui.mine.activity.SettingActivity.Click click = mClick;



        // sourceId is the id each callback was built with. For example, mboundView8 holds
        // mCallback10 with id 7, so a tap calls click.cleanCatch(). If mClick is null at tap time,
        // every case does nothing.
        switch(sourceId) {
            case 1: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.back();
                }
                break;
            }
            case 2: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.personDetail();
                }
                break;
            }
            case 3: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.account();
                }
                break;
            }
            case 4: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.privacy();
                }
                break;
            }
            case 5: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.notification();
                }
                break;
            }
            case 6: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.playAndNet();
                }
                break;
            }
            case 7: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.cleanCatch();
                }
                break;
            }
            case 8: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.suggest();
                }
                break;
            }
            case 9: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.aboutUs();
                }
                break;
            }
            case 10: {
                // event emitter click method
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.logout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.username
        flag 1 (0x2L): vm.rubbish
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
