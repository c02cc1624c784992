/*
 * Declares the bound views of the activity_drafts layout as public final fields and the bindable
 * DraftsViewModel slot, leaving setVm to the implementing subclass. The static inflate and bind
 * methods all end in ViewDataBinding.inflateInternal or bind with R.layout.activity_drafts. They
 * use DataBindingUtil's default component when none is given and cast the result to this type.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.navbar.CommonNavBar;
import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.publishvideo.DraftsViewModel;

public abstract class ActivityDraftsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout draftsNavBottomBar;

  @NonNull
  public final CustomerTextView draftsNavBottomBarDelete;

  @NonNull
  public final ImageView draftsNavBottomBarSelectAllIv;

  @NonNull
  public final LinearLayout draftsNavBottomBarSelectAllLv;

  @NonNull
  public final CommonNavBar navBar;

  @NonNull
  public final RecyclerView rvDraftList;

  /**
   * Held here so getVm can return it; only the subclass's setVm writes it.
   */
  @Bindable
  protected DraftsViewModel mVm;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the view arguments are
   * supplied by the subclass after it reads them out of the inflated layout.
   */
  protected ActivityDraftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout draftsNavBottomBar, CustomerTextView draftsNavBottomBarDelete,
      ImageView draftsNavBottomBarSelectAllIv, LinearLayout draftsNavBottomBarSelectAllLv,
      CommonNavBar navBar, RecyclerView rvDraftList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draftsNavBottomBar = draftsNavBottomBar;
    this.draftsNavBottomBarDelete = draftsNavBottomBarDelete;
    this.draftsNavBottomBarSelectAllIv = draftsNavBottomBarSelectAllIv;
    this.draftsNavBottomBarSelectAllLv = draftsNavBottomBarSelectAllLv;
    this.navBar = navBar;
    this.rvDraftList = rvDraftList;
  }

  public abstract void setVm(@Nullable DraftsViewModel vm);

  @Nullable
  public DraftsViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters
   * and the view is not added to it.
   */
  @NonNull
  public static ActivityDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDraftsBinding>inflateInternal(inflater, R.layout.activity_drafts, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view stays detached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityDraftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDraftsBinding>inflateInternal(inflater, R.layout.activity_drafts, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_drafts; the cast assumes the view really holds
   * that layout.
   */
  public static ActivityDraftsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDraftsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDraftsBinding)bind(component, view, R.layout.activity_drafts);
  }
}
