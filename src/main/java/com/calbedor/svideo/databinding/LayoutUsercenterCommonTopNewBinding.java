/*
 * Declares the typed views and bindable variables of the layout_usercenter_common_top_new layout
 * and gives static entry points that inflate or attach that layout through the data binding
 * runtime. The abstract setters for the user and the click proxy leave the rebind logic to a
 * concrete subclass, while the getters only return the stored fields. Each inflate and bind
 * overload without a component passes the default component on to the overload that takes one.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.bean.PersonInfo;
import com.calbedor.svideo.ui.mine.view.UserTopView;
import com.calbedor.svideo.widgets.CustomerChangeImageView;

/**
 * Subclasses receive every view already resolved and pass them to the protected constructor, which
 * stores them in public final fields.
 */
public abstract class LayoutUsercenterCommonTopNewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final LinearLayoutCompat emptyAvatar;

  @NonNull
  public final LinearLayoutCompat fansLayout;

  @NonNull
  public final TextView fansNum;

  @NonNull
  public final LinearLayoutCompat followLayout;

  @NonNull
  public final TextView followNum;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CustomerChangeImageView ivCover;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivQrcodeMore;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatImageView personAvatar;

  @NonNull
  public final LinearLayoutCompat praiseLayout;

  @NonNull
  public final TextView praiseNum;

  @NonNull
  public final AppCompatTextView tvAthmno;

  @NonNull
  public final AppCompatTextView tvAthmnoMore;

  @NonNull
  public final LinearLayoutCompat tvLeft;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRight;

  @NonNull
  public final TextView userDesc;

  /**
   * Protected so a subclass setter can store the value before asking for a rebind; getUserInfo
   * returns this field as it is.
   */
  @Bindable
  protected PersonInfo mUserInfo;

  /**
   * The click proxy that subclass click handling is expected to call; getClick only returns it.
   */
  @Bindable
  protected UserTopView.ClickProxy mClick;

  /**
   * The order of the view parameters must match the order in which a subclass pulls them from its
   * bindings array, since none are checked by id here.
   */
  protected LayoutUsercenterCommonTopNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAvatar, LinearLayoutCompat emptyAvatar,
      LinearLayoutCompat fansLayout, TextView fansNum, LinearLayoutCompat followLayout,
      TextView followNum, FrameLayout frameLayout, CustomerChangeImageView ivCover,
      ImageView ivQrcode, ImageView ivQrcodeMore, LinearLayoutCompat llContent,
      AppCompatImageView personAvatar, LinearLayoutCompat praiseLayout, TextView praiseNum,
      AppCompatTextView tvAthmno, AppCompatTextView tvAthmnoMore, LinearLayoutCompat tvLeft,
      TextView tvLocation, AppCompatTextView tvLogout, AppCompatTextView tvName,
      AppCompatTextView tvRight, TextView userDesc) {
    // The local field count goes to ViewDataBinding, which uses it to size its tracking of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAvatar = clAvatar;
    this.emptyAvatar = emptyAvatar;
    this.fansLayout = fansLayout;
    this.fansNum = fansNum;
    this.followLayout = followLayout;
    this.followNum = followNum;
    this.frameLayout = frameLayout;
    this.ivCover = ivCover;
    this.ivQrcode = ivQrcode;
    this.ivQrcodeMore = ivQrcodeMore;
    this.llContent = llContent;
    this.personAvatar = personAvatar;
    this.praiseLayout = praiseLayout;
    this.praiseNum = praiseNum;
    this.tvAthmno = tvAthmno;
    this.tvAthmnoMore = tvAthmnoMore;
    this.tvLeft = tvLeft;
    this.tvLocation = tvLocation;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvRight = tvRight;
    this.userDesc = userDesc;
  }

  /**
   * Abstract because updating the stored field, the dirty state and the rebind request belongs to
   * the concrete binding.
   */
  public abstract void setUserInfo(@Nullable PersonInfo userInfo);

  public PersonInfo getUserInfo() {
    return mUserInfo;
  }

  public abstract void setClick(@Nullable UserTopView.ClickProxy click);

  public UserTopView.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Passing null as root with attachToRoot false returns a detached tree; attachToRoot true adds
   * the inflated views to root.
   */
  @NonNull
  public static LayoutUsercenterCommonTopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that supply their own binding component; the non-deprecated overloads route
   * through it with the default component.
   */
  @Deprecated
  @NonNull
  public static LayoutUsercenterCommonTopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class the runtime builds, so this cast only holds while the
    // layout maps to this type.
    return ViewDataBinding.<LayoutUsercenterCommonTopNewBinding>inflateInternal(inflater, R.layout.layout_usercenter_common_top_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches.
   */
  @NonNull
  public static LayoutUsercenterCommonTopNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUsercenterCommonTopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null root and false attach make this the parentless path used by the single-inflater
    // overload.
    return ViewDataBinding.<LayoutUsercenterCommonTopNewBinding>inflateInternal(inflater, R.layout.layout_usercenter_common_top_new, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static LayoutUsercenterCommonTopNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUsercenterCommonTopNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime checks the view against this layout id; the cast assumes the view was inflated
    // from that layout.
    return (LayoutUsercenterCommonTopNewBinding)bind(component, view, R.layout.layout_usercenter_common_top_new);
  }
}
