/*
 * Exposes the views of the activity_share_demo layout as final fields: two RadioGroups, nine
 * RadioButtons and a TextView. Callers reach them without lookups. There are no bindable
 * variables. The static inflate and bind methods pass R.layout.activity_share_demo to
 * ViewDataBinding, with the default component when the caller gives none.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

/**
 * The fields are fixed at construction and never change afterwards.
 */
public abstract class ActivityShareDemoBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroupShareType;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rbShareType1;

  @NonNull
  public final RadioButton rbShareType2;

  @NonNull
  public final RadioButton rbShareType3;

  @NonNull
  public final RadioButton rbShareType4;

  @NonNull
  public final RadioButton rbShareType5;

  @NonNull
  public final TextView tvClick1;

  /**
   * Views arrive already resolved and are each stored once. ActivityShareDemoBindingImpl passes 0
   * for _localFieldCount because it observes nothing.
   */
  protected ActivityShareDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radioGroup, RadioGroup radioGroupShareType, RadioButton rb1, RadioButton rb2,
      RadioButton rb3, RadioButton rb4, RadioButton rbShareType1, RadioButton rbShareType2,
      RadioButton rbShareType3, RadioButton rbShareType4, RadioButton rbShareType5,
      TextView tvClick1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.radioGroupShareType = radioGroupShareType;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rbShareType1 = rbShareType1;
    this.rbShareType2 = rbShareType2;
    this.rbShareType3 = rbShareType3;
    this.rbShareType4 = rbShareType4;
    this.rbShareType5 = rbShareType5;
    this.tvClick1 = tvClick1;
  }

  @NonNull
  public static ActivityShareDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDemoBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // No parent is given and nothing is attached, so the caller must place the binding root
    // itself.
    return ViewDataBinding.<ActivityShareDemoBinding>inflateInternal(inflater, R.layout.activity_share_demo, null, false, component);
  }

  @NonNull
  public static ActivityShareDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent during inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, Object component) {
    // All inflate overloads use the same layout id, so they yield the same set of views.
    return ViewDataBinding.<ActivityShareDemoBinding>inflateInternal(inflater, R.layout.activity_share_demo, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityShareDemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDemoBinding bind(@NonNull View view, Object component) {
    // The cast assumes view is the root of an activity_share_demo layout.
    return (ActivityShareDemoBinding)bind(component, view, R.layout.activity_share_demo);
  }
}
