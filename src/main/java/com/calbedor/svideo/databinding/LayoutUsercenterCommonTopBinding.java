/*
 * Gives typed access to the views of layout_usercenter_common_top and holds two bindable
 * variables, a PersonInfo and a UserTopView.ClickProxy. The factories pass the layout id to
 * ViewDataBinding, which builds the concrete binding that fills the twenty final view fields
 * through the constructor. The variable setters are abstract, so storing a value and refreshing
 * views belong to the concrete binding. The getters read the protected fields back. Overloads
 * without a component use DataBindingUtil's default one and forward to the explicit ones.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.lib.view.textview.MediumBoldTextView;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.bean.PersonInfo;
import com.calbedor.svideo.ui.mine.view.UserTopView;
import com.calbedor.svideo.widgets.CustomerChangeImageView;

public abstract class LayoutUsercenterCommonTopBinding extends ViewDataBinding {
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
  public final CustomerChangeImageView ivCover;

  @NonNull
  public final AppCompatImageView ivLeftIcon;

  @NonNull
  public final ImageView ivQrcode;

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
  public final LinearLayoutCompat tvLeft;

  @NonNull
  public final AppCompatTextView tvLeftPercent;

  @NonNull
  public final MediumBoldTextView tvLeftTip;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final CustomerTextView tvRight;

  @Bindable
  protected PersonInfo mUserInfo;

  /**
   * The click holder for this layout, exposed through getClick. It is null until assigned.
   */
  @Bindable
  protected UserTopView.ClickProxy mClick;

  /**
   * Parameters come in a fixed order and many share a type, such as LinearLayoutCompat and
   * TextView. The caller must keep that order, because a swap would still compile.
   */
  protected LayoutUsercenterCommonTopBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAvatar, LinearLayoutCompat emptyAvatar,
      LinearLayoutCompat fansLayout, TextView fansNum, LinearLayoutCompat followLayout,
      TextView followNum, CustomerChangeImageView ivCover, AppCompatImageView ivLeftIcon,
      ImageView ivQrcode, LinearLayoutCompat llContent, AppCompatImageView personAvatar,
      LinearLayoutCompat praiseLayout, TextView praiseNum, AppCompatTextView tvAthmno,
      LinearLayoutCompat tvLeft, AppCompatTextView tvLeftPercent, MediumBoldTextView tvLeftTip,
      AppCompatTextView tvLogout, AppCompatTextView tvName, CustomerTextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAvatar = clAvatar;
    this.emptyAvatar = emptyAvatar;
    this.fansLayout = fansLayout;
    this.fansNum = fansNum;
    this.followLayout = followLayout;
    this.followNum = followNum;
    this.ivCover = ivCover;
    this.ivLeftIcon = ivLeftIcon;
    this.ivQrcode = ivQrcode;
    this.llContent = llContent;
    this.personAvatar = personAvatar;
    this.praiseLayout = praiseLayout;
    this.praiseNum = praiseNum;
    this.tvAthmno = tvAthmno;
    this.tvLeft = tvLeft;
    this.tvLeftPercent = tvLeftPercent;
    this.tvLeftTip = tvLeftTip;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvRight = tvRight;
  }

  public abstract void setUserInfo(@Nullable PersonInfo UserInfo);

  /**
   * Also abstract. The concrete binding decides how the proxy is stored and attached, and null is
   * permitted.
   */
  public abstract void setClick(@Nullable UserTopView.ClickProxy Click);

  @Nullable
  public PersonInfo getUserInfo() {
    // Returns the field as it currently stands, which is null if it has never been assigned.
    return mUserInfo;
  }

  @Nullable
  public UserTopView.ClickProxy getClick() {
    // Returns whatever mClick holds now, which may be null.
    return mClick;
  }

  @NonNull
  public static LayoutUsercenterCommonTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUsercenterCommonTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Under LayoutInflater's rules a non-null root provides layout params, and attachToRoot true
    // also adds the tree to it.
    return ViewDataBinding.<LayoutUsercenterCommonTopBinding>inflateInternal(inflater, R.layout.layout_usercenter_common_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUsercenterCommonTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUsercenterCommonTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params apply.
    return ViewDataBinding.<LayoutUsercenterCommonTopBinding>inflateInternal(inflater, R.layout.layout_usercenter_common_top, null, false, component);
  }

  public static LayoutUsercenterCommonTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUsercenterCommonTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this layout. The cast depends on the base bind returning a
    // subclass of this type for that id.
    return (LayoutUsercenterCommonTopBinding)bind(component, view, R.layout.layout_usercenter_common_top);
  }
}
