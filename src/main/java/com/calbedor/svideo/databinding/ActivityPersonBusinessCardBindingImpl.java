/*
 * Binds the person business card layout. Two LinearLayoutCompat rows, minlibDownload and
 * minlibScan, get click listeners that forward to the Click handler's savePicture and scanQrCode.
 * No model is bound and no observable fields are watched, so the only dirty bits are one for the
 * click variable and one for a full invalidate. Listeners are attached on the first rebind after
 * invalidateAll and read mClick when tapped, so replacing the handler later takes effect without
 * reattaching them.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public class ActivityPersonBusinessCardBindingImpl extends ActivityPersonBusinessCardBinding implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids fill slots 3 to 5. Slots 0 to 2, the root and the two clickable rows, are
        // found through their binding tags, for six slots in all.
        sViewsWithIds.put(R.id.minlib_nav_bar, 3);
        sViewsWithIds.put(R.id.minlib_iv_code, 4);
        sViewsWithIds.put(R.id.minlib_qrcode_desc, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback129;
    private final android.view.View.OnClickListener mCallback130;

    public ActivityPersonBusinessCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPersonBusinessCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing here is observable. Slot 1 is the download row and
        // slot 2 is the scan row.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.calbedor.lib.navbar.CommonNavBar) bindings[3]
            , (TextView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minlibDownload.setTag(null);
        this.minlibScan.setTag(null);
        setRootTag(root);
        // listeners
        mCallback129 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 route through _internalCallbackOnClick to savePicture and scanQrCode
        // respectively.
        mCallback130 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. The constructor's call replaces the all-ones
                // starting value with it.
                mDirtyFlags = 0x2L;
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
        // Only variable id 1, the Click handler, is accepted. Other ids return false.
        if (1 == variableId) {
            setClick((com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed, but executeBindings reads nothing under it.
            // The rebind finds only this bit set and changes no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click Click = mClick;


        // Only reached after invalidateAll, so listeners are attached on the first bind or a full
        // invalidate and never on a setClick alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.minlibDownload.setOnClickListener(mCallback129);
            this.minlibScan.setOnClickListener(mCallback130);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mClick is read once into a local, so a concurrent setClick cannot make it null between
        // the check and the call. With no handler set, the tap is ignored.
        if (sourceId == 1) {
            // localize variables for thread safety
            // click
            com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click click = mClick;
            // click != null
            boolean clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.savePicture();
            }
        }
        else if (sourceId == 2) {
            // click
            com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity.Click click1 = mClick;
            // click != null
            boolean clickJavaLangObjectNull1 = (click1) != (null);
            if (clickJavaLangObjectNull1) {
                click1.scanQrCode();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
