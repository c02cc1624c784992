/*
 * Gives static entry points for the home main page fragment layout, which declares no view fields.
 * Both inflate overloads create the tree through the default binding component, and bind attaches
 * a binding to an existing root of that layout.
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
 * Binding of R.layout.fragment_home_main_page: the views with ids its screen uses.
 */
public abstract class FragmentHomeMainPageBinding extends ViewDataBinding {
  protected FragmentHomeMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentHomeMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to root right away; root also supplies the layout
    // params.
    return ViewDataBinding.<FragmentHomeMainPageBinding>inflateInternal(inflater, R.layout.fragment_home_main_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params are not resolved and the root is returned
    // unattached.
    return ViewDataBinding.<FragmentHomeMainPageBinding>inflateInternal(inflater, R.layout.fragment_home_main_page, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeMainPageBinding bind(@NonNull View view) {
    // Returns the binding already held by the view or creates one; the view is expected to be a
    // root of fragment_home_main_page.
    return (FragmentHomeMainPageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_main_page);
  }
}
