/*
 * Concrete binding for the bottom hot-topic sheet. It locates three views, forwards vm and click
 * into the included hot-topic binding, and turns a tap on the coordinator into a close call on the
 * click proxy. Setters set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object lock and applies only the affected updates, then runs the
 * child's bindings. The bits are 0x1 for a child change, 0x2 for vm, 0x4 for click and 0x8 for a
 * full refresh.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomHotTopicLayoutBindingImpl extends BottomHotTopicLayoutBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots. Slot 1, the bottom-sheet frame, contains the include tagged
        // include_hot_topic_layout, and that include's binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"include_hot_topic_layout"},
            new int[] {2},
            new int[] { com.calbedor.svideo.R.layout.include_hot_topic_layout});
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the
     * full-refresh bit 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BottomHotTopicLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 3-entry array: 0 is the coordinator, 1
        // the bottom-sheet frame, 2 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomHotTopicLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only the included binding is observed, as
        // field id 0.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (com.calbedor.svideo.databinding.IncludeHotTopicLayoutBinding) bindings[2]
            );
        this.coordinator.setTag(null);
        this.flBottomSheet.setTag(null);
        // Registers the child binding so that its changes reach onFieldChange as local field 0.
        setContainedBinding(this.includeComment);
        setRootTag(root);
        // listeners
        mCallback70 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the listener and pushes vm
        // and click into the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every check in executeBindings includes that bit.
                // The child is invalidated as well so it fully rebinds too.
                mDirtyFlags = 0x8L;
        }
        includeComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child binding also counts as pending for this one.
        if (includeComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the id setVm announces and id 1 the id setClick announces. Any other id changes
        // nothing and returns false.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.HotTopicViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.home.view.HotTopicBottomFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calbedor.svideo.state.HotTopicViewModel Vm) {
        // The field is written before the flag so the next rebind reads the new value. A null vm
        // is passed on to the child as null.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setClick(@Nullable com.calbedor.svideo.ui.home.view.HotTopicBottomFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeComment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeComment((com.calbedor.svideo.databinding.IncludeHotTopicLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeComment(com.calbedor.svideo.databinding.IncludeHotTopicLayoutBinding IncludeComment, int fieldId) {
        // Field id 0 means the child as a whole changed. Other ids are ignored and return false.
        if (fieldId == 0) {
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
            // The flags are copied and cleared together under the lock, so a setter that runs
            // during the rebind sets new bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xa covers the vm bit 0x2 and full refresh 0x8. For example, after setVm alone (0x2)
        // this branch runs but the click branch (0xc) does not.
        if ((dirtyFlags & 0xaL) != 0) {

            this.includeComment.setVm(mVm);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.includeComment.setClick(mClick);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full refresh. It reads mClick at tap time, so
            // later setClick calls need no re-attachment.
            this.coordinator.setOnClickListener(mCallback70);
        }
        // Runs the child's pending bindings only after its variables have been updated above.
        executeBindingsOn(includeComment);
    }
    /**
     * sourceId is not checked because only callback id 1 exists here. mClick is read once into a
     * local, so a concurrent setClick(null) cannot clear it between the null check and the call.
     * With no proxy set, the tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.calbedor.svideo.ui.home.view.HotTopicBottomFragment.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.close();
        }
    }
}
