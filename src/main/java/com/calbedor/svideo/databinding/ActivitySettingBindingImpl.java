/*
 * Binds a settings screen's views to a SettingModel and a click handler: the model's username is
 * shown in a text view, another observable string is shown in a row, and twelve views forward
 * clicks to methods of the handler. Setters and observed field changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings then reads and clears those bits, re-registers
 * observers on the current fields and pushes their values into the views. Clicks arrive through
 * OnClickListener objects carrying a source id and are dispatched in _internalCallbackOnClick.
 * mDirtyFlags is shared by those paths and is only changed while holding the lock on this.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.generated.callback.OnClickListener;
import com.calbedor.svideo.state.SettingModel;
import com.calbedor.svideo.ui.mine.activity.SettingActivity;

/**
 * Implements OnClickListener.Listener so each generated OnClickListener built with this as its
 * target routes its click, tagged with a source id, to _internalCallbackOnClick.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no bound expressions occupy slots 15 to 19 of the bindings array.
        // Tagged views fill slots 0 to 14, so the array size of 20 passed to mapBindings must
        // cover both ranges without overlap.
        sViewsWithIds.put(R.id.base_line1, 15);
        sViewsWithIds.put(R.id.base_line2, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.person_icon, 18);
        sViewsWithIds.put(R.id.person_num, 19);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat row0;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row10;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row11;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row12;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row13;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row14;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat row2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat row3;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row5;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row6;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row7;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row8;
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon row9;
    // listeners
    private final View.OnClickListener mCallback59;
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback65;
    private final View.OnClickListener mCallback55;
    private final View.OnClickListener mCallback64;
    private final View.OnClickListener mCallback62;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback58;
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback66;
    private final View.OnClickListener mCallback63;
    private final View.OnClickListener mCallback61;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 20-slot array from the view tree in one walk; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is how many observable fields this binding can watch, matching local field ids 0
        // and 1. bindings[1] becomes addFriend and bindings[4] becomes personName in the
        // superclass.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            );
        // Clears the tags that mapBindings used to find each bound view once the view is stored in
        // a field.
        this.addFriend.setTag(null);
        this.row0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.row0.setTag(null);
        this.row10 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[10];
        this.row10.setTag(null);
        this.row11 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[11];
        this.row11.setTag(null);
        this.row12 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[12];
        this.row12.setTag(null);
        this.row13 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[13];
        this.row13.setTag(null);
        this.row14 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[14];
        this.row14.setTag(null);
        this.row2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.row2.setTag(null);
        this.row3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.row3.setTag(null);
        this.row5 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[5];
        this.row5.setTag(null);
        this.row6 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[6];
        this.row6.setTag(null);
        this.row7 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[7];
        this.row7.setTag(null);
        this.row8 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[8];
        this.row8.setTag(null);
        this.row9 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[9];
        this.row9.setTag(null);
        // personName sits in a tagged slot because executeBindings writes the username into it.
        this.personName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new OnClickListener(this, 5);
        // Each listener carries its source id, equal to the field name's number minus 54, so
        // mCallback57 reports 3. All twelve must exist before invalidateAll schedules the pass
        // that attaches them.
        mCallback57 = new OnClickListener(this, 3);
        mCallback65 = new OnClickListener(this, 11);
        mCallback55 = new OnClickListener(this, 1);
        mCallback64 = new OnClickListener(this, 10);
        mCallback62 = new OnClickListener(this, 8);
        mCallback60 = new OnClickListener(this, 6);
        mCallback58 = new OnClickListener(this, 4);
        mCallback56 = new OnClickListener(this, 2);
        mCallback66 = new OnClickListener(this, 12);
        mCallback63 = new OnClickListener(this, 9);
        mCallback61 = new OnClickListener(this, 7);
        // Schedules the first binding pass, which attaches the listeners and reads both model
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only 0x10 because that bit belongs to every mask in executeBindings, so
                // it alone forces both fields to be re-read and all listeners to be attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set; no included layouts exist whose bindings would also
        // need checking.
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
    public void setVm(@Nullable SettingModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable SettingActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmRubbish((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUsername(androidx.databinding.ObservableField<java.lang.String> VmUsername, int fieldId) {
        // fieldId 0 is the whole-value change ObservableField reports on set; other property ids
        // are ignored and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRubbish(androidx.databinding.ObservableField<java.lang.String> VmRubbish, int fieldId) {
        // Same rule as username, but it sets bit 0x2, which only the rubbish masks 0x16 and 0x17
        // test, so only row9 is refreshed.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUsernameGet = null;
        java.lang.String vmRubbishGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmRubbish = null;
        androidx.databinding.ObservableField<java.lang.String> vmUsername = null;
        com.calbedor.svideo.state.SettingModel vm = mVm;

        // 0x17 is username 0x1, rubbish 0x2, vm 0x4 and full refresh 0x10. When only setClick ran,
        // dirtyFlags is 0x8, so nothing here runs.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 is username's own bit plus vm and full refresh. For example, a set on username
            // gives dirtyFlags 0x1, which passes this test but fails 0x16, so only personName is
            // updated.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (vm != null) {
                        // read vm.username
                        vmUsername = vm.getUsername();
                    }
                    // Moves the slot 0 observer onto the current username field, or drops it when
                    // vm or the getter returns null, so future sets reach onFieldChange case 0.
                    updateRegistration(0, vmUsername);
                }
            if ((dirtyFlags & 0x16L) != 0) {
                    if (vm != null) {
                        // read vm.rubbish
                        vmRubbish = vm.getRubbish();
                    }
                    updateRegistration(1, vmRubbish);
                }
        }


        // Tests the same mask as the block that fetched vmRubbish, so the local is non-null only
        // if that block ran this pass and the model supplied a field.
        if ((dirtyFlags & 0x16L) != 0) {

                if (vmRubbish != null) {
                    // read vm.rubbish.get()
                    vmRubbishGet = vmRubbish.get();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

                if (vmUsername != null) {
                    // read vm.username.get()
                    vmUsernameGet = vmUsername.get();
                }
        }
        // Listeners are fixed objects and look up the handler at click time, so they are attached
        // only on a full refresh. row2 receives none.
        if ((dirtyFlags & 0x10L) != 0) {

            this.addFriend.setOnClickListener(mCallback55);
            this.row10.setOnClickListener(mCallback62);
            this.row11.setOnClickListener(mCallback63);
            this.row12.setOnClickListener(mCallback64);
            this.row13.setOnClickListener(mCallback65);
            this.row14.setOnClickListener(mCallback66);
            this.row3.setOnClickListener(mCallback56);
            this.row5.setOnClickListener(mCallback57);
            this.row6.setOnClickListener(mCallback58);
            this.row7.setOnClickListener(mCallback59);
            this.row8.setOnClickListener(mCallback60);
            this.row9.setOnClickListener(mCallback61);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // row9 shows the rubbish value, and null text when vm or the field is null; the same
            // row also triggers cleanCatch on click.
            this.row9.setTextContent(vmRubbishGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the shown text already matches,
            // so repeated passes with the same username leave the view untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personName, vmUsernameGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads mClick once so each case checks and calls the same reference even if setClick runs
        // concurrently.
        com.calbedor.svideo.ui.mine.activity.SettingActivity.Click clickJavaLangObjectNullClick = mClick;
        // is clickJavaLangObjectNullClick != null
        boolean clickJavaLangObjectNullClick1 = false;
        // Ids map to views as 1 addFriend, 2 row3, 3 row5, 4 row6, 5 row7, 6 row8, 7 row9, 8
        // row10, 9 row11, 10 row12, 11 row13 and 12 row14. Any other id, or a null handler, makes
        // the click do nothing.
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
                    clickJavaLangObjectNullClick.personDetail();
                }
                break;
            }
            case 3: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.account();
                }
                break;
            }
            case 4: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.privacy();
                }
                break;
            }
            case 5: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.notification();
                }
                break;
            }
            case 6: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.playAndNet();
                }
                break;
            }
            case 7: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.cleanCatch();
                }
                break;
            }
            case 8: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.suggest();
                }
                break;
            }
            case 9: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.aboutUs();
                }
                break;
            }
            case 10: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.personalInfomation();
                }
                break;
            }
            case 11: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.personalInfomationShare();
                }
                break;
            }
            case 12: {
                // click != null

                clickJavaLangObjectNullClick1 = (clickJavaLangObjectNullClick) != (null);
                // click != null
                if (clickJavaLangObjectNullClick1) {
                    // method already checked for null
                    clickJavaLangObjectNullClick.logout();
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
