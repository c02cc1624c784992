/*
 * Exposes the views of the activity_auth_demo layout as typed final fields and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each inflate
 * overload ends in ViewDataBinding.inflateInternal and each bind overload in the base bind, always
 * keyed on R.layout.activity_auth_demo. The overloads without a component argument pass
 * DataBindingUtil's default component. No bindable variables are declared, so the binding only
 * gives typed access to the five views.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

@SuppressWarnings("unchecked")
public abstract class ActivityAuthDemoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvClick2;

  @NonNull
  public final TextView tvClick3;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * The five views must already be resolved from the inflated hierarchy and are fixed for the
   * binding's lifetime, since the fields are final; _localFieldCount tells the base class how many
   * observable slots to track.
   */
  protected ActivityAuthDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, TextView tvClick2, TextView tvClick3, TextView tvContent, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvClick2 = tvClick2;
    this.tvClick3 = tvClick3;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityAuthDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the inflated hierarchy is added to root
    // only when attachToRoot is true, and a null root means nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthDemoBinding>inflateInternal(inflater, R.layout.activity_auth_demo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // window or container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthDemoBinding>inflateInternal(inflater, R.layout.activity_auth_demo, null, false, component);
  }

  public static ActivityAuthDemoBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one; the lookup is keyed on
    // activity_auth_demo, so the view must come from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthDemoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the base bind returns the binding registered for activity_auth_demo.
    return (ActivityAuthDemoBinding)bind(component, view, R.layout.activity_auth_demo);
  }
}
