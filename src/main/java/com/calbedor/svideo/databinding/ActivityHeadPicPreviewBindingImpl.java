/*
 * Binds the head-picture preview screen's views to a click handler with three actions. The
 * constructor resolves eight views, clears the binding tags on the tagged ones, builds three click
 * callbacks and schedules a full rebind. executeBindings attaches the callbacks when the
 * full-rebind bit is set. _internalCallbackOnClick maps each callback's source id to back,
 * changePic or downLoadPic on the Click held at tap time. The dirty bits are shared between the
 * setters and the binding pass and are read or written only under the object's lock.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.generated.callback.OnClickListener;

public class ActivityHeadPicPreviewBindingImpl extends ActivityHeadPicPreviewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids bound to slots 4 to 7. Slots 0 to 3, including changePic at slot 2, are located through
     * their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.head_pic, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tv_change_avatar, 6);
        sViewsWithIds.put(R.id.error_layout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;

    public ActivityHeadPicPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight is the length of the bindings array, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityHeadPicPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags on the tag-located views once they are resolved, along with the
        // three tag clears below.
        this.changePic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback100 = new OnClickListener(this, 2);
        // Ids 1 to 3 select the action in _internalCallbackOnClick: id 1 is set on mboundView1 and
        // calls back(), id 2 is set on changePic and calls changePic(), and id 3 is set on
        // mboundView3 and calls downLoadPic().
        mCallback99 = new OnClickListener(this, 1);
        mCallback101 = new OnClickListener(this, 3);
        // Starts from only the full-rebind bit, so the first binding pass attaches all three
        // listeners.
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
        // Id 6 goes to setVm and id 1 to setClick; any other id returns false.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.HeadPicPreviewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.HeadPicPreviewModel Vm) {
        // Only stores the model. No dirty bit or rebind follows, and no binding step reads mVm.
        this.mVm = Vm;
    }

    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings. A replaced Click still takes effect
            // because the callbacks read mClick when tapped.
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
            // Clearing the flags under the same lock as the setters means a bit set after this
            // point survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Objects
        com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click click = mClick;

        // For example, invalidateAll leaves 0x4, so this block runs. A pass triggered only by
        // setClick sees 0x2 and skips it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.changePic.setOnClickListener(mCallback100);
            this.mboundView1.setOnClickListener(mCallback99);
            this.mboundView3.setOnClickListener(mCallback101);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean childbooleannull = false;
        // An id outside 1 to 3 matches no case and is ignored. Inside a case, a null mClick also
        // makes the tap do nothing.
        switch(sourceId) {
            case 1:
            {
                com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click click = mClick;
                childbooleannull = (click) != (null);
                if (childbooleannull) {


                    click.back();
                }
                break;
            }
            case 2:
            {
                com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click click = mClick;
                childbooleannull = (click) != (null);
                if (childbooleannull) {


                    click.changePic();
                }
                break;
            }
            case 3:
            {
                com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity.Click click = mClick;
                childbooleannull = (click) != (null);
                if (childbooleannull) {


                    click.downLoadPic();
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback100;
    private final View.OnClickListener mCallback99;
    /**
     * These are built once in the constructor and reused, so each full rebind hands the same
     * listener instances to the views.
     */
    private final View.OnClickListener mCallback101;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
