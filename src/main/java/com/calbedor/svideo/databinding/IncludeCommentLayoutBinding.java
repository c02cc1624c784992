/*
 * Binds include_comment_layout to typed fields for its header, location and model rows, comment
 * list, input row and loading view. It carries two variables, a CommentViewModel and a
 * CommentBottomFragment.ClickProxy. Callers inflate or bind through the static factories and then
 * call setVm and setClick. The concrete subclass stores these in mVm and mClick, wires the model's
 * adapter into rvComment, and routes the close, input and emoji views to the proxy's close,
 * comment and commentEmoji methods.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.CommentViewModel;
import com.calbedor.svideo.ui.comment.CommentBottomFragment;
import com.calbedor.svideo.ui.home.view.CarSeriesNewView;
import com.calbedor.svideo.ui.home.view.TemplateCommentView;
import com.calbedor.svideo.widgets.CustomRoundAngleImageView;

public abstract class IncludeCommentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CarSeriesNewView carSeriesNewView;

  /**
   * conRoot is the layout's root view, so it is the same view getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout conRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivModelIcon;

  @NonNull
  public final CustomRoundAngleImageView ivOperationLocation;

  @NonNull
  public final RelativeLayout linCommentBottom;

  @NonNull
  public final LinearLayoutCompat llModelLayout;

  @NonNull
  public final LinearLayout llOperationLocation;

  @NonNull
  public final GYErrorLayout rlLoadingProgress;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TemplateCommentView templateCommentView;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvModelDesc1;

  @NonNull
  public final TextView tvModelDesc2;

  @NonNull
  public final TextView tvOperationLocation;

  /**
   * Current view model. Only the subclass's setVm writes it, and a null value leaves rvComment's
   * adapter argument null on the next pass.
   */
  @Bindable
  protected CommentViewModel mVm;

  /**
   * The click target is read at the moment a tap happens rather than during binding, so a new
   * proxy takes effect on the next tap without a binding pass.
   */
  @Bindable
  protected CommentBottomFragment.ClickProxy mClick;

  /**
   * The subclass locates the views and passes them in this parameter order, so its casts must line
   * up with this list position by position.
   */
  protected IncludeCommentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CarSeriesNewView carSeriesNewView, ConstraintLayout conRoot, ImageView ivClose,
      ImageView ivEmoji, ImageView ivModelIcon, CustomRoundAngleImageView ivOperationLocation,
      RelativeLayout linCommentBottom, LinearLayoutCompat llModelLayout,
      LinearLayout llOperationLocation, GYErrorLayout rlLoadingProgress, RelativeLayout rlTop,
      RecyclerView rvComment, TemplateCommentView templateCommentView, TextView tvCommentCount,
      TextView tvInput, TextView tvModelDesc1, TextView tvModelDesc2, TextView tvOperationLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carSeriesNewView = carSeriesNewView;
    this.conRoot = conRoot;
    this.ivClose = ivClose;
    this.ivEmoji = ivEmoji;
    this.ivModelIcon = ivModelIcon;
    this.ivOperationLocation = ivOperationLocation;
    this.linCommentBottom = linCommentBottom;
    this.llModelLayout = llModelLayout;
    this.llOperationLocation = llOperationLocation;
    this.rlLoadingProgress = rlLoadingProgress;
    this.rlTop = rlTop;
    this.rvComment = rvComment;
    this.templateCommentView = templateCommentView;
    this.tvCommentCount = tvCommentCount;
    this.tvInput = tvInput;
    this.tvModelDesc1 = tvModelDesc1;
    this.tvModelDesc2 = tvModelDesc2;
    this.tvOperationLocation = tvOperationLocation;
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind so that the adapter
   * observer moves to the new model.
   */
  public abstract void setVm(@Nullable CommentViewModel vm);

  @Nullable
  public CommentViewModel getVm() {
    return mVm;
  }

  /**
   * Replacing the proxy needs no rebind of the views, because their listeners stay the same
   * objects and look up mClick on each tap.
   */
  public abstract void setClick(@Nullable CommentBottomFragment.ClickProxy click);

  @Nullable
  public CommentBottomFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static IncludeCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeCommentLayoutBinding>inflateInternal(inflater, R.layout.include_comment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied to the root.
    return ViewDataBinding.<IncludeCommentLayoutBinding>inflateInternal(inflater, R.layout.include_comment_layout, null, false, component);
  }

  public static IncludeCommentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCommentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from include_comment_layout instead of inflating a new tree.
    return (IncludeCommentLayoutBinding)bind(component, view, R.layout.include_comment_layout);
  }
}
