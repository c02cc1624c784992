/*
 * Implements the publishing-screen binding, which has no binding expressions. The constructor
 * locates every view by id into an indexed array, hands the entries to the base class and
 * schedules one initial pass. executeBindings then only clears the dirty mask, so setVm and
 * invalidateAll change no view. The class gives typed access to the views and accepts the vm
 * variable.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public class ActivityPublicshVideoBindingImpl extends ActivityPublicshVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each of the 26 id-carrying views its own slot, 1 through 26, in the order the ids
        // appear here; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_bar, 1);
        sViewsWithIds.put(R.id.publish_title_ly, 2);
        sViewsWithIds.put(R.id.publish_title_et, 3);
        sViewsWithIds.put(R.id.publish_title_count_tv, 4);
        sViewsWithIds.put(R.id.publish_cover_priview_img, 5);
        sViewsWithIds.put(R.id.publish_cover_select_btn, 6);
        sViewsWithIds.put(R.id.cl_nav_topic, 7);
        sViewsWithIds.put(R.id.cl_nav_topic_heard_image, 8);
        sViewsWithIds.put(R.id.cl_nav_topic_tx, 9);
        sViewsWithIds.put(R.id.cl_nav_topic_select, 10);
        sViewsWithIds.put(R.id.tv_topic_desc, 11);
        sViewsWithIds.put(R.id.rv_topic_list, 12);
        sViewsWithIds.put(R.id.view_line1, 13);
        sViewsWithIds.put(R.id.cl_nav_poi, 14);
        sViewsWithIds.put(R.id.cl_nav_poi_heard_image, 15);
        sViewsWithIds.put(R.id.cl_nav_poi_tx, 16);
        sViewsWithIds.put(R.id.cl_nav_poi_select, 17);
        sViewsWithIds.put(R.id.cl_nav_check, 18);
        sViewsWithIds.put(R.id.cl_nav_check_heard_image, 19);
        sViewsWithIds.put(R.id.cl_nav_check_tx, 20);
        sViewsWithIds.put(R.id.cl_nav_check_select, 21);
        sViewsWithIds.put(R.id.cl_nav_bottom_bar, 22);
        sViewsWithIds.put(R.id.cl_nav_bottom_bar_draft, 23);
        sViewsWithIds.put(R.id.cl_nav_bottom_bar_publish, 24);
        sViewsWithIds.put(R.id.cl_topic_vertical_list, 25);
        sViewsWithIds.put(R.id.rv_topic_vertical_list, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPublicshVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root at 0 plus the 26 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityPublicshVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, so the indexes
        // jump about: clNavBottomBar is slot 22 while navBar is slot 1. Changing a slot number in
        // the static map requires changing the matching cast here too.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (com.calbedor.lib.view.CustomerTextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.calbedor.lib.navbar.CommonNavBar) bindings[1]
            , (com.calbedor.uikit.picture.view.imageview.AHPictureView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.calbedor.svideo.widgets.topic.TopicEditTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[13]
            );
        // Only the root needs its binding tag cleared; the other views were found by id, not by
        // tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the mask's "null" entry; executeBindings clears it without
                // touching any view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until the next executeBindings, since nothing else
     * sets a bit.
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
     * Only variable id 6 is accepted and routed to setVm; any other id returns false and leaves
     * the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setVm((com.calbedor.svideo.ui.publishvideo.PublishVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.ui.publishvideo.PublishVideoViewModel Vm) {
        // Stored for getVm only; no dirty bit is set and no rebind is requested, so assigning a
        // model has no effect on the views.
        this.mVm = Vm;
    }

    // This layout observes no fields, so no field change asks for a rebind.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock keeps the clear atomic with invalidateAll's write; no view work follows because
        // the layout has no expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
