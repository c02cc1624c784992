/*
 * Concrete binding for the play-and-network settings layout. It records pending changes as bits in
 * mDirtyFlags: 0x1 when the model's remindTime field changes, 0x2 when vm is set, 0x4 when click
 * is set and 0x8 for a full invalidate. executeBindings takes a snapshot of those bits, rereads
 * vm.remindTime when any of 0x1, 0x2 or 0x8 is set, and puts the string into mboundView2. Click
 * listeners on addFriend and mboundView2 are attached only during a full invalidate. They forward
 * to _internalCallbackOnClick, which reads mClick at click time, so replacing the handler needs no
 * rebind.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public class ActivitySetPlayAndNetBindingImpl extends ActivitySetPlayAndNetBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids but no binding expressions (the toolbar and the switch) are placed at
    // indices 3 and 4 of the bindings array. Indices 0 to 2 are filled from tagged views.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.meslib_switch, 4);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  @NonNull
  private final com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon mboundView2;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ActivitySetPlayAndNetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the size of the bindings array and covers indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivitySetPlayAndNetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1: the only observable that is tracked is vm.remindTime, registered
    // as local field 0.
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      , (com.calbedor.message.widget.IMSwitch) bindings[4]
      , (androidx.appcompat.widget.Toolbar) bindings[3]
      );
    // Clears the tags used to find bound views, so they cannot be mistaken for binding tags later.
    this.addFriend.setTag(null);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
    mCallback2 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
    // Sets every dirty bit so that the first executeBindings attaches the listeners and fills in
    // the text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x8 instead of OR-ing it in is enough, because the 0x8 bit alone satisfies
        // both the 0xb and 0x8 checks in executeBindings.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 6 (vm) and 1 (click) match the ids passed to notifyPropertyChanged below. Any other id
    // returns false, so the caller knows this layout has no such variable.
    if (6 == variableId) {
      setVm((com.calbedor.svideo.state.SetPlayAndNetModel) variable);
    }
    else if (1 == variableId) {
      setClick((com.calbedor.svideo.ui.mine.activity.SetPlayAndNetActivity.Click) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.calbedor.svideo.state.SetPlayAndNetModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.SetPlayAndNetActivity.Click Click) {
    this.mClick = Click;
    synchronized(this) {
        // Bit 0x4 is outside both masks in executeBindings, so the rebind this triggers changes no
        // view. Clicks pick up the new handler when they read mClick.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmRemindTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmRemindTime(androidx.databinding.ObservableField<java.lang.String> VmRemindTime, int fieldId) {
    // fieldId 0 signals that the whole ObservableField changed, for example after set(). Other
    // property ids are ignored and do not dirty the binding.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock, so a change that arrives while bindings
      // run sets fresh bits and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calbedor.svideo.state.SetPlayAndNetModel vm = mVm;
    com.calbedor.svideo.ui.mine.activity.SetPlayAndNetActivity.Click click = mClick;
    java.lang.String vmRemindTimeGet = null;
    androidx.databinding.ObservableField<java.lang.String> vmRemindTime = null;

    // 0xb is 0x1 | 0x2 | 0x8. For example, after setVm the flags are 0x2, 0x2 & 0xb is not zero,
    // and remindTime is read again from the new model.
    if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.remindTime
                    vmRemindTime = vm.getRemindTime();
                }
        // Runs even when vmRemindTime is null. Registering null drops the observer on the previous
        // model's field, so a field that has been replaced stops triggering rebinds.
        updateRegistration(0, vmRemindTime);


                if (vmRemindTime != null) {
                    // read vm.remindTime.get()
                    vmRemindTimeGet = vmRemindTime.get();
                }
    }
    if ((dirtyFlags & 0x8L) != 0) {

            // The listener objects never change, so they are attached only on a full invalidate
            // (0x8) and not on every data change.
            this.addFriend.setOnClickListener(mCallback2);
            this.mboundView2.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0xbL) != 0) {

            // The value is null when vm or its remindTime field is null, so the text is then set
            // to null.
            this.mboundView2.setTextContent(vmRemindTimeGet);
    }
  }
  // Listener Stub Implementations
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // click
        com.calbedor.svideo.ui.mine.activity.SetPlayAndNetActivity.Click click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // Clicks made before setClick is called, or after it is set to null, are ignored.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.remind();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // click
        com.calbedor.svideo.ui.mine.activity.SetPlayAndNetActivity.Click click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;


        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.back();
        }
        break;
      }
    }
  }
}
