/*
 * Binds the home page layout to its fields and sends taps on the top search bar to the current
 * ClickProxy. mapBindings locates ten views in the inflated root, and the private constructor
 * hands them to the base class. Pending work is held as bits in one long, guarded by locking on
 * this instance. invalidateAll and setClick set bits and request a rebind. executeBindings later
 * reads and clears the bits under the lock before touching any view. The search listener is
 * attached only when bit 0x4 is set, and only invalidateAll sets it, so the constructor's closing
 * invalidateAll attaches it on the first pass.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class FragmentHomePageBindingImpl extends FragmentHomePageBinding
		implements com.calbedor.svideo.generated.callback.OnClickListener.Listener {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Maps each layout id to its slot in the ten-slot bindings array. Slots 0 and 1 are absent
		// here; the constructor clears the tags of those two views, rlTitle and rlTopSearch, after
		// mapping.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.view_pager, 2);
		sViewsWithIds.put(R.id.view_shadow_view, 3);
		sViewsWithIds.put(R.id.cl_magic_indicator, 4);
		sViewsWithIds.put(R.id.magic_indicator, 5);
		sViewsWithIds.put(R.id.iv_search_icon, 6);
		sViewsWithIds.put(R.id.tv_progress, 7);
		sViewsWithIds.put(R.id.lottie_animation_view, 8);
		sViewsWithIds.put(R.id.float_root_layout, 9);
	}

	/**
	 * Built once in the constructor, with this binding as its Listener and source id 1.
	 */
	private final android.view.View.OnClickListener mCallback54;
	/**
	 * Bit set of pending work: 0x2 marks a new click proxy and 0x4 marks a full invalidation. It
	 * starts at -1, so every bit is set and hasPendingBindings reports true until the first pass
	 * clears it.
	 */
	private long mDirtyFlags = -1L;

	public FragmentHomePageBindingImpl(
			@Nullable
			androidx.databinding.DataBindingComponent bindingComponent,
			@NonNull
			View root) {
		this(bindingComponent, root,
				mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
	}

	private FragmentHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
	                                    View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
				, (android.widget.FrameLayout) bindings[9]
				, (android.widget.ImageView) bindings[6]
				, (com.airbnb.lottie.LottieAnimationView) bindings[8]
				, (com.calbedor.svideo.ui.magicindicator.MagicIndicator) bindings[5]
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
				, (android.widget.RelativeLayout) bindings[1]
				, (android.widget.TextView) bindings[7]
				, (androidx.viewpager2.widget.ViewPager2) bindings[2]
				, (android.view.View) bindings[3]
		);
		this.rlTitle.setTag(null);
		this.rlTopSearch.setTag(null);
		setRootTag(root);
		// Must exist before invalidateAll runs, or the first executeBindings would attach a null
		// listener.
		mCallback54 = new com.calbedor.svideo.generated.callback.OnClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns instead of OR-ing, so 0x4 replaces any other pending bits; 0x4 is the only
			// bit executeBindings checks.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Id 6 is the vm variable and id 1 is the click variable, the same id setClick passes to
		// notifyPropertyChanged. Any other id returns false, so the caller knows nothing was set.
		if(6 == variableId) {
			setVm((com.calbedor.svideo.state.HomePageViewModel) variable);
		}
		else if(1 == variableId) {
			setClick((com.calbedor.svideo.ui.home.fragment.HomePageFragment.ClickProxy) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setVm(@Nullable com.calbedor.svideo.state.HomePageViewModel Vm) {
		this.mVm = Vm;
	}

	public void setClick(
			@Nullable
			com.calbedor.svideo.ui.home.fragment.HomePageFragment.ClickProxy Click) {
		// The listener reads mClick at tap time, so a new proxy takes effect without reattaching.
		// The 0x2 bit only schedules a pass, which leaves views unchanged unless 0x4 is also set.
		this.mClick = Click;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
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
		// Copy, then clear, under the lock: a change that arrives during the pass sets fresh bits
		// and schedules another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.calbedor.svideo.ui.home.fragment.HomePageFragment.ClickProxy click = mClick;

		if ((dirtyFlags & 0x4L) != 0) {
			this.rlTopSearch.setOnClickListener(mCallback54);
		}
	}

	public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
		// localize variables for thread safety
		// click != null
		boolean clickJavaLangObjectNull = false;
		// click
		com.calbedor.svideo.ui.home.fragment.HomePageFragment.ClickProxy click = mClick;


		// If no proxy has been set, or it was set to null, the tap does nothing.
		clickJavaLangObjectNull = (click) != (null);
		if (clickJavaLangObjectNull) {


			click.clickToSearch();
		}
	}
}
