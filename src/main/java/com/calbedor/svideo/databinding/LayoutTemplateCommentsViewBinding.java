/*
 * Gives typed access to the single RecyclerView in layout_template_comments_view. The inflate and
 * bind factories pass the layout id to ViewDataBinding, which creates the concrete binding. That
 * binding supplies the view through the constructor. Overloads without a component use
 * DataBindingUtil's default one and forward to the explicit ones.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.R;

public abstract class LayoutTemplateCommentsViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTemplateComment;

  /**
   * Stores the list view found in the inflated tree. _localFieldCount tells the base class how
   * many observable fields need listeners.
   */
  protected LayoutTemplateCommentsViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvTemplateComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTemplateComment = rvTemplateComment;
  }

  @NonNull
  public static LayoutTemplateCommentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateCommentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root lends layout params, and attachToRoot true adds the tree to it.
    return ViewDataBinding.<LayoutTemplateCommentsViewBinding>inflateInternal(inflater, R.layout.layout_template_comments_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateCommentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateCommentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false, so the result is a detached tree without parent layout params.
    return ViewDataBinding.<LayoutTemplateCommentsViewBinding>inflateInternal(inflater, R.layout.layout_template_comments_view, null, false, component);
  }

  public static LayoutTemplateCommentsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateCommentsViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Needs a view inflated from this layout. The cast holds only if the base bind yields a
    // subclass of this type for that id.
    return (LayoutTemplateCommentsViewBinding)bind(component, view, R.layout.layout_template_comments_view);
  }
}
