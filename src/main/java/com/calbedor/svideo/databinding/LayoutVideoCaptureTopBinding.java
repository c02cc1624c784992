/*
 * Holds two image views and three text views of the layout_video_capture_top layout, along with
 * static factories that either inflate that layout or bind an existing view and return the
 * concrete binding behind this abstract type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public abstract class LayoutVideoCaptureTopBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final AppCompatTextView tvPlayCount;

  @NonNull
  public final AppCompatTextView tvThemeDesc;

  @NonNull
  public final AppCompatTextView tvThemeName;

  /**
   * Only a subclass calls this, with views it has already located. The fields are final, so each
   * reference stays fixed for the binding's lifetime.
   */
  protected LayoutVideoCaptureTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivCover, AppCompatImageView ivVideoIcon, AppCompatTextView tvPlayCount,
      AppCompatTextView tvThemeDesc, AppCompatTextView tvThemeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivVideoIcon = ivVideoIcon;
    this.tvPlayCount = tvPlayCount;
    this.tvThemeDesc = tvThemeDesc;
    this.tvThemeName = tvThemeName;
  }

  /**
   * Uses the default component. When attachToRoot is true the inflated view is added to root,
   * following the usual LayoutInflater rule.
   */
  @NonNull
  public static LayoutVideoCaptureTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutVideoCaptureTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoCaptureTopBinding>inflateInternal(inflater, R.layout.layout_video_capture_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideoCaptureTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutVideoCaptureTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is attached to nothing and has no
    // parent layout params.
    return ViewDataBinding.<LayoutVideoCaptureTopBinding>inflateInternal(inflater, R.layout.layout_video_capture_top, null, false, component);
  }

  @NonNull
  public static LayoutVideoCaptureTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutVideoCaptureTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast succeeds only if the binding found for the view
    // belongs to layout_video_capture_top.
    return (LayoutVideoCaptureTopBinding)bind(component, view, R.layout.layout_video_capture_top);
  }
}
