/*
 * Declares the typed view holder for the video publishing screen,
 * R.layout.activity_publicsh_video. Its final fields expose the layout's views, and one bindable
 * variable holds the PublishVideoViewModel. A generated subclass resolves the views and passes
 * them into the constructor. Callers get instances only through the static inflate and bind
 * factories, then attach the view model with setVm.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.navbar.CommonNavBar;
import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.publishvideo.PublishVideoViewModel;
import com.calbedor.svideo.widgets.topic.TopicEditTextView;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public abstract class ActivityPublicshVideoBinding extends ViewDataBinding {
  /**
   * Bottom-bar container; its draft and publish children follow as separate fields, typed
   * LinearLayout and CustomerTextView.
   */
  @NonNull
  public final ConstraintLayout clNavBottomBar;

  @NonNull
  public final LinearLayout clNavBottomBarDraft;

  @NonNull
  public final CustomerTextView clNavBottomBarPublish;

  /**
   * clNavCheck, clNavPoi and clNavTopic share one shape: a ConstraintLayout row holding an
   * ImageView and two TextViews named Tx and Select, each exposed as its own field.
   */
  @NonNull
  public final ConstraintLayout clNavCheck;

  @NonNull
  public final ImageView clNavCheckHeardImage;

  @NonNull
  public final TextView clNavCheckSelect;

  @NonNull
  public final TextView clNavCheckTx;

  @NonNull
  public final ConstraintLayout clNavPoi;

  @NonNull
  public final ImageView clNavPoiHeardImage;

  @NonNull
  public final TextView clNavPoiSelect;

  @NonNull
  public final TextView clNavPoiTx;

  @NonNull
  public final ConstraintLayout clNavTopic;

  @NonNull
  public final ImageView clNavTopicHeardImage;

  @NonNull
  public final TextView clNavTopicSelect;

  @NonNull
  public final TextView clNavTopicTx;

  @NonNull
  public final ConstraintLayout clTopicVerticalList;

  @NonNull
  public final CommonNavBar navBar;

  @NonNull
  public final AHPictureView publishCoverPriviewImg;

  @NonNull
  public final TextView publishCoverSelectBtn;

  /**
   * An AppCompatTextView placed beside publishTitleEt, a TopicEditTextView; no binding code here
   * updates it from the edit text's content.
   */
  @NonNull
  public final AppCompatTextView publishTitleCountTv;

  @NonNull
  public final TopicEditTextView publishTitleEt;

  @NonNull
  public final ConstraintLayout publishTitleLy;

  @NonNull
  public final RecyclerView rvTopicList;

  @NonNull
  public final RecyclerView rvTopicVerticalList;

  @NonNull
  public final TextView tvTopicDesc;

  @NonNull
  public final View viewLine1;

  /**
   * Written only through setVm. No view in the layout reads it during binding, so it is only a
   * holder that other code fetches back with getVm.
   */
  @Bindable
  protected PublishVideoViewModel mVm;

  /**
   * The view parameters are ordered by field name, not by position in the layout, so the subclass
   * passes its bindings array entries out of index order to match.
   */
  protected ActivityPublicshVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNavBottomBar, LinearLayout clNavBottomBarDraft,
      CustomerTextView clNavBottomBarPublish, ConstraintLayout clNavCheck,
      ImageView clNavCheckHeardImage, TextView clNavCheckSelect, TextView clNavCheckTx,
      ConstraintLayout clNavPoi, ImageView clNavPoiHeardImage, TextView clNavPoiSelect,
      TextView clNavPoiTx, ConstraintLayout clNavTopic, ImageView clNavTopicHeardImage,
      TextView clNavTopicSelect, TextView clNavTopicTx, ConstraintLayout clTopicVerticalList,
      CommonNavBar navBar, AHPictureView publishCoverPriviewImg, TextView publishCoverSelectBtn,
      AppCompatTextView publishTitleCountTv, TopicEditTextView publishTitleEt,
      ConstraintLayout publishTitleLy, RecyclerView rvTopicList, RecyclerView rvTopicVerticalList,
      TextView tvTopicDesc, View viewLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNavBottomBar = clNavBottomBar;
    this.clNavBottomBarDraft = clNavBottomBarDraft;
    this.clNavBottomBarPublish = clNavBottomBarPublish;
    this.clNavCheck = clNavCheck;
    this.clNavCheckHeardImage = clNavCheckHeardImage;
    this.clNavCheckSelect = clNavCheckSelect;
    this.clNavCheckTx = clNavCheckTx;
    this.clNavPoi = clNavPoi;
    this.clNavPoiHeardImage = clNavPoiHeardImage;
    this.clNavPoiSelect = clNavPoiSelect;
    this.clNavPoiTx = clNavPoiTx;
    this.clNavTopic = clNavTopic;
    this.clNavTopicHeardImage = clNavTopicHeardImage;
    this.clNavTopicSelect = clNavTopicSelect;
    this.clNavTopicTx = clNavTopicTx;
    this.clTopicVerticalList = clTopicVerticalList;
    this.navBar = navBar;
    this.publishCoverPriviewImg = publishCoverPriviewImg;
    this.publishCoverSelectBtn = publishCoverSelectBtn;
    this.publishTitleCountTv = publishTitleCountTv;
    this.publishTitleEt = publishTitleEt;
    this.publishTitleLy = publishTitleLy;
    this.rvTopicList = rvTopicList;
    this.rvTopicVerticalList = rvTopicVerticalList;
    this.tvTopicDesc = tvTopicDesc;
    this.viewLine1 = viewLine1;
  }

  /**
   * Implemented by the subclass, which stores the model without scheduling a rebind.
   */
  public abstract void setVm(@Nullable PublishVideoViewModel vm);

  @Nullable
  public PublishVideoViewModel getVm() {
    return mVm;
  }

  /**
   * Default-component overload; the view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityPublicshVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicshVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through ViewDataBinding, which creates the matching generated subclass and returns
    // it typed as this class.
    return ViewDataBinding.<ActivityPublicshVideoBinding>inflateInternal(inflater, R.layout.activity_publicsh_video, root, attachToRoot, component);
  }

  /**
   * Parentless overload, the same as the three-argument form with a null root and attachToRoot
   * false.
   */
  @NonNull
  public static ActivityPublicshVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicshVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPublicshVideoBinding>inflateInternal(inflater, R.layout.activity_publicsh_video, null, false, component);
  }

  /**
   * For a view already inflated from this layout; it builds the binding over the existing
   * hierarchy instead of inflating.
   */
  public static ActivityPublicshVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublicshVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPublicshVideoBinding)bind(component, view, R.layout.activity_publicsh_video);
  }
}
