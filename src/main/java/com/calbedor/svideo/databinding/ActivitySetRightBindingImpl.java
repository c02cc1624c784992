/*
 * Binds a settings screen's rows to a SetRightModel and a SetRightActivity.Click handler. Five
 * observable Boolean fields on the model each set the text and text color of one row, and six
 * clicks are routed to handler methods. Setters and field-change callbacks OR bits into
 * mDirtyFlags under the object lock and then request a rebind. executeBindings later takes and
 * clears those bits and rewrites only the rows whose bits were set. Click listeners look up the
 * current handler only when a click arrives, so they are attached just once, on a full rebind.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.BR;
import com.calbedor.svideo.R;

/**
 * Implementing the generated callback Listener lets each of the six OnClickListener objects call
 * back into _internalCallbackOnClick with the id it was built with.
 */
public class ActivitySetRightBindingImpl extends ActivitySetRightBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar is found by its view id rather than by a binding tag, so it is registered
        // here at index 7 so that mapBindings puts it in bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * mboundView3 to mboundView6 are the four rows that have no public field; they sit at
     * bindings[3] to bindings[6].
     */
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView3;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView4;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView5;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback116;
    /**
     * Each listener passes on the id given at construction, not the number in its field name:
     * mCallback111 carries id 1 and mCallback116 carries id 6.
     */
    private final android.view.View.OnClickListener mCallback114;
    private final android.view.View.OnClickListener mCallback112;
    private final android.view.View.OnClickListener mCallback115;
    private final android.view.View.OnClickListener mCallback113;
    private final android.view.View.OnClickListener mCallback111;

    public ActivitySetRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps eight views, indices 0 to 7, out of the root's tree into one array, then hands that
        // array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySetRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields this binding watches, matching ids 0 to 4
        // in onFieldChange and updateRegistration; bindings[1], [2] and [7] become the base
        // class's addFriend, locationLayout and toolbar.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // The binding tags were only needed by mapBindings to find these views, so they are
        // cleared once the views are held in fields.
        this.addFriend.setTag(null);
        this.locationLayout.setTag(null);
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
        // Ties the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback116 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 6);
        mCallback114 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback112 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback115 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 5);
        mCallback113 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback111 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Must run after the listener fields are assigned, because the first executeBindings pass
        // attaches them under bit 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x80 outright instead of OR-ing it in. Every mask that executeBindings
                // tests contains 0x80, so this one bit is enough to force a full pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the bit left by the constructor until the
            // first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are compared as literal numbers, 6 for the model and 1 for the handler; a value of
        // the wrong type for either id fails its cast with a ClassCastException.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.SetRightModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click) variable);
        }
        else {
            // Any other id returns false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 lies inside every field mask, so the next pass re-reads and re-registers all five
     * fields from the new model. A null model leaves every row showing its false-branch text and
     * color.
     */
    public void setVm(@Nullable com.calbedor.svideo.state.SetRightModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x40 lies outside 0xbf and 0x80, so executeBindings does no view work for it. The
     * listeners read mClick when a click happens, so the new handler takes effect without any
     * rebinding.
     */
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration: 0 mic, 1
        // maillist, 2 location, 3 camera and 4 photo. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMic((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMaillist((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmLocation((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmCamera((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmPhoto((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMic(androidx.databinding.ObservableField<java.lang.Boolean> VmMic, int fieldId) {
        // Only a whole-value change, BR._all, which ObservableField raises when its value is set,
        // marks the mic row dirty. Any other fieldId returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeVmMic; bit 0x2 refreshes only the maillist row, mboundView5.
     */
    private boolean onChangeVmMaillist(androidx.databinding.ObservableField<java.lang.Boolean> VmMaillist, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; bit 0x4 refreshes only locationLayout.
     */
    private boolean onChangeVmLocation(androidx.databinding.ObservableField<java.lang.Boolean> VmLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; bit 0x8 refreshes only the camera row, mboundView3.
     */
    private boolean onChangeVmCamera(androidx.databinding.ObservableField<java.lang.Boolean> VmCamera, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; bit 0x10 refreshes only the photo row, mboundView4.
     */
    private boolean onChangeVmPhoto(androidx.databinding.ObservableField<java.lang.Boolean> VmPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass then sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one model and one handler, even if a setter runs at
        // the same time.
        com.calbedor.svideo.state.SetRightModel vm = mVm;
        com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click click = mClick;
        java.lang.Boolean VmPhotoGet = null;
        java.lang.String VmMicStringMicText = null;
        java.lang.String VmMicStringMicTextColorJavaLangObjectNull = null;
        java.lang.String VmMaillistStringMaillistTextColorJavaLangObjectNull = null;
        java.lang.String VmMaillistStringMaillistText = null;
        java.lang.String VmLocationStringLocationText = null;
        java.lang.String VmLocationStringLocationTextColor = null;
        java.lang.String VmCameraStringCameraText = null;
        java.lang.String VmCameraStringCameraTextColorJavaLangObjectNull = null;
        java.lang.String VmPhotoStringPhotoTextColorJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMic = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMaillist = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmLocation = null;
        java.lang.Boolean vmMicGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmCamera = null;
        java.lang.Boolean vmMaillistGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmPhoto = null;
        java.lang.Boolean VmCameraGet = null;
        java.lang.String VmPhotoStringPhotoText = null;
        boolean VmMicBooleanMic = false;
        boolean VmMaillistBooleanMaillist = false;
        boolean VmLocationBooleanLocation = false;
        java.lang.Boolean vmLocationGet = null;
        boolean VmPhotoBooleanPhoto = false;
        boolean VmCameraBooleanCamera = false;

        // 0xbf covers every bit except the handler's 0x40. For example, flags of exactly 0x40 skip
        // all of the field work below.
        if ((dirtyFlags & 0xbfL) != 0) {
                // 0xa1 is mic 0x1, model 0x20 and full 0x80. After setVm the flags are 0x20, and
                // 0x20 & 0xa1 is non-zero, so this block runs, and so do the four blocks after it.
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (vm != null) {
                            // read vm.mic
                            vmMic = vm.getMic();
                        }
                    // Points watcher 0 at the current ObservableField so that later set calls
                    // reach onChangeVmMic; passing null removes the earlier registration.
                    updateRegistration(0, vmMic);


                    // With no field, vmMicGet stays null, and safeUnbox turns null into false, so
                    // a missing model or an unset value takes the false branch.
                    if (vmMic != null) {
                        // read vm.mic.get()
                        vmMicGet = vmMic.get();
                    }
                        // read safeUnbox(vm.mic.get())
                        VmMicBooleanMic = androidx.databinding.ViewDataBinding.safeUnbox(vmMicGet);
                    if((dirtyFlags & 0xa1L) != 0) {
                        if(VmMicBooleanMic) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x40000L;
                        }
                    }
                        // True gives the first label and color #111E36; false gives the second
                        // label and #18C97B. For example, mic true writes the first label onto
                        // mboundView6.
                        if (VmMicBooleanMic) {
                                VmMicStringMicText = "已授权";
                        } else {
                                VmMicStringMicText = "权限设置";
                        }
                        if (VmMicBooleanMic) {
                                VmMicStringMicTextColorJavaLangObjectNull = "#111E36";
                        } else {
                                VmMicStringMicTextColorJavaLangObjectNull = "#18C97B";
                        }
                }
                // 0xa2 is maillist 0x2 with the model and full bits; the result goes to
                // mboundView5.
                if ((dirtyFlags & 0xa2L) != 0) {
                        if (vm != null) {
                            // read vm.maillist
                            vmMaillist = vm.getMaillist();
                        }
                    // Registration id 1 sends later changes to onChangeVmMaillist.
                    updateRegistration(1, vmMaillist);


                    if (vmMaillist != null) {
                        // read vm.maillist.get()
                        vmMaillistGet = vmMaillist.get();
                    }
                        // read safeUnbox(vm.maillist.get())
                        VmMaillistBooleanMaillist = androidx.databinding.ViewDataBinding.safeUnbox(vmMaillistGet);
                    if((dirtyFlags & 0xa2L) != 0) {
                        if(VmMaillistBooleanMaillist) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }
                        if (VmMaillistBooleanMaillist) {
                                VmMaillistStringMaillistText = "已授权";
                        } else {
                                VmMaillistStringMaillistText = "权限设置";
                        }
                        if (VmMaillistBooleanMaillist) {
                                VmMaillistStringMaillistTextColorJavaLangObjectNull = "#111E36";
                        } else {
                                VmMaillistStringMaillistTextColorJavaLangObjectNull = "#18C97B";
                        }
                }
                // 0xa4 is location 0x4 with the model and full bits; the result goes to
                // locationLayout.
                if ((dirtyFlags & 0xa4L) != 0) {
                        if (vm != null) {
                            // read vm.location
                            vmLocation = vm.getLocation();
                        }
                    updateRegistration(2, vmLocation);


                    if (vmLocation != null) {
                        // read vm.location.get()
                        vmLocationGet = vmLocation.get();
                    }
                        // read safeUnbox(vm.location.get())
                        VmLocationBooleanLocation = androidx.databinding.ViewDataBinding.safeUnbox(vmLocationGet);
                    if((dirtyFlags & 0xa4L) != 0) {
                        if(VmLocationBooleanLocation) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                        if (VmLocationBooleanLocation) {
                                VmLocationStringLocationText = "已授权";
                        } else {
                                VmLocationStringLocationText = "权限设置";
                        }
                        if (VmLocationBooleanLocation) {
                                VmLocationStringLocationTextColor = "#111E36";
                        } else {
                                VmLocationStringLocationTextColor = "#18C97B";
                        }
                }
                // 0xa8 is camera 0x8 with the model and full bits; the result goes to mboundView3.
                if ((dirtyFlags & 0xa8L) != 0) {
                        if (vm != null) {
                            // read vm.camera
                            vmCamera = vm.getCamera();
                        }
                    updateRegistration(3, vmCamera);


                    if (vmCamera != null) {
                        // read vm.camera.get()
                        VmCameraGet = vmCamera.get();
                    }
                        // read safeUnbox(vm.camera.get())
                        VmCameraBooleanCamera = androidx.databinding.ViewDataBinding.safeUnbox(VmCameraGet);
                    if((dirtyFlags & 0xa8L) != 0) {
                        if(VmCameraBooleanCamera) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400000L;
                        }
                    }
                        if (VmCameraBooleanCamera) {
                                VmCameraStringCameraText = "已授权";
                        } else {
                                VmCameraStringCameraText = "权限设置";
                        }
                        if (VmCameraBooleanCamera) {
                                VmCameraStringCameraTextColorJavaLangObjectNull = "#111E36";
                        } else {
                                VmCameraStringCameraTextColorJavaLangObjectNull = "#18C97B";
                        }
                }
                // 0xb0 is photo 0x10 with the model and full bits. If only the photo field fires,
                // the flags are 0x10, and this is the only block that runs.
                if ((dirtyFlags & 0xb0L) != 0) {
                        if (vm != null) {
                            // read vm.photo
                            vmPhoto = vm.getPhoto();
                        }
                    updateRegistration(4, vmPhoto);


                    if (vmPhoto != null) {
                        // read vm.photo.get()
                        VmPhotoGet = vmPhoto.get();
                    }
                        // read safeUnbox(vm.photo.get())
                        VmPhotoBooleanPhoto = androidx.databinding.ViewDataBinding.safeUnbox(VmPhotoGet);
                    if((dirtyFlags & 0xb0L) != 0) {
                        if(VmPhotoBooleanPhoto) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x100000L;
                        }
                    }
                        if (VmPhotoBooleanPhoto) {
                                VmPhotoStringPhotoText = "已授权";
                        } else {
                                VmPhotoStringPhotoText = "权限设置";
                        }
                        if (VmPhotoBooleanPhoto) {
                                VmPhotoStringPhotoTextColorJavaLangObjectNull = "#111E36";
                        } else {
                                VmPhotoStringPhotoTextColorJavaLangObjectNull = "#18C97B";
                        }
                }
        }

        // Listeners are attached only on a full rebind; they never need replacing, because they
        // reach the handler through mClick.
        if ((dirtyFlags & 0x80L) != 0) {
            this.addFriend.setOnClickListener(mCallback111);
            this.locationLayout.setOnClickListener(mCallback112);
            this.mboundView3.setOnClickListener(mCallback113);
            this.mboundView4.setOnClickListener(mCallback114);
            this.mboundView5.setOnClickListener(mCallback115);
            this.mboundView6.setOnClickListener(mCallback116);
        }
        // Each view write uses the same mask as the block that computed its strings. Without this,
        // a row outside this pass would be overwritten with the locals' null values.
        if ((dirtyFlags & 0xa4L) != 0) {
            this.locationLayout.setTextContent(VmLocationStringLocationText);
            this.locationLayout.setTextContentColor(VmLocationStringLocationTextColor);
        }
        // The photo row is mboundView4.
        if ((dirtyFlags & 0xb0L) != 0) {
            this.mboundView4.setTextContent(VmPhotoStringPhotoText);
            this.mboundView4.setTextContentColor(VmPhotoStringPhotoTextColorJavaLangObjectNull);
        }
        // The camera row is mboundView3.
        if ((dirtyFlags & 0xa8L) != 0) {
            this.mboundView3.setTextContent(VmCameraStringCameraText);
            this.mboundView3.setTextContentColor(VmCameraStringCameraTextColorJavaLangObjectNull);
        }
        // The maillist row is mboundView5.
        if ((dirtyFlags & 0xa2L) != 0) {
            this.mboundView5.setTextContent(VmMaillistStringMaillistText);
            this.mboundView5.setTextContentColor(VmMaillistStringMaillistTextColorJavaLangObjectNull);
        }
        // The mic row is mboundView6.
        if ((dirtyFlags & 0xa1L) != 0) {
            this.mboundView6.setTextContent(VmMicStringMicText);
            this.mboundView6.setTextContentColor(VmMicStringMicTextColorJavaLangObjectNull);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the listener's construction id. mClick is read at the moment of the click;
        // when it is null the click does nothing, and so does any id outside 1 to 6.
        switch(sourceId) {
            // Id 1 comes from addFriend.
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.back();
                }
                break;
            }
            // Id 2 comes from locationLayout.
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.goLocationDetail();
                }
                break;
            }
            // Id 3 comes from mboundView3, the camera row.
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.goCamearDetail();
                }
                break;
            }
            // Id 4 comes from mboundView4, the photo row.
            case 4: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.gophotoDetail();
                }
                break;
            }
            // Id 5 comes from mboundView5, the maillist row.
            case 5: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.goMailListDetail();
                }
                break;
            }
            // Id 6 comes from mboundView6, the mic row.
            case 6: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.activity.SetRightActivity.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.goMicDetail();
                }
                break;
            }
        }
    }

    // dirty flag
    // bits 0-4: vm.mic, vm.maillist, vm.location, vm.camera, vm.photo; bit 5: vm; bit 6: click; bit 7: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
