/*
 * Binds the config screen's three toggle views (btnAntiHijack, btnReverseProxy, tvHttpDNS) to
 * three ObservableField<Boolean> values of ConfigViewModel and routes their clicks to
 * ConfigActivity.ClickProxy. Setters and field-change callbacks only OR bits into the shared
 * mDirtyFlags under a lock and ask for a rebind. executeBindings later snapshots and clears those
 * bits and refreshes just the views whose bits are set. Each toggle gets the sv_config_open or
 * sv_config_close text and the c_4450E4 or c_b3b3b3 color as its background, depending on its
 * field. Click listeners are attached once, on the full-invalidate pass, and read mClick at tap
 * time.
 */
package com.calbedor.svideo.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.calbedor.lib.navbar.CommonNavBar;
import com.calbedor.svideo.R;
import com.calbedor.svideo.generated.callback.OnClickListener;
import com.calbedor.svideo.state.ConfigViewModel;
import com.calbedor.svideo.ui.ConfigActivity;

public class ActivityConfigBindingImpl extends ActivityConfigBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // nav_bar carries no binding tag, so it is found by id and put at index 4 of the bindings
        // array; indexes 1 to 3 are the tagged toggle views and 0 is the root.
        sViewsWithIds.put(R.id.nav_bar, 4);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    // listeners
    private final View.OnClickListener mCallback27;
    /**
     * Each callback carries a source id (mCallback26 uses 1, mCallback27 uses 2, mCallback28 uses
     * 3) that _internalCallbackOnClick switches on to pick the ClickProxy method.
     */
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback26;

    public ActivityConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of view slots to collect from the layout, matching indexes 0 to 4
        // read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable fields this binding watches; they are registered under
        // local ids 0, 1 and 2 in executeBindings and dispatched by onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (CommonNavBar) bindings[4]
            , (TextView) bindings[1]
            );
        // The binding tags were only needed by mapBindings to locate these views, so they are
        // cleared once the views are held in fields.
        this.btnAntiHijack.setTag(null);
        this.btnReverseProxy.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHttpDNS.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 2);
        mCallback28 = new OnClickListener(this, 3);
        mCallback26 = new OnClickListener(this, 1);
        // Starts with the all-bindings bit so the first executeBindings pass fills every toggle
        // and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because bit 0x20 alone matches every mask
                // tested in executeBindings (0x2f, 0x29, 0x2a, 0x2c and 0x20).
                mDirtyFlags = 0x20L;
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
        // Variable id 6 is the view model and id 1 the click proxy; any other id leaves this
        // binding unchanged and returns false.
        if (6 == variableId) {
            setVm((ConfigViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((ConfigActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ConfigViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is part of all three per-toggle masks, so a new view model refreshes all
            // three toggles and re-registers their fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable ConfigActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x10 is in none of the masks executeBindings tests, so a new click proxy changes
            // no view; the listeners already read mClick when tapped.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isAntiHijack, 1 for
        // isReverseProxy, 2 for isHttpDns; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsAntiHijack((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsReverseProxy((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeVmIsHttpDns((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsAntiHijack(ObservableField<Boolean> VmIsAntiHijack, int fieldId) {
        // Field id 0 is what ObservableField reports on set(), so only a whole-value change marks
        // bit 0x1; returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsReverseProxy(ObservableField<Boolean> VmIsReverseProxy, int fieldId) {
        // Same rule as the anti-hijack handler, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsHttpDns(ObservableField<Boolean> VmIsHttpDns, int fieldId) {
        // Same rule as the anti-hijack handler, marking bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving while views are being
            // written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfigViewModel vm = mVm;
        String vmIsAntiHijackText = null;
        String vmIsReverseProxyText = null;
        String vmIsHttpDnsText = null;
        int vmIsAntiHijackColor = 0;
        int vmIsReverseProxyColor = 0;
        int vmIsHttpDnsColor = 0;
        ObservableField<Boolean> vmIsAntiHijack = null;
        ObservableField<Boolean> vmIsReverseProxy = null;
        ObservableField<Boolean> vmIsHttpDns = null;
        Boolean vmIsAntiHijackGet = null;
        Boolean vmIsReverseProxyGet = null;
        Boolean vmIsHttpDnsGet = null;
        boolean vmIsAntiHijackOn = false;
        boolean vmIsReverseProxyOn = false;
        boolean vmIsHttpDnsOn = false;

        // 0x2f is the union of the three toggle masks, each being 0x20 (all) plus 0x8 (vm) plus
        // that toggle's own field bit. Example: only isReverseProxy changed gives 0x2, which
        // passes 0x2f and 0x2a but not 0x29 or 0x2c, so only btnReverseProxy is refreshed.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.isAntiHijack
                        vmIsAntiHijack = vm.isAntiHijack();
                    }
                    // Registering even when vm is null drops any listener on the previous view
                    // model's field, so a stale field stops marking this binding dirty.
                    updateRegistration(0, vmIsAntiHijack);

                if (vmIsAntiHijack != null) {
                    // read vm.isAntiHijack.get()
                    vmIsAntiHijackGet = vmIsAntiHijack.get();
                }
                // safeUnbox turns a missing view model, field or value into false, so the toggle
                // then shows sv_config_close with the c_b3b3b3 color.
                vmIsAntiHijackOn = ViewDataBinding.safeUnbox(vmIsAntiHijackGet);
            if((dirtyFlags & 0x29L) != 0) {
                if(vmIsAntiHijackOn) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

                    Resources antiHijackResources = btnAntiHijack.getResources();
                    // read vm.isAntiHijack.get() ? @color/c_4450E4 : @color/c_b3b3b3
                    vmIsAntiHijackColor = vmIsAntiHijackOn ? getColorFromResource(btnAntiHijack, R.color.c_4450E4) : getColorFromResource(btnAntiHijack, R.color.c_b3b3b3);
                    // read vm.isAntiHijack.get() ? @string/sv_config_open : @string/sv_config_close
                    vmIsAntiHijackText = vmIsAntiHijackOn ? antiHijackResources.getString(R.string.sv_config_open) : antiHijackResources.getString(R.string.sv_config_close);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.isReverseProxy
                        vmIsReverseProxy = vm.isReverseProxy();
                    }
                    // Slot 1 watches the reverse-proxy field, with the same null handling as slot
                    // 0.
                    updateRegistration(1, vmIsReverseProxy);

                if (vmIsReverseProxy != null) {
                    // read vm.isReverseProxy.get()
                    vmIsReverseProxyGet = vmIsReverseProxy.get();
                }
                vmIsReverseProxyOn = ViewDataBinding.safeUnbox(vmIsReverseProxyGet);
            if((dirtyFlags & 0x2aL) != 0) {
                if(vmIsReverseProxyOn) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
            }

                    // read vm.isReverseProxy.get() ? @color/c_4450E4 : @color/c_b3b3b3
                    vmIsReverseProxyColor = vmIsReverseProxyOn ? getColorFromResource(btnReverseProxy, R.color.c_4450E4) : getColorFromResource(btnReverseProxy, R.color.c_b3b3b3);
                    // read vm.isReverseProxy.get() ? @string/sv_config_open : @string/sv_config_close
                    vmIsReverseProxyText = vmIsReverseProxyOn ? btnReverseProxy.getResources().getString(R.string.sv_config_open) : btnReverseProxy.getResources().getString(R.string.sv_config_close);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (vm != null) {
                        // read vm.isHttpDns
                        vmIsHttpDns = vm.isHttpDns();
                    }
                    // Slot 2 watches the HTTP DNS field, with the same null handling as slot 0.
                    updateRegistration(2, vmIsHttpDns);

                if (vmIsHttpDns != null) {
                    // read vm.isHttpDns.get()
                    vmIsHttpDnsGet = vmIsHttpDns.get();
                }
                vmIsHttpDnsOn = ViewDataBinding.safeUnbox(vmIsHttpDnsGet);
            if((dirtyFlags & 0x2cL) != 0) {
                if(vmIsHttpDnsOn) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }

                    Resources httpDnsResources = tvHttpDNS.getResources();
                    // read vm.isHttpDns.get() ? @string/sv_config_open : @string/sv_config_close
                    vmIsHttpDnsText = vmIsHttpDnsOn ? httpDnsResources.getString(R.string.sv_config_open) : httpDnsResources.getString(R.string.sv_config_close);
                    // read vm.isHttpDns.get() ? @color/c_4450E4 : @color/c_b3b3b3
                    vmIsHttpDnsColor = vmIsHttpDnsOn ? getColorFromResource(tvHttpDNS, R.color.c_4450E4) : getColorFromResource(tvHttpDNS, R.color.c_b3b3b3);
            }
        }
        // Views are written only when their mask matched, so the default locals of a skipped
        // toggle are never applied.
        if ((dirtyFlags & 0x29L) != 0) {
            // convertColorToDrawable wraps the chosen color int in a ColorDrawable so it can be
            // set as the background.
            ViewBindingAdapter.setBackground(this.btnAntiHijack, Converters.convertColorToDrawable(vmIsAntiHijackColor));
            TextViewBindingAdapter.setText(this.btnAntiHijack, vmIsAntiHijackText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The pairing follows the source ids given in the constructor: mCallback28 (id 3)
            // calls clickAntiHijack, mCallback27 (id 2) clickReverseProxy, mCallback26 (id 1)
            // clickHttpDNS. They are set only on the full pass because the proxy is looked up at
            // click time.
            this.btnAntiHijack.setOnClickListener(mCallback28);
            this.btnReverseProxy.setOnClickListener(mCallback27);
            this.tvHttpDNS.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ViewBindingAdapter.setBackground(this.btnReverseProxy, Converters.convertColorToDrawable(vmIsReverseProxyColor));
            TextViewBindingAdapter.setText(this.btnReverseProxy, vmIsReverseProxyText);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            ViewBindingAdapter.setBackground(this.tvHttpDNS, Converters.convertColorToDrawable(vmIsHttpDnsColor));
            TextViewBindingAdapter.setText(this.tvHttpDNS, vmIsHttpDnsText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ConfigActivity.ClickProxy click = mClick;
        // mClick is read once into a local so a concurrent setClick cannot swap it between the
        // null check and the call; a null proxy makes the tap do nothing.
        boolean clickJavaLangObjectNull = false;

        // sourceId is the id each OnClickListener got in the constructor; an id with no case does
        // nothing.
        switch(sourceId) {
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickReverseProxy();
                }
                break;
            }
            case 3: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickAntiHijack();
                }
                break;
            }
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickHttpDNS();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isAntiHijack
        flag 1 (0x2L): vm.isReverseProxy
        flag 2 (0x4L): vm.isHttpDns
        flag 3 (0x8L): vm
        flag 4 (0x10L): click
        flag 5 (0x20L): all bindings
    flag mapping end*/
}
