/*
 * Wires nine clickable views of the person center layout to a PersonCenterFragment.Click handler.
 * There are two groups of buttons, one with plain names and one prefixed activity, and both lead
 * to the same handler methods; for example, userAvatar and activityUseravatar both end in
 * click.userAvatar(). The constructor maps 25 view slots and passes 24 of them to the superclass.
 * It keeps the root LinearLayoutCompat in mboundView0, then makes nine listeners and calls
 * invalidateAll. Bit 0x4 of mDirtyFlags drives attaching the listeners, while bit 0x2 from
 * setClick only marks a pending pass. A tap reaches whatever handler mClick holds at that moment.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class PersonCenterFragmentBindingImpl extends PersonCenterFragmentBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 24. The ten slots 0 to 9 come from binding tags; these are the
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 10);
        sViewsWithIds.put(R.id.appbar_layout, 11);
        sViewsWithIds.put(R.id.collapsing_toolbar, 12);
        sViewsWithIds.put(R.id.user_top_view, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.fragment_toolbar, 15);
        sViewsWithIds.put(R.id.img_msg, 16);
        sViewsWithIds.put(R.id.tv_hintdot, 17);
        sViewsWithIds.put(R.id.activity_toolbar, 18);
        sViewsWithIds.put(R.id.activity_msg, 19);
        sViewsWithIds.put(R.id.activity_tv_hintdot, 20);
        sViewsWithIds.put(R.id.magic_indicator, 21);
        sViewsWithIds.put(R.id.line, 22);
        sViewsWithIds.put(R.id.viewpager, 23);
        sViewsWithIds.put(R.id.person_center_tab_view, 24);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Nine listeners, each built with one source id. The suffix runs from mCallback32 with id 1 to
     * mCallback40 with id 9, so the id is the suffix minus 31.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;

    /**
     * mapBindings fills a 25-entry array, slots 0 to 24, from the tree under root.
     */
    public PersonCenterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The view arguments follow the superclass's alphabetical parameter order, so their slot
     * numbers jump around. For instance, activityAddfriend is slot 7 and activityMsg is slot 19.
     */
    private PersonCenterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.view.View) bindings[22]
            , (com.calbedor.svideo.ui.magicindicator.MagicIndicator) bindings[21]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.calbedor.svideo.ui.mine.view.UserTopView) bindings[13]
            , (androidx.viewpager2.widget.ViewPager2) bindings[23]
            );
        // Clears the binding tags on the tag-located views the superclass exposes; the root's tag
        // is cleared once it is stored.
        this.activityAddfriend.setTag(null);
        this.activityMsgbtn.setTag(null);
        this.activitySetIcon.setTag(null);
        this.activityUseravatar.setTag(null);
        this.addfriends.setTag(null);
        this.backIcon.setTag(null);
        // Slot 0, the root LinearLayoutCompat, has no field in the superclass, so it is kept here.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.msgbtn.setTag(null);
        this.seting.setTag(null);
        this.userAvatar.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 8);
        mCallback37 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 6);
        mCallback35 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback33 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback40 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 9);
        mCallback38 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 7);
        mCallback36 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 5);
        mCallback34 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback32 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 and schedules the first pass, which attaches all nine listeners.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x4. Because 0x4 reattaches every listener, a pending 0x2
     * is covered too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True for any set bit, so a lone 0x2 from setClick reports pending even though
     * executeBindings will change no view for it.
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
     * Accepts id 6 for vm and 1 for click. Any other id returns false, including 4, which this
     * layout has no variable for.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setVm((com.calbedor.svideo.ui.mine.PersonCenterViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model; no bit is set and executeBindings does not read it.
     */
    public void setVm(@Nullable com.calbedor.svideo.ui.mine.PersonCenterViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Sets bit 0x2, notifies property id 1 and schedules a rebind. Trace: flags 0 become 0x2.
     * executeBindings clears them, finds 0x2 & 0x4 == 0 and leaves the listeners as they are. That
     * is enough, since each tap rereads mClick.
     */
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * With zero local fields there are no observed objects, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroing the flags inside the lock means a setClick racing with this pass keeps its bit for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;
        // The constructor's invalidateAll sets this bit, so the first pass attaches all nine
        // listeners; later passes do so only after another invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.activityAddfriend.setOnClickListener(mCallback38);
            this.activityMsgbtn.setOnClickListener(mCallback39);
            this.activitySetIcon.setOnClickListener(mCallback40);
            this.activityUseravatar.setOnClickListener(mCallback37);
            this.addfriends.setOnClickListener(mCallback35);
            this.backIcon.setOnClickListener(mCallback36);
            this.msgbtn.setOnClickListener(mCallback34);
            this.seting.setOnClickListener(mCallback33);
            this.userAvatar.setOnClickListener(mCallback32);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps each source id to a handler method. Ids 1 and 6 go to userAvatar, 2 and 9 to
        // setting, 3 and 8 to msgbtn, and 4 and 7 to addFriends. Id 5 alone goes to backpress, and
        // any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                // A null mClick, before any setClick or after setClick(null), makes the tap a
                // no-op.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.userAvatar();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from seting, id 2; case 9 from activitySetIcon calls this same
                    // method.
                    click.setting();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from msgbtn, id 3; case 8 from activityMsgbtn calls this too.
                    click.msgbtn();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from addfriends, id 4; case 7 from activityAddfriend calls this too.
                    click.addFriends();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Only backIcon, id 5, leads here; no other source id calls backpress.
                    click.backpress();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Case 6 comes from activityUseravatar and calls the same method as case 1
                    // from userAvatar.
                    click.userAvatar();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Case 7 comes from activityAddfriend and shares addFriends with case 4.
                    click.addFriends();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Case 8 comes from activityMsgbtn and shares msgbtn with case 3.
                    click.msgbtn();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment.Click click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Case 9 comes from activitySetIcon and shares setting with case 2 from
                    // seting.
                    click.setting();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
