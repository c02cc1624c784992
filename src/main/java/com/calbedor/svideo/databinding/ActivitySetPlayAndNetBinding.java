/*
 * Abstract data binding for the activity_set_play_and_net layout. It exposes three views from that
 * layout as final fields and holds two bindable variables, a SetPlayAndNetActivity.Click handler
 * and a SetPlayAndNetModel. Subclasses implement the setters so that a new value is applied to the
 * views. The static inflate and bind factories call into ViewDataBinding with this layout's
 * resource id, and they use the default binding component unless a caller passes one.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.message.widget.IMSwitch;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.SetPlayAndNetModel;
import com.calbedor.svideo.ui.mine.activity.SetPlayAndNetActivity;

public abstract class ActivitySetPlayAndNetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final IMSwitch meslibSwitch;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected SetPlayAndNetActivity.Click mClick;

  @Bindable
  protected SetPlayAndNetModel mVm;

  /**
   * The view arguments are the instances that the subclass has already found in the inflated
   * layout. _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected ActivitySetPlayAndNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, IMSwitch meslibSwitch, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.meslibSwitch = meslibSwitch;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so that the implementation can store the handler, mark it dirty and schedule a
   * rebind.
   */
  public abstract void setClick(@Nullable SetPlayAndNetActivity.Click click);

  @Nullable
  public SetPlayAndNetModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable SetPlayAndNetModel vm);

  @Nullable
  public SetPlayAndNetActivity.Click getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySetPlayAndNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Without one, the binding would have no custom binding
    // adapters to use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPlayAndNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_set_play_and_net and returns its binding. The attachToRoot value
    // is passed through, so with root null and attachToRoot false the view is left unattached.
    return ViewDataBinding.<ActivitySetPlayAndNetBinding>inflateInternal(inflater, R.layout.activity_set_play_and_net, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPlayAndNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPlayAndNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached to any container.
    return ViewDataBinding.<ActivitySetPlayAndNetBinding>inflateInternal(inflater, R.layout.activity_set_play_and_net, null, false, component);
  }

  public static ActivitySetPlayAndNetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPlayAndNetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one. The cast holds
    // because the layout id selects this binding type.
    return (ActivitySetPlayAndNetBinding)bind(component, view, R.layout.activity_set_play_and_net);
  }
}
