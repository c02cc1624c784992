/*
 * Binds the About Me layout to an AboutMeModel (vm) and an AboutMeActivity.Click (click). The
 * constructor maps twelve views and wraps eight clickable ones in OnClickListener instances with
 * source IDs 1 to 8. It then calls invalidateAll, so the first executeBindings installs those
 * listeners and fills in the version text. Setting vm or click, or a change to vm's versionName
 * field, marks a bit in mDirtyFlags under the object lock, and executeBindings takes and clears
 * the bits, then updates only what they cover. Clicks go through _internalCallbackOnClick, which
 * reads mClick at click time.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.BR;
import com.calbedor.svideo.R;

public class ActivityAboutMeBindingImpl extends ActivityAboutMeBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // toolbar and app_name are looked up by resource ID into slots 10 and 11 of the bindings
        // array. Slots 0 to 9 come from the layout's binding tags, which the constructor then
        // clears with setTag(null).
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.app_name, 11);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView3;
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
    private final android.view.View.OnClickListener mCallback117;
    private final android.view.View.OnClickListener mCallback118;
    private final android.view.View.OnClickListener mCallback124;
    private final android.view.View.OnClickListener mCallback122;
    private final android.view.View.OnClickListener mCallback123;
    private final android.view.View.OnClickListener mCallback120;
    private final android.view.View.OnClickListener mCallback121;
    private final android.view.View.OnClickListener mCallback119;

    public ActivityAboutMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAboutMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, for vm.versionName; addFriend, appName, appVersion
        // and toolbar come from slots 1, 11, 2 and 10.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        this.addFriend.setTag(null);
        this.appVersion.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[3];
        this.mboundView3.setTag(null);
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
        // Tags the root with this binding so a later bind() on the same view can find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback117 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // The second argument is the sourceId handed back to _internalCallbackOnClick.
        // mCallback117 gets 1 (addFriend, back()), mCallback119 gets 3 (mboundView4,
        // secretPolicy()) and mCallback124 gets 8 (mboundView9, update()).
        mCallback118 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback124 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 8);
        mCallback122 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 6);
        mCallback123 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 7);
        mCallback120 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback121 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 5);
        mCallback119 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are replaced by flag 3 alone; in the
                // constructor this also overwrites the all-ones initial value. Because 0xb
                // includes 0x8, this one flag both installs the listeners and makes
                // executeBindings read versionName and set the text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is still set; executeBindings clears them all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other ID, such as BR.user (4), and changes nothing. A value of the
        // wrong type for vm or click throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.calbedor.svideo.state.AboutMeModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.AboutMeActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calbedor.svideo.state.AboutMeModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 falls inside the 0xb mask, so the next pass re-reads the new vm's versionName
            // and moves the slot 0 registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.AboutMeActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 is outside both masks tested in executeBindings, so a rebind changes no view for
            // it. A new click still works because every listener reads mClick when it fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot passed to updateRegistration for vm.versionName; any other ID
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVersionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVersionName(androidx.databinding.ObservableField<java.lang.String> VmVersionName, int fieldId) {
        // ObservableField.set reports its change with BR._all (0), which sets flag 0 and returns
        // true; any other fieldId returns false without marking.
        if (fieldId == BR._all) {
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
            // Reading and clearing under the lock the setters use means a setter running during
            // this pass sets its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmVersionNameGet = null;
        com.calbedor.svideo.state.AboutMeModel vm = mVm;
        com.calbedor.svideo.ui.mine.activity.AboutMeActivity.Click click = mClick;
        androidx.databinding.ObservableField<java.lang.String> vmVersionName = null;

        // 0xb covers flags 0, 1 and 3. Example: after setVm, 0x2 & 0xb is 0x2, so versionName is
        // re-read; after setClick alone, 0x4 & 0xb is 0 and this block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.versionName
                    vmVersionName = vm.getVersionName();
                }
                // Runs even when vm or its field is null. Registering null for slot 0 stops
                // watching the previous vm's field, and the text is then set to null.
                updateRegistration(0, vmVersionName);


                if (vmVersionName != null) {
                    // read vm.versionName.get()
                    vmVersionNameGet = vmVersionName.get();
                }
        }
        // Flag 3 is set only by invalidateAll, so the listeners are installed on that pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.addFriend.setOnClickListener(mCallback117);
            this.mboundView3.setOnClickListener(mCallback118);
            this.mboundView4.setOnClickListener(mCallback119);
            this.mboundView5.setOnClickListener(mCallback120);
            this.mboundView6.setOnClickListener(mCallback121);
            this.mboundView7.setOnClickListener(mCallback122);
            this.mboundView8.setOnClickListener(mCallback123);
            this.mboundView9.setOnClickListener(mCallback124);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Sets null text when vm or its versionName field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersion, vmVersionNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.calbedor.svideo.ui.mine.activity.AboutMeActivity.Click click = mClick;



        // An unknown sourceId matches no case and does nothing. Each case checks click for null,
        // so clicks before setClick, or after it is set to null, are ignored.
        switch(sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.back();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.legalNotice();
                }
                break;
            }
            case 8: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.update();
                }
                break;
            }
            case 6: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.callPhone();
                }
                break;
            }
            case 7: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.businessLicense();
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.userPolicy();
                }
                break;
            }
            case 5: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.serviceAgreement();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.secretPolicy();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.versionName
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
