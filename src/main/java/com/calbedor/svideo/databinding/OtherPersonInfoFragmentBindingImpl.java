/*
 * Binds five clickable views of the other-person info layout to a Click handler and forwards each
 * tap to one of its methods. The constructor fills a 15-slot view array, hands the views to the
 * superclass, clears their binding tags, builds four click listeners that each carry a source id,
 * and calls invalidateAll. The bits in mDirtyFlags are guarded by synchronizing on this and decide
 * what executeBindings redoes. Only the full-invalidate bit 0x8 attaches the listeners. The
 * listeners read mClick at tap time, so setClick changes what a tap does without reattaching
 * anything.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class OtherPersonInfoFragmentBindingImpl extends OtherPersonInfoFragmentBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    /**
     * Null because no other layouts are included; mapBindings receives it as is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 through 14 of the bindings array; slots 0 to 4 are found from the
     * views' binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 5);
        sViewsWithIds.put(R.id.collapsing_toolbar, 6);
        sViewsWithIds.put(R.id.user_top_view, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iv_user_avatar, 9);
        sViewsWithIds.put(R.id.magic_indicator, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.viewpager, 12);
        sViewsWithIds.put(R.id.info_layout, 13);
        sViewsWithIds.put(R.id.block_show_text, 14);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback128;
    /**
     * Each listener is made once in the constructor and set on its view by executeBindings. The
     * field suffix is not the source id: mCallback125 carries id 1 and goes on back.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback126;
    @Nullable
    private final android.view.View.OnClickListener mCallback127;
    @Nullable
    private final android.view.View.OnClickListener mCallback125;

    /**
     * mapBindings walks the tree under root and fills a 15-entry array, indices 0 through 14,
     * which the private constructor unpacks.
     */
    public OtherPersonInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass expects, in the superclass's parameter order; a
     * swapped index would hand a wrong view to a field. The 0 is the local field count, so no
     * observable fields are tracked.
     */
    private OtherPersonInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.view.View) bindings[11]
            , (com.calbedor.svideo.ui.magicindicator.MagicIndicator) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.calbedor.lib.view.CustomerTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.calbedor.svideo.ui.mine.view.UserTopView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            );
        // Clears the binding tags on the five views located by tag, slots 0 to 4, so they keep no
        // tag once bound.
        this.back.setTag(null);
        this.coordinator.setTag(null);
        this.moreLayout.setTag(null);
        this.topSecondBtn.setTag(null);
        this.topSecondShareBtn.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback128 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback126 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback127 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback125 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8 and schedules the first executeBindings, which attaches these listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, replacing the all-ones start value and any pending 0x4 with just
     * 0x8. Nothing is lost, since 0x8 reattaches every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. This includes 0x4 after setClick, even though
     * executeBindings does no view work for that bit alone.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by variable id: 4 is user, 6 is vm and 1 is click. Any other id returns false so the
     * caller knows this layout lacks it. A value of the wrong type for a known id throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setUser((com.calbedor.svideo.ui.mine.bean.PersonInfo) variable);
        }
        else if (6 == variableId) {
            setVm((com.calbedor.svideo.ui.mine.model.OtherPersonInfoViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the user; no dirty bit is set, no rebind is requested, and executeBindings never
     * reads it.
     */
    public void setUser(@Nullable com.calbedor.svideo.ui.mine.bean.PersonInfo User) {
        this.mUser = User;
    }

    /**
     * Like setUser, this only stores the view model.
     */
    public void setVm(@Nullable com.calbedor.svideo.ui.mine.model.OtherPersonInfoViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Sets bit 0x4, notifies property id 1 (the click variable id) and schedules a rebind. Trace:
     * with flags at 0, setClick leaves them at 0x4. executeBindings then finds 0x4 & 0x8 == 0 and
     * touches no view. The next tap still reaches the new handler because the callbacks read
     * mClick when fired.
     */
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * With zero local fields nothing is observed, so no field change ever causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a setter that runs meanwhile leaves its bit
     * for the next pass instead of losing it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment.Click click = mClick;
        // The constructor's invalidateAll sets this bit, so the first pass attaches all four
        // listeners; later passes do so only after another invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.back.setOnClickListener(mCallback125);
            this.moreLayout.setOnClickListener(mCallback126);
            this.topSecondBtn.setOnClickListener(mCallback128);
            this.topSecondShareBtn.setOnClickListener(mCallback127);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id each listener was built with; an id outside 1 to 4 matches
        // no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment.Click click = mClick;


                // A null mClick, before any setClick or after setClick(null), makes the tap a
                // no-op.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.back();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment.Click click = mClick;


                // Same null guard for the moreLayout tap.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.moreAction();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from topSecondShareBtn, whose listener carries id 3.
                    click.shareUserInfoUrl();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from topSecondBtn, whose listener carries id 4.
                    click.setAttention();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
