/*
 * Binds one video item's controller layout to a VideoInfoBean, a position and a ClickProxy. The
 * view tree is mapped into a 59-slot array and handed to the superclass, and eight click listeners
 * are created that report back through _internalCallbackOnClick with a numeric source id. The
 * three setters store their value, set a bit in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, then pushes the bean's location and banner fields into
 * two text views and an image view. Listeners are attached only on the full-invalidate pass that
 * the constructor starts, and every access to mDirtyFlags is synchronized on this.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

/**
 * Implementing the callback Listener interface lets each callback object created in the
 * constructor call _internalCallbackOnClick on this binding with its own source id.
 */
public class ViewControllerLayoutBindingImpl extends ViewControllerLayoutBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array, covering indices 12 to 58; slots 0
        // to 11 are filled by mapBindings from layout tags instead, which is why the constructor
        // clears exactly those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_coming_soon, 12);
        sViewsWithIds.put(R.id.double_click_view, 13);
        sViewsWithIds.put(R.id.bg_view, 14);
        sViewsWithIds.put(R.id.ll_bottom_content, 15);
        sViewsWithIds.put(R.id.iv_model_icon, 16);
        sViewsWithIds.put(R.id.tv_model_desc1, 17);
        sViewsWithIds.put(R.id.tv_model_desc2, 18);
        sViewsWithIds.put(R.id.car_new_view, 19);
        sViewsWithIds.put(R.id.tvNickname, 20);
        sViewsWithIds.put(R.id.uilib_expand_text_view, 21);
        sViewsWithIds.put(R.id.uilib_expandable_text, 22);
        sViewsWithIds.put(R.id.ll_location, 23);
        sViewsWithIds.put(R.id.ll_secret_video, 24);
        sViewsWithIds.put(R.id.template_comment_view, 25);
        sViewsWithIds.put(R.id.rl_seek_bar_content, 26);
        sViewsWithIds.put(R.id.tv_bottom_black, 27);
        sViewsWithIds.put(R.id.bottom_seek_progress, 28);
        sViewsWithIds.put(R.id.bottom_seek_long_progress, 29);
        sViewsWithIds.put(R.id.pbLoading, 30);
        sViewsWithIds.put(R.id.tv_tab_black, 31);
        sViewsWithIds.put(R.id.ll_right_content, 32);
        sViewsWithIds.put(R.id.tv_focus_guide, 33);
        sViewsWithIds.put(R.id.rl_focus, 34);
        sViewsWithIds.put(R.id.iv_user_avatar, 35);
        sViewsWithIds.put(R.id.lottie_animation_head_focus, 36);
        sViewsWithIds.put(R.id.iv_raise, 37);
        sViewsWithIds.put(R.id.iv_raise_select, 38);
        sViewsWithIds.put(R.id.tv_raise, 39);
        sViewsWithIds.put(R.id.lottie_animation_view, 40);
        sViewsWithIds.put(R.id.tv_raise_guide, 41);
        sViewsWithIds.put(R.id.iv_common, 42);
        sViewsWithIds.put(R.id.tv_common, 43);
        sViewsWithIds.put(R.id.tv_common_num, 44);
        sViewsWithIds.put(R.id.iv_share, 45);
        sViewsWithIds.put(R.id.tv_share, 46);
        sViewsWithIds.put(R.id.iv_music, 47);
        sViewsWithIds.put(R.id.fl_add_common_anim, 48);
        sViewsWithIds.put(R.id.tv_share_guide, 49);
        sViewsWithIds.put(R.id.ll_time, 50);
        sViewsWithIds.put(R.id.tv_left_time, 51);
        sViewsWithIds.put(R.id.tv_right_time, 52);
        sViewsWithIds.put(R.id.ll_top_num, 53);
        sViewsWithIds.put(R.id.tv_topic_num1, 54);
        sViewsWithIds.put(R.id.tv_topic_num2, 55);
        sViewsWithIds.put(R.id.common_raise_view, 56);
        // iv_loading is resolved from another module's R class; every other id comes from this
        // module's R.
        sViewsWithIds.put(com.calbedor.share.R.id.iv_loading, 57);
        sViewsWithIds.put(R.id.error_layout, 58);
    }
    // views
    @Nullable
    private final com.calbedor.svideo.widgets.CustomRoundAngleImageView mboundView11;
    /**
     * Slot 3 of the bindings array; executeBindings writes the banner's contentDes into it.
     */
    @NonNull
    private final android.widget.TextView mboundView111;
    /**
     * Slot 5 of the bindings array; clicks on it go through callback id 3 and reach onAuthorClick.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    /**
     * Each callback field wraps this binding with one source id, and the field suffix does not
     * match that id, for example mCallback85 carries id 3 and mCallback83 carries id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback85;
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback84;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback83;

    /**
     * mapBindings walks root and fills an array of 59 entries (indices 0 to 58), which the private
     * constructor then casts slot by slot.
     */
    public ViewControllerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order exactly, since a slot in
     * the wrong position throws ClassCastException. The 0 is the count of observable local fields,
     * which matches onFieldChange always returning false.
     */
    private ViewControllerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.widget.SeekBar) bindings[29]
            , (android.widget.SeekBar) bindings[28]
            , (com.calbedor.svideo.ui.home.view.CarSeriesNewView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.calbedor.svideo.ui.home.view.CommentRaiseView) bindings[56]
            , (com.calbedor.svideo.ui.home.view.DoubleClickHeartView) bindings[13]
            , (com.calbedor.lib.view.GYErrorLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[45]
            , (com.calbedor.lib.view.widgets.CircleHeadImageView) bindings[35]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[53]
            , (com.airbnb.lottie.LottieAnimationView) bindings[36]
            , (com.airbnb.lottie.LottieAnimationView) bindings[40]
            , (com.calbedor.svideo.ui.home.view.VideoLoadingProgressbar) bindings[30]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (com.calbedor.svideo.ui.home.view.TemplateCommentView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (com.calbedor.svideo.ui.expandview.ExpandableTextView) bindings[21]
            , (com.calbedor.svideo.widgets.topic.VideoLinkCollapseTextView) bindings[22]
            );
        // The layout's binding tags were needed only by mapBindings to find slots 0 to 11, and
        // clearing them leaves each view's tag free.
        this.clRootView.setTag(null);
        this.ivHeadFocus.setTag(null);
        this.ivHeadImage.setTag(null);
        this.llCommon.setTag(null);
        this.llModelLayout.setTag(null);
        this.llOperationLocation.setTag(null);
        this.llRaiseLayout.setTag(null);
        this.llShare.setTag(null);
        this.mboundView11 = (com.calbedor.svideo.widgets.CustomRoundAngleImageView) bindings[2];
        this.mboundView11.setTag(null);
        this.mboundView111 = (android.widget.TextView) bindings[3];
        this.mboundView111.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView3.setTag(null);
        this.rvPublishLocation.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback85 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback89 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 7);
        mCallback86 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback90 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 8);
        mCallback87 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 5);
        mCallback84 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        mCallback88 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 6);
        mCallback83 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        // This must run after all eight callbacks exist, because the pass it requests attaches
        // them to their views. It also replaces the all-ones initial flag value with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only bit 3 stays set. Because 0x8 & 0x9 =
                // 0x8 and 0x8 & 0x8 = 0x8, both branches in executeBindings run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value held before
            // invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 6, 3 and 1 match the ones the setters pass to notifyPropertyChanged. An unknown
        // id returns false without touching state, and a value of the wrong type throws
        // ClassCastException from the cast.
        if (6 == variableId) {
            setVm((com.calbedor.lib.bean.VideoInfoBean) variable);
        }
        else if (3 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.home.view.ControllerView.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which makes the next executeBindings re-read location and banner from the new
     * bean; null is allowed and blanks those views.
     */
    public void setVm(@Nullable com.calbedor.lib.bean.VideoInfoBean Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, but executeBindings has no branch keyed on that bit alone. The position is
     * read only when a click is dispatched.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4. No binding step depends on it because the listeners read mClick at click time,
     * so a new proxy takes effect without reattaching listeners.
     */
    public void setClick(@Nullable com.calbedor.svideo.ui.home.view.ControllerView.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and triggers another pass, rather than having its bits cleared here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.lib.bean.VideoInfoBean vm = mVm;
        java.lang.Integer position = mPosition;
        java.lang.String vmVwBannerImageUrl = null;
        com.calbedor.svideo.ui.home.view.ControllerView.ClickProxy click = mClick;
        com.calbedor.lib.bean.VideoWorkBanner vmVwBanner = null;
        java.lang.String vmLocation = null;
        java.lang.String vmVwBannerContentDes = null;

        // Mask 0x9 means either vm changed or a full invalidate is pending. For example, after
        // setVm alone the flags are 0x1 and 0x1 & 0x9 = 0x1, so the fields are read; after
        // setPosition alone they are 0x2 and 0x2 & 0x9 = 0, so this is skipped.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null vm, or a bean whose banner is null, the strings stay null and the
                // views below are set with null values.
                if (vm != null) {
                    // read vm.location
                    vmLocation = vm.getLocation();
                    // read vm.vwBanner
                    vmVwBanner = vm.getVwBanner();
                }


                if (vmVwBanner != null) {
                    // read vm.vwBanner.imageUrl
                    vmVwBannerImageUrl = vmVwBanner.getImageUrl();
                    // read vm.vwBanner.contentDes
                    vmVwBannerContentDes = vmVwBanner.getContentDes();
                }
        }
        // Listeners are attached only on a full invalidate, because they read mClick, mPosition
        // and mVm when a click fires rather than capturing them here.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivHeadFocus.setOnClickListener(mCallback87);
            this.ivHeadImage.setOnClickListener(mCallback86);
            this.llCommon.setOnClickListener(mCallback89);
            this.llModelLayout.setOnClickListener(mCallback83);
            this.llOperationLocation.setOnClickListener(mCallback84);
            this.llRaiseLayout.setOnClickListener(mCallback88);
            this.llShare.setOnClickListener(mCallback90);
            this.mboundView3.setOnClickListener(mCallback85);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Loads the banner image URL into slot 2 and passes a null placeholder drawable.
            com.calbedor.svideo.ui.binding_adapter.CommonBindingAdapter.imageUrl(this.mboundView11, vmVwBannerImageUrl, (android.graphics.drawable.Drawable)null);
            // Slot 3 shows the banner description, and rvPublishLocation in slot 6 shows the
            // bean's location string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView111, vmVwBannerContentDes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPublishLocation, vmLocation);
        }
    }
    /**
     * Each callback forwards the current bean and position to the ClickProxy. If no proxy is set,
     * a click does nothing, while vm and position are passed through even when they are null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.calbedor.svideo.ui.home.view.ControllerView.ClickProxy callbackVarclick = mClick;
        // position
        java.lang.Integer position = mPosition;
        // vm
        com.calbedor.lib.bean.VideoInfoBean vm = mVm;

        // Source id to view: 1 llOperationLocation, 2 llModelLayout, 3 mboundView3, 4 ivHeadImage,
        // 5 ivHeadFocus, 6 llRaiseLayout, 7 llCommon, 8 llShare. Any other id matches no case and
        // is ignored.
        switch(sourceId) {
            case 1: {
                if (callbackVarclick != null) {
                    callbackVarclick.onClickOperationLocation(vm, position);
                }
                break;
            }
            case 6: {
                if (callbackVarclick != null) {
                    callbackVarclick.onClickRaise(vm, position);
                }
                break;
            }
            case 2: {
                if (callbackVarclick != null) {
                    callbackVarclick.onModelClick(vm, position);
                }
                break;
            }
            case 3: {
                if (callbackVarclick != null) {
                    callbackVarclick.onAuthorClick(vm, position);
                }
                break;
            }
            case 4: {
                if (callbackVarclick != null) {
                    callbackVarclick.onClickFocusLayout(vm, position);
                }
                break;
            }
            case 5: {
                if (callbackVarclick != null) {
                    callbackVarclick.onClickAddFocus(vm, position);
                }
                break;
            }
            case 7: {
                if (callbackVarclick != null) {
                    callbackVarclick.onClickCommon(vm, position);
                }
                break;
            }
            case 8: {
                if (callbackVarclick != null) {
                    callbackVarclick.onClickShare(vm, position);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): position
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
