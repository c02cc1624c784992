/*
 * Typed holder for the item_drafts layout. It stores a Button, an ImageView and a RelativeLayout
 * as final fields and declares no bindable variables. Each inflate and bind overload hands the
 * item_drafts layout id and a binding component to ViewDataBinding, which returns the concrete
 * instance.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public abstract class ItemDraftsBinding extends ViewDataBinding {
  @NonNull
  public final Button itemDraftsDelete;

  @NonNull
  public final ImageView itemDraftsImg;

  @NonNull
  public final RelativeLayout rlItemDraftsDelete;

  /**
   * Each field is assigned once from a view the subclass resolved, and none is reassigned
   * afterwards.
   */
  protected ItemDraftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button itemDraftsDelete, ImageView itemDraftsImg, RelativeLayout rlItemDraftsDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDraftsDelete = itemDraftsDelete;
    this.itemDraftsImg = itemDraftsImg;
    this.rlItemDraftsDelete = rlItemDraftsDelete;
  }

  @NonNull
  public static ItemDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the three-argument inflate shares the deprecated
    // overload's path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params for the inflated root.
    return ViewDataBinding.<ItemDraftsBinding>inflateInternal(inflater, R.layout.item_drafts, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDraftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is returned unattached, and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ItemDraftsBinding>inflateInternal(inflater, R.layout.item_drafts, null, false, component);
  }

  public static ItemDraftsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDraftsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_drafts. A view from another layout yields a
    // different binding type.
    return (ItemDraftsBinding)bind(component, view, R.layout.item_drafts);
  }
}
