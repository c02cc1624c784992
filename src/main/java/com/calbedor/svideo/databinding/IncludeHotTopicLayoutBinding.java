/*
 * Typed holder for the include_hot_topic_layout resource. It exposes the layout's six views as
 * final fields and holds two bindable variables, a HotTopicViewModel and a
 * HotTopicBottomFragment.ClickProxy. Callers get an instance from an inflate or bind overload,
 * each of which passes the layout id and a binding component to ViewDataBinding. The concrete
 * subclass supplies the variable setters and applies variables to views.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.HotTopicViewModel;
import com.calbedor.svideo.ui.home.view.HotTopicBottomFragment;

public abstract class IncludeHotTopicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout conRoot;

  @NonNull
  public final GYErrorLayout errorLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvHotTopicList;

  @NonNull
  public final TextView tvCommentCount;

  /**
   * Filled only by the subclass's setVm. getVm reads it directly, so it is null until a model is
   * set.
   */
  @Bindable
  protected HotTopicViewModel mVm;

  /**
   * The close-icon tap handler in IncludeHotTopicLayoutBindingImpl reads this field at tap time. A
   * null value makes the tap do nothing.
   */
  @Bindable
  protected HotTopicBottomFragment.ClickProxy mClick;

  /**
   * Views arrive already resolved from the inflated hierarchy. _localFieldCount tells the base
   * class how many observable fields it tracks.
   */
  protected IncludeHotTopicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout conRoot, GYErrorLayout errorLayout, ImageView ivClose,
      RelativeLayout rlTitle, RecyclerView rvHotTopicList, TextView tvCommentCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conRoot = conRoot;
    this.errorLayout = errorLayout;
    this.ivClose = ivClose;
    this.rlTitle = rlTitle;
    this.rvHotTopicList = rvHotTopicList;
    this.tvCommentCount = tvCommentCount;
  }

  public abstract void setVm(@Nullable HotTopicViewModel Vm);

  public HotTopicViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable HotTopicBottomFragment.ClickProxy Click);

  public HotTopicBottomFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static IncludeHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so every non-deprecated entry point shares the same
    // binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.include_hot_topic_layout and returns the binding attached
    // to its root. When attachToRoot is false, the parent only supplies layout params.
    return ViewDataBinding.<IncludeHotTopicLayoutBinding>inflateInternal(inflater, R.layout.include_hot_topic_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root view, and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<IncludeHotTopicLayoutBinding>inflateInternal(inflater, R.layout.include_hot_topic_layout, null, false, component);
  }

  public static IncludeHotTopicLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeHotTopicLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout. The cast assumes the view
    // really came from include_hot_topic_layout.
    return (IncludeHotTopicLayoutBinding)bind(component, view, R.layout.include_hot_topic_layout);
  }
}
