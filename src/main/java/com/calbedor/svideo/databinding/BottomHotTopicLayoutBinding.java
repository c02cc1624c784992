/*
 * Typed view binding for the bottom_hot_topic_layout resource. It exposes the coordinator, the
 * bottom-sheet frame and the nested hot-topic binding as final fields, and holds the view model
 * and click proxy that a concrete subclass pushes into those views. Callers get an instance from
 * inflate or bind, then call setVm and setClick. The getters only return what was last stored.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.HotTopicViewModel;
import com.calbedor.svideo.ui.home.view.HotTopicBottomFragment;

public abstract class BottomHotTopicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout flBottomSheet;

  /**
   * This is a binding for the included hot-topic layout, not a plain view, so its own variables
   * must be set through it; the subclass forwards vm and click to it.
   */
  @NonNull
  public final IncludeHotTopicLayoutBinding includeComment;

  @Bindable
  protected HotTopicViewModel mVm;

  @Bindable
  protected HotTopicBottomFragment.ClickProxy mClick;

  protected BottomHotTopicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, FrameLayout flBottomSheet,
      IncludeHotTopicLayoutBinding includeComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.flBottomSheet = flBottomSheet;
    this.includeComment = includeComment;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the views change on
   * the next binding pass rather than inside this call.
   */
  public abstract void setVm(@Nullable HotTopicViewModel vm);

  @Nullable
  public HotTopicViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable HotTopicBottomFragment.ClickProxy click);

  @Nullable
  public HotTopicBottomFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static BottomHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id. With attachToRoot false, the root only supplies layout
    // parameters and the new view is not added to it.
    return ViewDataBinding.<BottomHotTopicLayoutBinding>inflateInternal(inflater, R.layout.bottom_hot_topic_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BottomHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same inflation with no parent, so the new root view gets no parent layout parameters.
    return ViewDataBinding.<BottomHotTopicLayoutBinding>inflateInternal(inflater, R.layout.bottom_hot_topic_layout, null, false, component);
  }

  public static BottomHotTopicLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomHotTopicLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view tree that already exists instead of inflating a new one, using the binding
    // registered for bottom_hot_topic_layout.
    return (BottomHotTopicLayoutBinding)bind(component, view, R.layout.bottom_hot_topic_layout);
  }
}
