/*
 * Exposes the pullMessageSwitch view of the activity_set_notification layout as a typed field. The
 * static inflate and bind methods resolve through ViewDataBinding with the default component and
 * R.layout.activity_set_notification. The bound row and the layout variables live only in the
 * subclass.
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
 * Binding of R.layout.activity_set_notification: the views with ids its screen uses.
 */
public abstract class ActivitySetNotificationBinding extends ViewDataBinding {
  @NonNull
  public final com.calbedor.message.widget.IMSwitch pullMessageSwitch;

  protected ActivitySetNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.calbedor.message.widget.IMSwitch pullMessageSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    // The switch is the only view with an id here. Nothing in the binding sets its state, so
    // callers drive it directly.
    this.pullMessageSwitch = pullMessageSwitch;
  }

  @NonNull
  public static ActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySetNotificationBinding>inflateInternal(inflater, R.layout.activity_set_notification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySetNotificationBinding>inflateInternal(inflater, R.layout.activity_set_notification, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySetNotificationBinding bind(@NonNull View view) {
    // The view must be the root of this layout, since the result is cast to this type.
    return (ActivitySetNotificationBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_set_notification);
  }
}
