/*
 * Gives typed access to the views of the activity_config layout (a CommonNavBar and the TextViews
 * btnAntiHijack, btnReverseProxy and tvHttpDNS) plus two bindable variables, a ConfigViewModel and
 * a ConfigActivity.ClickProxy. Callers obtain the binding through the static inflate or bind
 * factories and then set the variables through abstract setters that a concrete subclass
 * implements. The getters return whatever was last set, or null before that.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.lib.navbar.CommonNavBar;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.ConfigViewModel;
import com.calbedor.svideo.ui.ConfigActivity;

@SuppressWarnings("unchecked")
public abstract class ActivityConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAntiHijack;

  @NonNull
  public final TextView btnReverseProxy;

  @NonNull
  public final CommonNavBar navBar;

  @NonNull
  public final TextView tvHttpDNS;

  @Bindable
  protected ConfigViewModel mVm;

  @Bindable
  protected ConfigActivity.ClickProxy mClick;

  /**
   * The views are stored in argument order (btnAntiHijack, btnReverseProxy, navBar, tvHttpDNS);
   * because three of them are TextViews, swapping two of those would still compile but would fill
   * the fields with the wrong views.
   */
  protected ActivityConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAntiHijack, TextView btnReverseProxy, CommonNavBar navBar, TextView tvHttpDNS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAntiHijack = btnAntiHijack;
    this.btnReverseProxy = btnReverseProxy;
    this.navBar = navBar;
    this.tvHttpDNS = tvHttpDNS;
  }

  /**
   * Abstract, so the subclass decides whether storing a model marks the binding dirty and requests
   * a rebind.
   */
  public abstract void setVm(@Nullable ConfigViewModel vm);

  @Nullable
  public ConfigViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable ConfigActivity.ClickProxy click);

  @Nullable
  public ConfigActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; root is the attach target only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root must still be placed into a window or
    // container by the caller.
    return ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, null, false, component);
  }

  public static ActivityConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_config, since the base lookup is keyed
    // on that layout id.
    return (ActivityConfigBinding)bind(component, view, R.layout.activity_config);
  }
}
