/*
 * Binds the add-friends layout to an AddFriendsActivity.Click handler. The constructor maps the
 * views, builds two click listeners and requests a first rebind; executeBindings attaches them to
 * the addFriend and scanIcon images. State is the mask mDirtyFlags, set under synchronized(this)
 * by invalidateAll and setClick and taken by executeBindings. Taps reach _internalCallbackOnClick
 * with the listener's id, which calls back() or scan() on the handler current at that moment. The
 * RecyclerView and toolbar are only exposed as fields and get nothing from this binding.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class ActivityAddFriendsBindingImpl extends ActivityAddFriendsBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar and recycle_view are found by id at slots 3 and 4. Slots 0 to 2 are the root,
     * addFriend and scanIcon.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recycle_view, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;

    public ActivityAddFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAddFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot numbers: recycleView comes
        // from slot 4 and scanIcon from slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.addFriend.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.scanIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        mCallback15 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and the only one executeBindings checks, so it alone
                // attaches the listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6 and 1 select setVm and setClick; any other id returns false, and a value of the
        // wrong type fails the cast.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.AddFriendsModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.AddFriendsActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model: it sets no dirty bit, sends no notification and schedules no rebind,
     * and executeBindings never reads mVm.
     */
    public void setVm(@Nullable com.calbedor.svideo.state.AddFriendsModel Vm) {
        this.mVm = Vm;
    }
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.AddFriendsActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is not checked by executeBindings, so a new handler updates no view; the
            // listeners read mClick on each tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every call returns false and nothing is marked dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock lets changes made during this pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.mine.activity.AddFriendsActivity.Click click = mClick;

        if ((dirtyFlags & 0x4L) != 0) {

            this.addFriend.setOnClickListener(mCallback14);
            this.scanIcon.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.calbedor.svideo.ui.mine.activity.AddFriendsActivity.Click click = mClick;
                // click != null
                boolean clickJavaLangObjectNullBackJavaLangObjectNullBackBack = false;



                clickJavaLangObjectNullBackJavaLangObjectNullBackBack = (click) != (null);
                if (clickJavaLangObjectNullBackJavaLangObjectNullBackBack) {



                    click.back();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.calbedor.svideo.ui.mine.activity.AddFriendsActivity.Click click = mClick;
                // click != null
                boolean clickJavaLangObjectNullScanObjectNullScanScan = false;



                clickJavaLangObjectNullScanObjectNullScanScan = (click) != (null);
                if (clickJavaLangObjectNullScanObjectNullScanScan) {



                    click.scan();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
