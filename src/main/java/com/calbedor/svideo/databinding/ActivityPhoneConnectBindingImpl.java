/*
 * Implements the phone-connect binding: the constructor locates the layout's views into an indexed
 * array, and one click listener on addFriend forwards each tap to the current Click handler's
 * back(). A dirty-flag mask, guarded by this object's lock, records pending work. Setters and
 * invalidateAll set bits and request a rebind, and executeBindings swaps the mask to zero and acts
 * only on bit 0x4.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public class ActivityPhoneConnectBindingImpl extends ActivityPhoneConnectBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 is addFriend, which is found by its binding tag rather
        // than an id; these five ids fill slots 2 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.phone_line, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycle_view, 5);
        sViewsWithIds.put(R.id.error_layout, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor and reused; its source id 1 comes back into
     * _internalCallbackOnClick on each tap.
     */
    private final android.view.View.OnClickListener mCallback31;

    public ActivityPhoneConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the binding tags that mapBindings used to locate addFriend and the root.
        this.addFriend.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the next pass sees only 0x4 and attaches the click
                // listener.
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Unknown ids return false, so callers can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.PhoneConnectFriendsModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.PhoneConnectFriendsModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity.Click Click) {
        // Bit 0x2 alone makes executeBindings do nothing, yet a new handler still takes effect
        // because the callback reads mClick at tap time. Example: setClick(c) leaves the mask at
        // 0x2, the pass clears it, and the next tap calls c.back().
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and clears the mask under the lock, so a bit another thread sets after
        // this point survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity.Click mClick = this.mClick;
        if ((dirtyFlags & 0x4L) != 0) {
            this.addFriend.setOnClickListener(mCallback31);
        }
    }
    /**
     * Reads the handler once into a local and skips the call when none is set, so a tap before
     * setClick does nothing; sourceId is not checked because only one callback exists.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity.Click mClick = this.mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (mClick) != (null);
        if (clickJavaLangObjectNull) {



            mClick.back();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
