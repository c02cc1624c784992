/*
 * Concrete binding for include_comment_layout that feeds a CommentViewModel's adapter into
 * rvComment and routes taps on the close, input and emoji views to a ClickProxy. setVm, setClick
 * and the adapter-field observer set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, re-reads the adapter when the model or its field changed, and
 * installs the click listeners only on a full invalidation. Taps reach _internalCallbackOnClick
 * through three shared listener objects, each carrying a source id that selects the proxy method.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public class IncludeCommentLayoutBindingImpl extends IncludeCommentLayoutBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 4 (the root, ivClose,
        // rvComment, tvInput and ivEmoji) are found by their tags instead, so mapBindings needs 18
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top, 5);
        sViewsWithIds.put(R.id.car_series_new_view, 6);
        sViewsWithIds.put(R.id.ll_operation_location, 7);
        sViewsWithIds.put(R.id.iv_operation_location, 8);
        sViewsWithIds.put(R.id.tv_operation_location, 9);
        sViewsWithIds.put(R.id.ll_model_layout, 10);
        sViewsWithIds.put(R.id.iv_model_icon, 11);
        sViewsWithIds.put(R.id.tv_model_desc1, 12);
        sViewsWithIds.put(R.id.tv_model_desc2, 13);
        sViewsWithIds.put(R.id.tv_comment_count, 14);
        sViewsWithIds.put(R.id.template_comment_view, 15);
        sViewsWithIds.put(R.id.rl_loading_progress, 16);
        sViewsWithIds.put(R.id.lin_comment_bottom, 17);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback72;
    /**
     * Each listener forwards to _internalCallbackOnClick with the id it was built with:
     * mCallback71 carries 1, mCallback72 carries 2, and mCallback73 carries 3.
     */
    private final android.view.View.OnClickListener mCallback73;
    private final android.view.View.OnClickListener mCallback71;

    public IncludeCommentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private IncludeCommentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for the model's adapter field.
        super(bindingComponent, root, 1
            , (com.calbedor.svideo.ui.home.view.CarSeriesNewView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (com.calbedor.svideo.widgets.CustomRoundAngleImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.calbedor.svideo.ui.home.view.TemplateCommentView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            );
        this.conRoot.setTag(null);
        this.ivClose.setTag(null);
        this.ivEmoji.setTag(null);
        this.rvComment.setTag(null);
        this.tvInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback73 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        // The listeners must exist before the first binding pass reads them, and invalidateAll is
        // what requests that pass.
        mCallback71 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) alone matches both the 0xb mask for the adapter and the 0x8 test
                // for listeners, so a full pass does all the work.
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
        // Variable id 6 selects the model and id 1 the click proxy, matching the id each setter
        // reports to notifyPropertyChanged. Other ids return false.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.CommentViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.comment.CommentBottomFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.CommentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.comment.CommentBottomFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 2 (0x4) lies outside both 0xb and 0x8, so a new proxy triggers a pass that
            // changes no view. The proxy is read at tap time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAdapter((androidx.databinding.ObservableField<com.calbedor.svideo.ui.comment.adapter.CommentAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAdapter(androidx.databinding.ObservableField<com.calbedor.svideo.ui.comment.adapter.CommentAdapter> VmAdapter, int fieldId) {
        // Only the whole-object change id 0 marks the adapter dirty. Other ids return false and
        // are ignored.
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
            // Taking and zeroing the flags under the lock lets changes made during this pass set
            // new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<com.calbedor.svideo.ui.comment.adapter.CommentAdapter> vmAdapter = null;
        com.calbedor.svideo.state.CommentViewModel vm = mVm;
        com.calbedor.svideo.ui.comment.CommentBottomFragment.ClickProxy click = mClick;
        com.calbedor.svideo.ui.comment.adapter.CommentAdapter vmAdapterGet = null;

        // Example: setVm sets 0x2, and 0x2 & 0xb is non-zero, so the new model's adapter field is
        // registered and read. setClick's 0x4 gives 0x4 & 0xb of zero, so this block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {


                if (vm != null) {
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }
                // Registering the new field, or null, releases the observer on any earlier model's
                // field, so changes there stop setting flag 0.
                updateRegistration(0, vmAdapter);


                if (vmAdapter != null) {
                    // read vm.adapter.get()
                    vmAdapterGet = vmAdapter.get();
                }
        }
        // Listeners are attached only on a full invalidation. Afterwards the views keep these same
        // listener objects, and each one looks up mClick when tapped.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivClose.setOnClickListener(mCallback71);
            this.ivEmoji.setOnClickListener(mCallback73);
            this.tvInput.setOnClickListener(mCallback72);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.initRecyclerViewWithLinearLayoutManager(this.rvComment, vmAdapterGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.adapter
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.calbedor.svideo.ui.comment.CommentBottomFragment.ClickProxy click = mClick;



        // Source ids come from the listener constructors: 1 is ivClose calling close(), 2 is
        // tvInput calling comment(), and 3 is ivEmoji calling commentEmoji(). A null proxy makes
        // each tap do nothing, and any other id matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.close();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.comment();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.commentEmoji();
                }
                break;
            }
        }
    }
}
