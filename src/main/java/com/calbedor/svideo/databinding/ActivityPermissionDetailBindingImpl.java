/*
 * Binds the permission detail layout to a PermissionDetailModel and a
 * PermissionDetailActivity.Click handler. Six ObservableField properties of the model are watched
 * through updateRegistration: howtoProtect, answerText, titleText, detailText, questionText and
 * howtoShow. A change to one of them sets one bit in mDirtyFlags. executeBindings then re-reads
 * only the fields whose own bit, the model bit or the invalidate-all bit is set, and writes five
 * texts and one visibility. Four views forward taps through OnClickListener callbacks with source
 * ids 1 to 4 into _internalCallbackOnClick, which reads mClick at tap time. Every writer of
 * mDirtyFlags synchronizes on this, and executeBindings takes a snapshot before touching views.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.PermissionDetailModel;

public class ActivityPermissionDetailBindingImpl extends ActivityPermissionDetailBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is located by id, into slot 10. The other ten slots come from the
        // views' binding tags, which gives mapBindings an array of 11.
        sViewsWithIds.put(R.id.toolbar, 10);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView7;
    @NonNull
    private final TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback22;

    public ActivityPermissionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPermissionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the six observable model properties registered under ids 0 to 5
        // in executeBindings. Slot 1 is addFriend, slot 8 is howto and slot 10 is the toolbar.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        // Each tagged view's tag is cleared once the view is in the bindings array. The toolbar,
        // found by id, is left alone.
        this.addFriend.setTag(null);
        this.howto.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        // Source ids are 1 for addFriend, 2 for mboundView5, 3 for mboundView7 and 4 for
        // mboundView9, matching the wiring in executeBindings.
        mCallback23 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // This must run after the callbacks are created, because the first bind attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone is the invalidate-all bit. It is part of every mask in
                // executeBindings, so it forces all fields, texts and listeners to be refreshed.
                mDirtyFlags = 0x100L;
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
        // Id 6 sets the model and id 1 sets the click handler. Any other id leaves both untouched
        // and returns false.
        if (6 == variableId) {
            setVm((PermissionDetailModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PermissionDetailModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x40 is in every field mask, from 0x141 to 0x160. A new model therefore makes all
            // six observable fields be re-read and re-registered.
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding see the change under property id 6 before the views are
        // refreshed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x80 is in no mask of executeBindings, so the resulting rebind touches no views.
            // Taps still reach the new handler, because each callback reads mClick when it fires.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was passed to updateRegistration. Returning true asks the
        // base class to schedule a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHowtoProtect((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmAnswerText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmTitleText((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmDetailText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmQuestionText((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmHowtoShow((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHowtoProtect(ObservableField<java.lang.String> VmHowtoProtect, int fieldId) {
        // Only property id 0, which ObservableField sends when its value is set, marks this field
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAnswerText(ObservableField<java.lang.String> VmAnswerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleText(ObservableField<java.lang.String> VmTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDetailText(ObservableField<java.lang.String> VmDetailText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuestionText(ObservableField<java.lang.String> VmQuestionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHowtoShow(ObservableField<java.lang.Boolean> VmHowtoShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive while views are
        // being updated set fresh bits and cause another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass uses one model and one
        // handler even if the setters run meanwhile.
        PermissionDetailModel Vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmHowtoShow = null;
        java.lang.String vmAnswerTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmDetailText = null;
        androidx.databinding.ObservableField<java.lang.String> vmAnswerText = null;
        java.lang.String vmHowtoProtectGet = null;
        java.lang.String vmTitleTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmHowtoProtect = null;
        int vmHowtoShowViewGONEViewVISIBLE = 0;
        java.lang.String vmQuestionTextGet = null;
        java.lang.String vmDetailTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmQuestionText = null;
        androidx.databinding.ObservableField<java.lang.String> vmTitleText = null;
        com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click click = mClick;

        // 0x17f covers every bit except 0x80, so a rebind caused only by setClick skips all model
        // reads.
        if ((dirtyFlags & 0x17fL) != 0) {



                // 0x141 combines howtoProtect (0x1), the model (0x40) and invalidate-all (0x100).
                // For example, setting only answerText leaves bit 0x2, which fails this mask. In
                // that case howtoProtect is neither re-read nor re-registered, and the howto text
                // is not rewritten.
                if ((dirtyFlags & 0x141L) != 0) {
                        if (Vm != null) {
                            // read Vm.howtoProtect
                            vmHowtoProtect = Vm.getHowtoProtect();
                        }
                        // Moves the listener for local id 0 onto the current field and drops the
                        // one on any previous field. With a null model the field is null, and id 0
                        // is left without a listener.
                        updateRegistration(0, vmHowtoProtect);


                        // A null model or field leaves vmHowtoProtectGet null, so the TextView is
                        // given null text.
                        if (vmHowtoProtect != null) {
                            // read Vm.howtoProtect.get()
                            vmHowtoProtectGet = vmHowtoProtect.get();
                        }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                        if (Vm != null) {
                            // read Vm.answerText
                            vmAnswerText = Vm.getAnswerText();
                        }
                        updateRegistration(1, vmAnswerText);


                        if (vmAnswerText != null) {
                            // read Vm.answerText.get()
                            vmAnswerTextGet = vmAnswerText.get();
                        }
                }
                if ((dirtyFlags & 0x144L) != 0) {
                        if (Vm != null) {
                            // read Vm.titleText
                            vmTitleText = Vm.getTitleText();
                        }
                        updateRegistration(2, vmTitleText);


                        if (vmTitleText != null) {
                            // read Vm.titleText.get()
                            vmTitleTextGet = vmTitleText.get();
                        }
                }
                if ((dirtyFlags & 0x148L) != 0) {
                        if (Vm != null) {
                            // read Vm.detailText
                            vmDetailText = Vm.getDetailText();
                        }
                        updateRegistration(3, vmDetailText);


                        if (vmDetailText != null) {
                            // read Vm.detailText.get()
                            vmDetailTextGet = vmDetailText.get();
                        }
                }
                if ((dirtyFlags & 0x150L) != 0) {
                        if (Vm != null) {
                            // read Vm.questionText
                            vmQuestionText = Vm.getQuestionText();
                        }
                        updateRegistration(4, vmQuestionText);


                        if (vmQuestionText != null) {
                            // read Vm.questionText.get()
                            vmQuestionTextGet = vmQuestionText.get();
                        }
                }
                if ((dirtyFlags & 0x160L) != 0) {
                        if (Vm != null) {
                            // read Vm.howtoShow
                            vmHowtoShow = Vm.getHowtoShow();
                        }
                        updateRegistration(5, vmHowtoShow);


                        // safeUnbox turns a null model, field or value into false. A missing flag
                        // therefore hides howto with GONE rather than INVISIBLE, and true gives
                        // VISIBLE.
                        boolean vmHowtoShowGet = androidx.databinding.ViewDataBinding.safeUnbox(vmHowtoShow != null ? vmHowtoShow.get() : null);
                    if((dirtyFlags & 0x160L) != 0) {
                        if(vmHowtoShowGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.howtoShow.get())
                        // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.howtoShow.get()) ? View.VISIBLE : View.GONE
                        vmHowtoShowViewGONEViewVISIBLE = ((vmHowtoShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

        }
        // Listeners are attached only when the invalidate-all bit is set, that is, on the first
        // bind or after invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            this.addFriend.setOnClickListener(mCallback22);
            this.mboundView5.setOnClickListener(mCallback23);
            this.mboundView7.setOnClickListener(mCallback24);
            this.mboundView9.setOnClickListener(mCallback25);
        }
        // Each view write uses the same mask as the read that produced its value, so a view is
        // touched only when its source was re-read.
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.howto, vmHowtoProtectGet);
        }
        // howto takes its text from bit 0x1 and its visibility from bit 0x20, so a change to
        // either field updates only that property.
        if ((dirtyFlags & 0x160L) != 0) {

            this.howto.setVisibility(vmHowtoShowViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmTitleTextGet);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmAnswerTextGet);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmQuestionTextGet);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmDetailTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id tells which view was tapped. The handler is read once into a local, so a
        // concurrent setClick cannot null it between the check and the call. With no handler set,
        // the tap is ignored.
        if (sourceId == 4) {
            // localize variables for thread safety
            // click
            com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click click = mClick;
            // click != null
            boolean clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                // Reached from a tap on mboundView9.
                click.checkSecret();
            }
        }
        else if (sourceId == 3) {
            // click
            com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click click1 = mClick;
            // click != null
            boolean clickJavaLangObjectNull1 = (click1) != (null);
            if (clickJavaLangObjectNull1) {
                // Reached from a tap on mboundView7.
                click1.howto();
            }
        }
        else if (sourceId == 2) {
            // click
            com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click click2 = mClick;
            // click != null
            boolean clickJavaLangObjectNull2 = (click2) != (null);
            if (clickJavaLangObjectNull2) {
                // Reached from a tap on mboundView5.
                click2.getPremission();
            }
        }
        else if (sourceId == 1) {
            // click
            com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity.Click click3 = mClick;
            // click != null
            boolean clickJavaLangObjectNull3 = (click3) != (null);
            if (clickJavaLangObjectNull3) {
                // Reached from a tap on addFriend.
                click3.back();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.howtoProtect
        flag 1 (0x2L): vm.answerText
        flag 2 (0x4L): vm.titleText
        flag 3 (0x8L): vm.detailText
        flag 4 (0x10L): vm.questionText
        flag 5 (0x20L): vm.howtoShow
        flag 6 (0x40L): vm
        flag 7 (0x80L): click
        flag 8 (0x100L): null
        flag 9 (0x200L): vm.howtoShow ? View.VISIBLE : View.GONE
        flag 10 (0x400L): vm.howtoShow ? View.VISIBLE : View.GONE
    flag mapping end*/
}
