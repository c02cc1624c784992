/*
 * Binds the binwx layout to an UnBindWXActivity.Click handler. The constructor maps the views,
 * creates two click listeners and requests a first rebind; executeBindings then attaches those
 * listeners to the addFriend image and the bindWx row. No observable fields are tracked, so
 * rebinding is driven only by the mask mDirtyFlags, which invalidateAll and setClick set under
 * synchronized(this). Taps reach _internalCallbackOnClick with the listener's id and call back()
 * or bindOrUnbind() on whatever handler is set at that moment.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class ActivityAccountAndSafeBinwxBindingImpl extends ActivityAccountAndSafeBinwxBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar is found by id, at slot 3. Slots 0 to 2 are the root, addFriend and bindWx.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback48;

    public ActivityAccountAndSafeBinwxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAccountAndSafeBinwxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.addFriend.setTag(null);
        this.bindWx.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback48 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and the only bit executeBindings checks, so it alone
                // causes the listeners to be set.
                mDirtyFlags = 0x2L;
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
        // Only variable id 1 is accepted, the same id setClick passes to notifyPropertyChanged;
        // any other id returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.UnBindWXActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.UnBindWXActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 is never checked by executeBindings, so a new handler rebinds nothing; the
            // listeners read mClick on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every call returns false and requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock lets changes made during this pass
            // schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.mine.activity.UnBindWXActivity.Click click = mClick;

        if ((dirtyFlags & 0x2L) != 0) {

            this.addFriend.setOnClickListener(mCallback48);
            this.bindWx.setOnClickListener(mCallback49);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.calbedor.svideo.ui.mine.activity.UnBindWXActivity.Click click = mClick;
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
                com.calbedor.svideo.ui.mine.activity.UnBindWXActivity.Click click = mClick;
                // click != null
                boolean clickJavaLangObjectNullBindOrUnbindJavaLangObjectNullBindOrUnbindObjectNullBindOrUnbindBindOrUnbind = false;



                clickJavaLangObjectNullBindOrUnbindJavaLangObjectNullBindOrUnbindObjectNullBindOrUnbindBindOrUnbind = (click) != (null);
                if (clickJavaLangObjectNullBindOrUnbindJavaLangObjectNullBindOrUnbindObjectNullBindOrUnbindBindOrUnbind) {



                    click.bindOrUnbind();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
