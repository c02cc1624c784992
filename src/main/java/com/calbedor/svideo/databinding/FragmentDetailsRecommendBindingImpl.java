/*
 * Concrete binding for the video-details recommend screen. It resolves fifteen views and observes
 * the view model's notifyCurrentListChanged LiveData to refresh the list through
 * RecyclerViewBindingAdapter. It also wires four views to one click dispatcher that forwards to
 * the ClickProxy. The dirty bits are 0x1 for a LiveData change, 0x2 for a new vm, 0x4 for a new
 * click proxy and 0x8 for a full refresh. Setters and onFieldChange set these bits, and
 * executeBindings consumes them under the object lock.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class FragmentDetailsRecommendBindingImpl extends FragmentDetailsRecommendBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take slots 6 to 14. Slots 0 to 5 hold the root and the views that
        // carry binding expressions or listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_pre_video_content, 6);
        sViewsWithIds.put(R.id.fl_last_video_content, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.cl_comment, 9);
        sViewsWithIds.put(R.id.iv_hot_recom, 10);
        sViewsWithIds.put(R.id.tv_details_desc2, 11);
        sViewsWithIds.put(R.id.error_layout, 12);
        sViewsWithIds.put(R.id.tv_status_bar, 13);
        sViewsWithIds.put(R.id.float_root_layout, 14);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * The four callbacks share _internalCallbackOnClick and differ only in source id: mCallback50
     * is 1, mCallback51 is 2, mCallback52 is 3 and mCallback53 is 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDetailsRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, one past the highest index, 14, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDetailsRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is for the notifyCurrentListChanged LiveData, observed as
        // field 0. Constructor arguments are taken by slot; for example, clComment comes from slot
        // 9, the root from slot 0 and the list from slot 1.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.ivBack.setTag(null);
        this.ivCommentEmoj.setTag(null);
        this.llHotReCom.setTag(null);
        // This view gets a click listener but has no public field, so the subclass keeps its own
        // reference.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.videoDetailRootview.setTag(null);
        this.videoRvList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback50 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        mCallback53 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback51 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        // Forces the first pass to register the LiveData, refresh the list and attach all four
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, since both checks in executeBindings include it: 0xb for
                // the list and 0x8 for the listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the id setVm announces and id 1 the id setClick announces. Other ids change
        // nothing and return false.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.VideoDetailsViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.video.VideoDetailsFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calbedor.svideo.state.VideoDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setClick(@Nullable com.calbedor.svideo.ui.video.VideoDetailsFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, and it is always the
                // notifyCurrentListChanged LiveData.
                return onChangeVmNotifyCurrentListChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNotifyCurrentListChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmNotifyCurrentListChanged, int fieldId) {
        // Field id 0 means the LiveData value changed, which marks bit 0x1 so the list is
        // refreshed on the next pass.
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
            // The flags are copied and cleared atomically, so a change made during this pass sets
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        com.calbedor.svideo.state.VideoDetailsViewModel vm = mVm;
        // vm.notifyCurrentListChanged != null
        boolean vmNotifyCurrentListChangedJavaLangObjectNull = false;
        // vm.notifyCurrentListChanged.getValue()
        java.lang.Boolean vmNotifyCurrentListChangedGetValue = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // click
        com.calbedor.svideo.ui.video.VideoDetailsFragment.ClickProxy click = mClick;
        // vm.notifyCurrentListChanged
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmNotifyCurrentListChanged = null;

        // 0xb is 0x8 | 0x2 | 0x1, so this runs on a full refresh, a new view model or a change in
        // the observed LiveData. A click-proxy change (0x4) alone skips it.
        if ((dirtyFlags & 0xbL) != 0) {

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmNotifyCurrentListChanged = vm.getNotifyCurrentListChanged();
            }
            // Observation is re-registered on every such pass. A different LiveData replaces the
            // old one, and null, whether from no vm or no LiveData, drops the observation.
            updateLiveDataRegistration(0, vmNotifyCurrentListChanged);


            vmNotifyCurrentListChangedJavaLangObjectNull = (vmNotifyCurrentListChanged) != (null);
            if (vmNotifyCurrentListChangedJavaLangObjectNull) {


                vmNotifyCurrentListChangedGetValue = vmNotifyCurrentListChanged.getValue();
            }
        }
        // safeUnbox turns a null Boolean into false, so the adapter always gets a primitive. For
        // example, with vm null it receives false.
        if ((dirtyFlags & 0xbL) != 0) {

                // read com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.notifyCurrentListChanged(vm.notifyCurrentListChanged.getValue())
                com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.notifyCurrentListChanged(this.videoRvList, androidx.databinding.ViewDataBinding.safeUnbox(vmNotifyCurrentListChangedGetValue));
        }
        // Listeners are attached only on a full refresh. The callbacks read mClick when tapped, so
        // a later setClick needs no rebind of the listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivBack.setOnClickListener(mCallback53);
            this.ivCommentEmoj.setOnClickListener(mCallback50);
            this.llHotReCom.setOnClickListener(mCallback52);
            this.mboundView3.setOnClickListener(mCallback51);
        }
    }
    /**
     * Dispatches by callback source id. For example, a tap on ivBack fires mCallback53, which has
     * source 4, which calls clickBack. mClick is read once into a local so the null check and the
     * call see the same proxy. With no proxy set, taps do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.calbedor.svideo.ui.video.VideoDetailsFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        switch(sourceId) {
            // Source 1 comes from ivCommentEmoj.
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.setVideoEmojComment();
                }
                break;
            }
            // Source 2 comes from mboundView3.
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.videoComment();
                }
                break;
            }
            // Source 3 comes from llHotReCom.
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onTopicClick();
                }
                break;
            }
            // Source 4 comes from ivBack.
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickBack();
                }
                break;
            }
        }
    }
}
