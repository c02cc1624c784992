/*
 * Wires a single click route for activity_block_list. The constructor creates one OnClickListener
 * callback with source id 1, executeBindings attaches it to addFriend on a full invalidate, and
 * each tap ends in _internalCallbackOnClick, which calls back() on the current Click handler.
 * setClick sets bit 0x2 and requests a rebind, while setVm only stores the model. onFieldChange
 * always reports no change, because no observables are registered.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

@SuppressWarnings("unchecked")
public class ActivityBlockListBindingImpl extends ActivityBlockListBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 are located by view id; slot 0 (the root) and slot 1 (addFriend) are absent
        // from this table, and the constructor clears the tags of exactly those two views.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycle_view, 4);
        sViewsWithIds.put(R.id.gy_more_layout, 5);
        sViewsWithIds.put(R.id.error_layout, 6);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * A single listener instance built once in the constructor; its source id 1 is the sourceId
     * that reaches _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback110;

    public ActivityBlockListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBlockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, which is consistent with onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[6]
            , (com.calbedor.lib.view.GYMoreLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.addFriend.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created once and reused on every rebind, so addFriend keeps the same listener object for
        // the binding's lifetime.
        mCallback110 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so only a full invalidate attaches
                // the listener again; the 0x2 from setClick triggers a pass that changes no view.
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
        // 6 selects vm and 1 selects click; any other id returns false and leaves both variables
        // unchanged.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.BlockListModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.BlockListActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calbedor.svideo.state.BlockListModel Vm) {
        // The model is stored with no dirty bit, notification or rebind; no view in
        // executeBindings reads it.
        this.mVm = Vm;
    }

    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.BlockListActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of the click property are told of the change; the listener itself needs no
        // rebind, since it reads mClick on each tap.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.mine.activity.BlockListActivity.Click click = mClick;

        if ((dirtyFlags & 0x4L) != 0) {

            this.addFriend.setOnClickListener(mCallback110);
        }
    }
    /**
     * sourceId is not consulted, because the only callback uses id 1; when no handler has been
     * set, the tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calbedor.svideo.ui.mine.activity.BlockListActivity.Click click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.back();
        }
    }
    /**
     * All ones at first, so hasPendingBindings returns true until the constructor's invalidateAll
     * narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
