/*
 * Declares the typed views of the bottom comment layout (a coordinator, a frame that holds the
 * bottom sheet, and the binding of the included comment layout) together with static ways to
 * inflate or bind it. A subclass resolves these views from the view tree and passes them to the
 * constructor, which stores each one in a final field for callers to read.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.bottom_comment: the views with ids its screen uses.
 */
public abstract class BottomCommentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

  @NonNull
  public final android.widget.FrameLayout flBottomSheet;

  /**
   * Binding of the layout included inside the sheet frame; BottomCommentBindingImpl passes its
   * variables and lifecycle owner on to it.
   */
  @NonNull
  public final com.calbedor.svideo.databinding.IncludeCommentLayoutBinding includeComment;

  /**
   * The views arrive already resolved; each is assigned once here and never replaced.
   */
  protected BottomCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
      android.widget.FrameLayout flBottomSheet,
      com.calbedor.svideo.databinding.IncludeCommentLayoutBinding includeComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.flBottomSheet = flBottomSheet;
    this.includeComment = includeComment;
  }

  @NonNull
  public static BottomCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root is added to root at once; either way the default binding
    // component is used.
    return ViewDataBinding.<BottomCommentBinding>inflateInternal(inflater, R.layout.bottom_comment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved and the root is returned
    // unattached.
    return ViewDataBinding.<BottomCommentBinding>inflateInternal(inflater, R.layout.bottom_comment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BottomCommentBinding bind(@NonNull View view) {
    // Returns the binding already held by the view or creates one; the view is expected to be the
    // root of bottom_comment.
    return (BottomCommentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.bottom_comment);
  }
}
