/*
 * Gives typed entry points to the simple video details layout. Both inflate methods create its
 * view tree and binding through the default binding component, and bind attaches a binding to a
 * view already inflated from this layout. The class declares no view fields, so callers reach
 * views only through the root.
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
 * Binding of R.layout.activity_video_simple_details: the views with ids its screen uses.
 */
public abstract class ActivityVideoSimpleDetailsBinding extends ViewDataBinding {
  protected ActivityVideoSimpleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVideoSimpleDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root is added to root at once; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityVideoSimpleDetailsBinding>inflateInternal(inflater, R.layout.activity_video_simple_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoSimpleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params are not resolved against any container and
    // the view is returned unattached.
    return ViewDataBinding.<ActivityVideoSimpleDetailsBinding>inflateInternal(inflater, R.layout.activity_video_simple_details, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoSimpleDetailsBinding bind(@NonNull View view) {
    // Returns the binding already tied to the view or creates one; the view is expected to be the
    // root of this layout for the cast to hold.
    return (ActivityVideoSimpleDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_simple_details);
  }
}
