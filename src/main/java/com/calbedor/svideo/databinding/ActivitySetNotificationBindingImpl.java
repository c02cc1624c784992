/*
 * Keeps the row at slot 1 in step with the vm's noDisturbTime observable and forwards taps on that
 * row to the click handler. setVariable records the vm or click and marks a dirty bit, and a
 * change to the registered observable marks another. executeBindings copies and clears the bits
 * under the lock, then updates the text and, on a full invalidation only, installs the listener.
 * The click handler is read at tap time, so replacing it needs no view update.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.activity_set_notification: the do-not-disturb row shows vm.noDisturbTime and a tap on it calls
 * click.showTime(). Dirty bits: 0x1 vm.noDisturbTime's value, 0x2 vm, 0x4 click, 0x8 full invalidation.
 */
public class ActivitySetNotificationBindingImpl extends ActivitySetNotificationBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The row at slot 1 has no entry here. It is found while mapping and kept in mboundView1
        // rather than in a base class field.
        sViewsWithIds.put(R.id.pull_message_switch, 2);
    }
    @NonNull
    private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView1;
    /**
     * A single listener, created in the constructor with source id 1, that calls back into
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private com.calbedor.svideo.state.SetNotificationModel mVm;
    @Nullable
    private com.calbedor.svideo.ui.mine.activity.SetNotificationActivity.Click mClick;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySetNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivitySetNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot: slot 0 holds vm.noDisturbTime once updateRegistration registers it.
        super(bindingComponent, root, 1
            , (com.calbedor.message.widget.IMSwitch) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first executeBindings, which sees 0x8, has a
        // listener to install.
        mCallback1 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x8 is set, but the 0xb mask in executeBindings includes it, so a full
            // invalidation also refreshes the text.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            mVm = (com.calbedor.svideo.state.SetNotificationModel) variable;
            synchronized(this) {
                // ORing keeps other pending bits, so a vm and a click set before one rebind are
                // both applied.
                mDirtyFlags |= 0x2L;
            }
        } else if (1 == variableId) {
            mClick = (com.calbedor.svideo.ui.mine.activity.SetNotificationActivity.Click) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
        } else {
            return false;
        }
        // Reached only for ids 6 and 1; other ids returned false above without touching the flags.
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the registered noDisturbTime field. Field id 0 is the all-properties id
        // an ObservableField reports when its value is set.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change marked while views are being
            // updated lands in fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xb is 0x1 | 0x2 | 0x8, so the text updates on a value change, a new vm or a full
        // invalidation. A new click alone does not update it, since 0x4 & 0xb = 0.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.ObservableField<java.lang.String> vmNoDisturbTime = mVm != null ? mVm.getNoDisturbTime() : null;
            // Moves the registration to the current vm's field, or drops it when vm or the field
            // is null, so only that field's changes reach onFieldChange.
            updateRegistration(0, vmNoDisturbTime);
            // A null vm, a null field or a null value all produce null text.
            this.mboundView1.setTextContent(vmNoDisturbTime != null ? vmNoDisturbTime.get() : null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set once. Later clicks are resolved through mClick rather than by replacing the
            // listener.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    /**
     * sourceId and the view are ignored because this binding has one callback. With no click set,
     * a tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.calbedor.svideo.ui.mine.activity.SetNotificationActivity.Click click = mClick;
        if (click != null) {
            click.showTime();
        }
    }
}
