/*
 * Binds a PersonInfo and a UserTopView.ClickProxy to the views of a user-center header. The
 * setters record dirty bits, executeBindings turns the pending bits into text, drawables and
 * visibility, and one click entry point routes every view click to the proxy by source id. The
 * constructor maps the inflated tree into a 31-slot array, clears binding tags, creates twelve
 * click callbacks and calls invalidateAll, so the first pass both registers listeners and fills
 * every field. Bit 0x1 marks a new user, 0x2 a new proxy and 0x4 a full rebind, and mDirtyFlags is
 * swapped and cleared under the instance lock. The proxy is read only when a click arrives, so
 * replacing it needs no view updates.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

/**
 * Implements the generated OnClickListener.Listener so every callback created here funnels into
 * _internalCallbackOnClick with its own source id.
 */
public class LayoutUsercenterCommonTopBindingImpl extends LayoutUsercenterCommonTopBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are merged, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids with no binding expression to fixed slots 24 to 30 of the bindings array,
     * after the expression views in slots 0 to 23, so the super constructor can still pick them
     * out by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 24);
        sViewsWithIds.put(R.id.tv_logout, 25);
        sViewsWithIds.put(R.id.tv_name, 26);
        sViewsWithIds.put(R.id.iv_left_icon, 27);
        sViewsWithIds.put(R.id.tv_left_tip, 28);
        sViewsWithIds.put(R.id.tv_left_percent, 29);
        sViewsWithIds.put(R.id.person_avatar, 30);
    }
    /**
     * Views held only by this class because they carry expressions or listeners but have no id;
     * each comes from the bindings slot that matches its numeric suffix.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView12;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView14;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    /**
     * Each callback field is built once in the constructor with a distinct source id from 1 to 12
     * and attached to its view on the first full bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;

    /**
     * The number 31 must cover every slot index used below, from 0 to 30, or the casts would read
     * past the array.
     */
    public LayoutUsercenterCommonTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private LayoutUsercenterCommonTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observed local fields, which is why onFieldChange can
        // always return false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.calbedor.svideo.widgets.CustomerChangeImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (com.calbedor.lib.view.textview.MediumBoldTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (com.calbedor.lib.view.CustomerTextView) bindings[21]
            );
        // Clearing each tag removes the binding markers left from inflation, so the views carry no
        // stale tag after mapping.
        this.clAvatar.setTag(null);
        this.emptyAvatar.setTag(null);
        this.fansLayout.setTag(null);
        this.fansNum.setTag(null);
        this.followLayout.setTag(null);
        this.followNum.setTag(null);
        this.ivQrcode.setTag(null);
        this.llContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.praiseLayout.setTag(null);
        this.praiseNum.setTag(null);
        this.tvAthmno.setTag(null);
        this.tvLeft.setTag(null);
        this.tvRight.setTag(null);
        // Ties the root view to this binding so a later bind call on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback87 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Source ids match the case labels in _internalCallbackOnClick; for example id 8 is
        // attached to ivQrcode and ends in setQRCode.
        mCallback94 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 8);
        mCallback90 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 4);
        mCallback88 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        mCallback95 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 9);
        mCallback91 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 5);
        mCallback89 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 3);
        mCallback96 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 10);
        mCallback92 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 6);
        mCallback98 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 12);
        mCallback97 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 11);
        mCallback93 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 7);
        // Must run last, once all views and callbacks exist, because the pass it schedules sets
        // listeners on the views using these callbacks.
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
     * Stores the user before setting bit 0x1 so the rebind it requests reads the new value; null
     * is allowed and shows empty texts with the gender, age, city and honor rows hidden.
     */
    public void setUserInfo(@Nullable com.calbedor.svideo.ui.mine.bean.PersonInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Only bit 0x2 is set, and no step in executeBindings tests it, because the click handlers
     * read mClick at click time.
     */
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults stand in when userInfo is null: gender 0, age and city null and both flags
        // false, which hides the gender, age, city, honor and empty-avatar views.
        boolean userInfoShowCameraPic = false;
        boolean userInfoShowHonorTag = false;
        boolean userInfoAgeNotNull = false;
        boolean userInfoGenderMale = false;
        boolean userInfoGenderThree = false;
        boolean userInfoCitynameNotNull = false;
        boolean genderHidden = false;
        boolean ageShown = false;
        java.lang.String userInfoAgeSuffix = null;
        com.calbedor.svideo.ui.mine.bean.PersonInfo userInfo = mUserInfo;
        android.graphics.drawable.Drawable genderDrawable = null;
        java.lang.String userInfoCityname = null;
        java.lang.String userInfoLikedcount = null;
        java.lang.String userInfoAge = null;
        java.lang.String userInfoHonorName = null;
        java.lang.String userInfoFollowingcount = null;
        java.lang.String userInfoDesc = null;
        int userInfoGender = 0;
        int honorTagVisibility = 0;
        int emptyAvatarVisibility = 0;
        int citynameVisibility = 0;
        java.lang.String genderText = null;
        java.lang.String userInfoFollowercount = null;
        int ageVisibility = 0;
        int genderVisibility = 0;

        // Mask 0x5 means the user changed or a full rebind is pending; every user-derived value is
        // computed only inside such a branch.
        if ((dirtyFlags & 0x5L) != 0) {



                if (userInfo != null) {
                    // read userInfo.showHonorTag
                    userInfoShowHonorTag = userInfo.isShowHonorTag();
                    // read userInfo.desc
                    userInfoDesc = userInfo.getDesc();
                    // read userInfo.cityname
                    userInfoCityname = userInfo.getCityname();
                    // read userInfo.showCameraPic
                    userInfoShowCameraPic = userInfo.isShowCameraPic();
                    // read userInfo.followercount
                    userInfoFollowercount = userInfo.getFollowercount();
                    // read userInfo.likedcount
                    userInfoLikedcount = userInfo.getLikedcount();
                    // read userInfo.followingcount
                    userInfoFollowingcount = userInfo.getFollowingcount();
                    // read userInfo.gender
                    userInfoGender = userInfo.getGender();
                    // read userInfo.age
                    userInfoAge = userInfo.getAge();
                    // read userInfo.honorName
                    userInfoHonorName = userInfo.getHonorName();
                }
            // These blocks OR branch-choice bits into the local copy only; of them, only 0x8000
            // and 0x4000 are tested again later in this method.
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoShowHonorTag) {
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoShowCameraPic) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read userInfo.age != null
            userInfoAgeNotNull = userInfoAge != null;
            // read (userInfo.age) + ("岁")
            userInfoAgeSuffix = (((userInfoAge) + ("岁")));
            // read userInfo.showHonorTag ? View.VISIBLE : View.GONE
            honorTagVisibility = ((userInfoShowHonorTag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read userInfo.showCameraPic ? View.VISIBLE : View.GONE
            emptyAvatarVisibility = ((userInfoShowCameraPic) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read userInfo.gender == 1
            userInfoGenderMale = userInfoGender == 1;
            // read userInfo.gender == 3
            userInfoGenderThree = userInfoGender == 3;
            // read userInfo.cityname != null
            userInfoCitynameNotNull = userInfoCityname != null;
            // Age null takes bit 0x2000, so the length check keyed to 0x4000 is skipped and the
            // null age never reaches length().
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoAgeNotNull) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Gender 1 picks the man icon and the first text literal; every other value, including
            // 0 and 3, picks the women icon and the second literal, though 0 and 3 then hide the
            // row.
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoGenderMale) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoGenderThree) {
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // City null sets 0x800 and the city view is set to GONE; any non-null value, even
            // empty, leaves it VISIBLE.
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoCitynameNotNull) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
            // read userInfo.gender == 1 ? R.drawable.man_icon : R.drawable.women_icon
            genderDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView16.getContext(), ((userInfoGenderMale) ? (R.drawable.man_icon) : (R.drawable.women_icon)));
            // read userInfo.gender == 1 ? "男" : "女"
            genderText = ((userInfoGenderMale) ? ("男") : ("女"));
            // read userInfo.cityname != null ? View.VISIBLE : View.GONE
            citynameVisibility = ((userInfoCitynameNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // read userInfo.gender == 0, only needed when gender is not 3
        if ((dirtyFlags & 0x8000L) != 0) {
            // Runs only when gender is not 3, so a gender of 3 keeps false here and is forced to
            // hidden just below.
            genderHidden = userInfoGender == 0;
        }
        // read userInfo.age.length() > 0, only needed when age is not null
        if ((dirtyFlags & 0x4000L) != 0) {
            // Length is checked only for a non-null age; for example "25" gives length 2, so
            // ageShown becomes true.
            ageShown = ((userInfoAge != null) ? (userInfoAge.length()) : (0)) > 0;
        }

        // Joins the two-stage results: gender 3 or 0 hides the gender row, 1 or 2 shows it; age
        // null or empty hides the age view.
        if ((dirtyFlags & 0x5L) != 0) {
            // read userInfo.age != null ? userInfo.age.length() > 0 : false
            ageShown = ((userInfoAgeNotNull) ? (ageShown) : (false));
            // read userInfo.gender == 3 ? true : userInfo.gender == 0
            genderHidden = ((userInfoGenderThree) ? (true) : (genderHidden));
            if((dirtyFlags & 0x5L) != 0) {
                if(ageShown) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(genderHidden) {
                        dirtyFlags |= 0x40000L;
                } else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Age view example: age "25" is shown with the suffix appended, while a null age is
            // hidden even though its text becomes "null" plus the suffix.
            ageVisibility = ((ageShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Inverted on purpose, since genderHidden true means GONE.
            genderVisibility = ((genderHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Listeners are set only on a full rebind (bit 0x4), which invalidateAll from the
        // constructor guarantees at least once.
        if ((dirtyFlags & 0x4L) != 0) {
            // Register OnClickListener
            this.clAvatar.setOnClickListener(mCallback98);
            this.fansLayout.setOnClickListener(mCallback91);
            this.followLayout.setOnClickListener(mCallback90);
            this.ivQrcode.setOnClickListener(mCallback94);
            this.llContent.setOnClickListener(mCallback89);
            this.mboundView1.setOnClickListener(mCallback87);
            this.mboundView14.setOnClickListener(mCallback95);
            this.mboundView2.setOnClickListener(mCallback88);
            this.praiseLayout.setOnClickListener(mCallback92);
            this.tvAthmno.setOnClickListener(mCallback93);
            this.tvLeft.setOnClickListener(mCallback96);
            this.tvRight.setOnClickListener(mCallback97);
        }

        // Applies all user-derived values together; with a null user every text is set to null and
        // each visibility takes its default from the branches above.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fansNum, userInfoFollowercount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followNum, userInfoFollowingcount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.praiseNum, userInfoLikedcount);
        
            this.emptyAvatar.setVisibility(emptyAvatarVisibility);
            this.mboundView12.setVisibility(honorTagVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, userInfoHonorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, userInfoDesc);
            this.mboundView15.setVisibility(genderVisibility);
            // The drawable is resolved with the gender view's own context, so themed resources
            // follow that view.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView16, genderDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, genderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, userInfoAgeSuffix);
            this.mboundView18.setVisibility(ageVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, userInfoCityname);
            this.mboundView19.setVisibility(citynameVisibility);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is mboundView1; it reports clickEmpty with 2.
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickEmpty(2);
                }
                break;
            }
            // Source 2 is mboundView2; it reports clickEmpty with 3.
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickEmpty(3);
                }
                break;
            }
            // Source 3 is llContent; it reports clickEmpty with 4.
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickEmpty(4);
                }
                break;
            }
            // Source 4 is followLayout and opens the follow list through goFollow.
            case 4: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.goFollow();
                }
                break;
            }
            // Source 5 is fansLayout and calls goFans.
            case 5: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.goFans();
                }
                break;
            }
            // Source 6 is praiseLayout; it reports clickEmpty with 5.
            case 6: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickEmpty(5);
                }
                break;
            }
            // Source 7 is tvAthmno; it and source 8 both end in setQRCode.
            case 7: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.setQRCode();
                }
                break;
            }
            // Source 8 is ivQrcode.
            case 8: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.setQRCode();
                }
                break;
            }
            // Source 9 is mboundView14, the view that shows the description text, and calls
            // clickDes.
            case 9: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickDes();
                }
                break;
            }
            // Source 10 is tvLeft and calls onLeftClick.
            case 10: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onLeftClick();
                }
                break;
            }
            // Source 11 is tvRight and calls onRightClick.
            case 11: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRightClick();
                }
                break;
            }
            // Source 12 is the clAvatar container and calls clickHead.
            case 12: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calbedor.svideo.ui.mine.view.UserTopView.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickHead();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
