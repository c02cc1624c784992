/*
 * Connects the follow-and-fans screen's views to a click handler. The constructor maps the
 * inflated layout into a view array, builds two click callbacks and schedules a full rebind.
 * executeBindings then attaches those callbacks to addFriend and seting. Each tap goes through
 * _internalCallbackOnClick by its source id to whatever Click setClick last stored. The setters,
 * invalidateAll and executeBindings share the dirty bits in mDirtyFlags and touch them only under
 * the object's lock.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.generated.callback.OnClickListener;

public class ActivityFollowAndFansBindingImpl extends ActivityFollowAndFansBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids are mapped to fixed slots 3 to 5 of the bindings array. Slots 0 to 2 are filled
     * from views found through their binding tags, which is why the constructor clears those tags
     * afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.magic_indicator, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityFollowAndFansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the length of the bindings array, covering slots 0 through 5 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFollowAndFansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.calbedor.svideo.ui.magicindicator.MagicIndicator) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.addFriend.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.seting.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new OnClickListener(this, 2);
        // _internalCallbackOnClick switches on source ids 1 and 2. This listener (id 1) is set on
        // addFriend, so a tap there calls back(), while id 2 is set on seting and calls
        // addFried().
        mCallback29 = new OnClickListener(this, 1);
        // Replaces the all-ones starting value with the single full-rebind bit, so the first
        // executeBindings pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 6 is routed to setVm and 1 to setClick. Any other id returns false, telling
        // the caller this layout has no such variable.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.FollowAndFansModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.FollowAndFansModel Vm) {
        // Only stores the model. No dirty bit is set, no rebind is requested, and executeBindings
        // never reads mVm.
        this.mVm = Vm;
    }

    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings never tests bit 0x2, so a new Click does not reattach listeners. The
            // existing callbacks read mClick at tap time and see the new value anyway.
            mDirtyFlags |= 0x2L;
        }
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
            // Taking a snapshot and clearing it under the lock means a setter that runs during
            // binding leaves its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Objects
        com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity.Click click = mClick;

        // Only the 0x4 bit from invalidateAll attaches listeners. For example, after only setClick
        // the snapshot is 0x2 and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.addFriend.setOnClickListener(mCallback29);
            this.seting.setOnClickListener(mCallback30);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean childbooleannull = false;
        switch(sourceId) {
            case 1:
            {
                com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity.Click click = mClick;
                // With no Click set, a tap does nothing instead of failing.
                childbooleannull = (click) != (null);
                if (childbooleannull) {


                    click.back();
                }
                break;
            }
            case 2:
            {
                com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity.Click click = mClick;
                childbooleannull = (click) != (null);
                if (childbooleannull) {


                    click.addFried();
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback29;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
