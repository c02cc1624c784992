/*
 * Concrete binding for the hot-topic panel. It resolves the layout's views into the base fields
 * and wires the close icon to a ClickProxy. executeBindings attaches one shared click listener,
 * and only on the initial full pass. After that, each tap goes through _internalCallbackOnClick,
 * which reads mClick at tap time, so a proxy set after binding still takes effect. mDirtyFlags,
 * guarded by synchronized(this), carries pending work from the setters and invalidateAll to
 * executeBindings.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.generated.callback.OnClickListener;

public class IncludeHotTopicLayoutBindingImpl extends IncludeHotTopicLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1, the root and the close
        // icon, are not listed here and are located through their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.tv_comment_count, 3);
        sViewsWithIds.put(R.id.rv_hot_topic_list, 4);
        sViewsWithIds.put(R.id.error_layout, 5);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback74;

    public IncludeHotTopicLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in total: the root, the close icon, and the four views with ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeHotTopicLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // These tags were only needed to find the two views during mapping. Clearing them leaves
        // the view tags free.
        this.conRoot.setTag(null);
        this.ivClose.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick. One listener instance serves
        // every bind.
        mCallback74 = new OnClickListener(this, 1);
        // Sets the initial full-bind flag, so the first executeBindings attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x4 alone marks a full rebind. Its check is the only
                // one in executeBindings that touches a view.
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

    // variable ids: 6 = vm, 1 = click
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was not accepted.
        boolean variableSet = true;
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

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.HotTopicViewModel Vm) {
        // Only stores the model. No dirty flag or rebind is requested, so setting vm never changes
        // a view.
        this.mVm = Vm;
    }

    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.home.view.HotTopicBottomFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Raises 0x2, but executeBindings acts only on 0x4, so this rebind does not reattach
            // anything. The new proxy is simply read at the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observable field to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during the pass raises
            // fresh flags for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.home.view.HotTopicBottomFragment.ClickProxy click = mClick;

        if ((dirtyFlags & 0x4L) != 0) {
            // Example: after construction the flags are 0x4, so this runs once. A later setClick
            // leaves only 0x2, and this step is skipped.
            this.ivClose.setOnClickListener(mCallback74);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calbedor.svideo.ui.home.view.HotTopicBottomFragment.ClickProxy click = mClick;
        boolean clickJavaLangObjectNull = false;

        // A null proxy turns the tap into a no-op instead of a NullPointerException.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.close();
        }
    }
    // 0x2L: click changed, 0x4L: initial full bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
