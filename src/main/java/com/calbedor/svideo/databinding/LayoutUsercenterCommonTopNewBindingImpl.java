/*
 * Binds a person-info object and a click proxy to a user header: it fills counts, honor name, age,
 * city, location and a gender badge, toggles several sections and routes twelve clickable views to
 * the proxy. Each setter stores its variable, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object's lock and updates only what
 * they mark. Listeners are built once in the constructor and attached on a full refresh. Each one
 * calls _internalCallbackOnClick with its own source id, and that method reads the current proxy
 * at click time.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.generated.callback.OnClickListener;

public class LayoutUsercenterCommonTopNewBindingImpl extends LayoutUsercenterCommonTopNewBinding implements OnClickListener.Listener {

    /**
     * sIncludes stays null, so mapBindings receives no included-layout table and fills only the
     * views in this hierarchy.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag go into these fixed slots of the bindings array
        // (26 to 30). The constructor reads them back by the same indexes, so a slot changed here
        // must also change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 26);
        sViewsWithIds.put(R.id.frame_layout, 27);
        sViewsWithIds.put(R.id.person_avatar, 28);
        sViewsWithIds.put(R.id.tv_logout, 29);
        sViewsWithIds.put(R.id.tv_name, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView12;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback79;
    /**
     * Each listener field gets a source id from 1 to 12 in the constructor. The numbers in the
     * field names do not match those ids, so check the id given at construction before changing a
     * mapping.
     */
    private final android.view.View.OnClickListener mCallback86;
    private final android.view.View.OnClickListener mCallback82;
    private final android.view.View.OnClickListener mCallback76;
    private final android.view.View.OnClickListener mCallback75;
    private final android.view.View.OnClickListener mCallback83;
    private final android.view.View.OnClickListener mCallback77;
    private final android.view.View.OnClickListener mCallback84;
    private final android.view.View.OnClickListener mCallback80;
    private final android.view.View.OnClickListener mCallback78;
    private final android.view.View.OnClickListener mCallback85;
    private final android.view.View.OnClickListener mCallback81;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 31-slot array (indexes 0 to 30) with the tagged views and
     * the id-mapped views from sViewsWithIds. The private constructor then casts each slot to its
     * view type.
     */
    public LayoutUsercenterCommonTopNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private LayoutUsercenterCommonTopNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, because no observable field is watched (onFieldChange
        // has no cases), and hands the parent the views it exposes, picked by slot index.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.FrameLayout) bindings[27]
            , (com.calbedor.svideo.widgets.CustomerChangeImageView) bindings[26]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            );
        // Each view reached through a binding tag has its tag reset to null once it is held in a
        // field. Views reached only by id (slots 26 to 30) are left as they are.
        this.clAvatar.setTag(null);
        this.emptyAvatar.setTag(null);
        this.fansLayout.setTag(null);
        this.fansNum.setTag(null);
        this.followLayout.setTag(null);
        this.followNum.setTag(null);
        this.ivQrcode.setTag(null);
        this.ivQrcodeMore.setTag(null);
        this.llContent.setTag(null);
        // Slot 0 is the root ConstraintLayout; the mboundView fields hold tagged views the parent
        // does not expose, each named after its slot index.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.praiseLayout.setTag(null);
        this.praiseNum.setTag(null);
        this.tvAthmno.setTag(null);
        this.tvAthmnoMore.setTag(null);
        this.tvLeft.setTag(null);
        this.tvLocation.setTag(null);
        this.tvRight.setTag(null);
        this.userDesc.setTag(null);
        // setRootTag records this binding on the root view so it can be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback79 = new OnClickListener(this, 5);
        // The id given to each listener is the case label it reaches in _internalCallbackOnClick.
        // For example, id 12 (mCallback86, on praiseLayout) ends in clickEmpty(5).
        mCallback86 = new OnClickListener(this, 12);
        mCallback82 = new OnClickListener(this, 8);
        mCallback76 = new OnClickListener(this, 2);
        mCallback75 = new OnClickListener(this, 1);
        mCallback83 = new OnClickListener(this, 9);
        mCallback77 = new OnClickListener(this, 3);
        mCallback84 = new OnClickListener(this, 10);
        mCallback80 = new OnClickListener(this, 6);
        mCallback78 = new OnClickListener(this, 4);
        mCallback85 = new OnClickListener(this, 11);
        mCallback81 = new OnClickListener(this, 7);
        // This call comes last so the first pass sees every field and listener already set. It
        // also replaces the initial all-ones mDirtyFlags with the full-refresh bit 0x4.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4. executeBindings tests 0x5 for the person-info views and 0x4 for the
     * listeners, so this one bit covers both, and it overwrites any pending 0x1 or 0x2 bits
     * because those are covered too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Schedules a binding pass. Bits set by further calls before that pass runs pile up in
        // mDirtyFlags and are handled together.
        requestRebind();
    }

    /**
     * Returns true from construction until a pass clears mDirtyFlags, and true again after any
     * setter or invalidateAll.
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
     * Dispatches on the variable id: 5 stores the person info and 1 stores the click proxy. Any
     * other id returns false, which tells the caller this layout has no such variable. A value of
     * the wrong type for a matching id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setUserInfo((com.calbedor.svideo.ui.mine.bean.PersonInfo) variable);
        }
        else if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the person info and sets bit 0x1, which with 0x4 makes up the 0x5 mask that refreshes
     * every text, icon and visibility taken from it. A null value is accepted and renders the
     * empty state traced in executeBindings.
     */
    @Override
    public void setUserInfo(@Nullable com.calbedor.svideo.ui.mine.bean.PersonInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable id 5 changed, then schedules the view
        // update.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the click proxy and sets bit 0x2. No view update in executeBindings tests that bit,
     * because the listeners read mClick when tapped, so a new proxy takes effect on the next
     * click.
     */
    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (local field count 0), so there is nothing to react to
     * and the method always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Works in stages: it reads the person info, records each condition's outcome as extra local
     * bits, computes the values that depend on those outcomes, and only then writes to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock. A change that arrives while this pass runs sets fresh
        // bits in mDirtyFlags and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so a setter on another thread cannot swap them
        // partway through the pass. Every other local starts at a default (null, 0 or false) and
        // keeps that default when userInfo is null.
        com.calbedor.svideo.ui.mine.bean.PersonInfo userInfo = mUserInfo;
        java.lang.String userInfoCityname = null;
        java.lang.String userInfoLikedcount = null;
        java.lang.String userInfoAge = null;
        int userInfoGender = 0;
        boolean userInfoIsShowHonorTag = false;
        java.lang.String userInfoFollowingcount = null;
        boolean userInfoIsShowCameraPic = false;
        java.lang.String userInfoHonorName = null;
        java.lang.String userInfoFollowercount = null;
        java.lang.String userInfoLocation = null;
        com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;
        boolean userInfoAgeNotNull = false;
        boolean userInfoGenderIsMale = false;
        boolean userInfoGenderIs3 = false;
        boolean userInfoCitynameNotNull = false;
        boolean userInfoGenderIs0 = false;
        boolean userInfoAgeNotEmpty = false;
        boolean userInfoAgeShown = false;
        boolean userInfoGenderHidden = false;
        java.lang.String userInfoAgeCharAge = null;
        java.lang.String userInfoGenderMaleOrFemale = null;
        android.graphics.drawable.Drawable userInfoGenderManIconOrWomenIcon = null;
        int userInfoIsShowHonorTagViewVISIBLEViewGONE = 0;
        int userInfoIsShowHonorTagViewGONEViewVISIBLE = 0;
        int userInfoIsShowCameraPicViewVISIBLEViewGONE = 0;
        int userInfoCitynameViewVISIBLEViewGONE = 0;
        int userInfoAgeViewVISIBLEViewGONE = 0;
        int userInfoGenderViewGONEViewVISIBLE = 0;

        // Runs when bit 0x1 or 0x4 is set. With a null userInfo nothing is read, so gender stays 0
        // and every flag stays false. In that case emptyAvatar and mboundView12 become GONE,
        // mboundView16 becomes VISIBLE, and the age, city and gender rows are GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.likedcount
                        userInfoLikedcount = userInfo.getLikedcount();
                        // read userInfo.age
                        userInfoAge = userInfo.getAge();
                        // read userInfo.isShowHonorTag
                        userInfoIsShowHonorTag = userInfo.isShowHonorTag();
                        // read userInfo.followingcount
                        userInfoFollowingcount = userInfo.getFollowingcount();
                        // read userInfo.isShowCameraPic
                        userInfoIsShowCameraPic = userInfo.isShowCameraPic();
                        // read userInfo.honorName
                        userInfoHonorName = userInfo.getHonorName();
                        // read userInfo.location
                        userInfoLocation = userInfo.getLocation();
                        // read userInfo.gender
                        userInfoGender = userInfo.getGender();
                        // read userInfo.cityname
                        userInfoCityname = userInfo.getCityname();
                        // read userInfo.followercount
                        userInfoFollowercount = userInfo.getFollowercount();
                    }
                // The bits ORed into the local dirtyFlags here and below record which branch each
                // condition took. Only 0x1000 and 0x2000 are read again, to decide whether the
                // second-stage checks run.
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoIsShowHonorTag) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoIsShowCameraPic) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                        // read (userInfo.age) != (null)
                        userInfoAgeNotNull = (userInfoAge) != (null);
                        // read userInfo.age + "岁"
                        userInfoAgeCharAge = (userInfoAge) + ("岁");
                        // read userInfo.isShowHonorTag ? View.VISIBLE : View.GONE
                        userInfoIsShowHonorTagViewVISIBLEViewGONE = ((userInfoIsShowHonorTag) ? (View.VISIBLE) : (View.GONE));
                        // read userInfo.isShowHonorTag ? View.GONE : View.VISIBLE
                        userInfoIsShowHonorTagViewGONEViewVISIBLE = ((userInfoIsShowHonorTag) ? (View.GONE) : (View.VISIBLE));
                        // read userInfo.isShowCameraPic ? View.VISIBLE : View.GONE
                        userInfoIsShowCameraPicViewVISIBLEViewGONE = ((userInfoIsShowCameraPic) ? (View.VISIBLE) : (View.GONE));
                        // read userInfo.gender == 1
                        userInfoGenderIsMale = (userInfoGender) == (1);
                        // read userInfo.gender == 3
                        userInfoGenderIs3 = (userInfoGender) == (3);
                        // read (userInfo.cityname) != (null)
                        userInfoCitynameNotNull = (userInfoCityname) != (null);
                // Bit 0x1000 marks a non-null age, which is the only case in which its length is
                // measured below; a null age sets 0x800 instead.
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoAgeNotNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoGenderIsMale) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                // Bit 0x2000 marks a gender other than 3, which is the only case that goes on to
                // test gender == 0, since 3 alone already hides the badge.
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoGenderIs3) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoCitynameNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                        // read userInfo.gender == 1 ? "男" : "女"
                        userInfoGenderMaleOrFemale = ((userInfoGenderIsMale) ? ("男") : ("女"));
                        // read userInfo.gender == 1 ? @drawable/man_icon : @drawable/women_icon
                        userInfoGenderManIconOrWomenIcon = AppCompatResources.getDrawable(mboundView8.getContext(), (userInfoGenderIsMale) ? (R.drawable.man_icon) : (R.drawable.women_icon));
                        // read (userInfo.cityname) != (null) ? View.VISIBLE : View.GONE
                        userInfoCitynameViewVISIBLEViewGONE = ((userInfoCitynameNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0x2000L) != 0) {
                        // read userInfo.gender == 0
                        userInfoGenderIs0 = (userInfoGender) == (0);
        }
        // A zero-length age gives false here and keeps the age view hidden. An age such as 25 has
        // length 2 and is shown with the suffix appended.
        if ((dirtyFlags & 0x1000L) != 0) {
                        // read (userInfo.age).length() > 0
                        userInfoAgeNotEmpty = ((userInfoAge != null) ? (userInfoAge.length()) : (0)) > (0);
        }
        // batch finished

        if ((dirtyFlags & 0x5L) != 0) {

                        // read (userInfo.age) != (null) ? (userInfo.age).length() > 0 : false
                        userInfoAgeShown = ((userInfoAgeNotNull) ? (userInfoAgeNotEmpty) : (false));
                        // read userInfo.gender == 3 ? true : userInfo.gender == 0
                        userInfoGenderHidden = ((userInfoGenderIs3) ? (true) : (userInfoGenderIs0));
                // Age is shown only when it is non-null and non-empty, and the gender badge is
                // hidden when gender is 3 or 0. Traced: gender 1 shows the badge with the first
                // label and man_icon, gender 2 shows it with the second label and women_icon, and
                // gender 0 or 3 hides it.
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoAgeShown) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(userInfoGenderHidden) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                        // For a null age the age text still becomes the string null followed by
                        // the suffix, but this visibility is GONE, so that text is not displayed.
                        userInfoAgeViewVISIBLEViewGONE = ((userInfoAgeShown) ? (View.VISIBLE) : (View.GONE));
                        userInfoGenderViewGONEViewVISIBLE = ((userInfoGenderHidden) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

                // Listeners are attached only on a full refresh (bit 0x4), which means the first
                // pass after construction or after invalidateAll. Passes caused by setters leave
                // them in place.
                this.clAvatar.setOnClickListener(mCallback75);
                this.fansLayout.setOnClickListener(mCallback85);
                this.followLayout.setOnClickListener(mCallback84);
                this.ivQrcode.setOnClickListener(mCallback82);
                this.ivQrcodeMore.setOnClickListener(mCallback80);
                this.llContent.setOnClickListener(mCallback77);
                this.praiseLayout.setOnClickListener(mCallback86);
                this.tvAthmno.setOnClickListener(mCallback81);
                this.tvAthmnoMore.setOnClickListener(mCallback79);
                this.tvLeft.setOnClickListener(mCallback76);
                this.tvRight.setOnClickListener(mCallback78);
                this.userDesc.setOnClickListener(mCallback83);
        }
        // Applies all derived values at once. mboundView12 and mboundView16 take opposite
        // visibilities from the same honor-tag flag, so exactly one of the two is visible.
        if ((dirtyFlags & 0x5L) != 0) {

            this.emptyAvatar.setVisibility(userInfoIsShowCameraPicViewVISIBLEViewGONE);
            // fansNum gets followercount and followNum gets followingcount, each set as given, so
            // a null count leaves the text empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fansNum, userInfoFollowercount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followNum, userInfoFollowingcount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, userInfoAgeCharAge);
            this.mboundView10.setVisibility(userInfoAgeViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, userInfoCityname);
            this.mboundView11.setVisibility(userInfoCitynameViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(userInfoIsShowHonorTagViewVISIBLEViewGONE);
            this.mboundView16.setVisibility(userInfoIsShowHonorTagViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userInfoHonorName);
            this.mboundView7.setVisibility(userInfoGenderViewGONEViewVISIBLE);
            // The badge drawable was resolved with mboundView8's own context, so it uses that
            // view's theme.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView8, userInfoGenderManIconOrWomenIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, userInfoGenderMaleOrFemale);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.praiseNum, userInfoLikedcount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, userInfoLocation);
        }
        // batch finished
    }
    /**
     * Single entry point for all twelve listeners. The proxy is read once into a local, and a
     * click is dropped when the proxy is null. Ids 5 to 8 (tvAthmnoMore, ivQrcodeMore, tvAthmno,
     * ivQrcode) all lead to setQRCode.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean clickNotNull;
        // localize variables for thread safety
        com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;
        clickNotNull = ((click) != (null));
        if (clickNotNull) {
            switch(sourceId) {
                // Source id 5 comes from tvAthmnoMore.
                case 5: {
                    click.setQRCode();
                    break;
                }
                // Source id 12 comes from praiseLayout. The argument 5 goes to the proxy
                // unchanged, as 4 does for llContent (id 3).
                case 12: {
                    click.clickEmpty(5);
                    break;
                }
                case 8: {
                    click.setQRCode();
                    break;
                }
                case 2: {
                    click.onLeftClick();
                    break;
                }
                // Source id 1 comes from clAvatar.
                case 1: {
                    click.clickHead();
                    break;
                }
                case 9: {
                    click.clickDes();
                    break;
                }
                case 3: {
                    click.clickEmpty(4);
                    break;
                }
                // Source ids 10 and 11 come from followLayout and fansLayout.
                case 10: {
                    click.goFollow();
                    break;
                }
                case 6: {
                    click.setQRCode();
                    break;
                }
                case 4: {
                    click.onRightClick();
                    break;
                }
                case 11: {
                    click.goFans();
                    break;
                }
                case 7: {
                    click.setQRCode();
                    break;
                }
            }
        }
    }
}
