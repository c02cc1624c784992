/*
 * Base class for holders that bind data of type T to a view tree. The root is either passed in,
 * returned by getCustomView, or inflated from getLayoutID when the context is an Activity.
 * findViews then walks the whole tree once and caches every view by id, so later findViewById
 * calls usually hit the cache. Constructors call initParams before initView, so subclass
 * parameters exist before any view lookup. resetHolder swaps the root and rebuilds the cache.
 */
package com.calbedor.main.carspeed.mvp.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<T> {

	protected View mRootView;

	protected Context mContext;

	/**
	 * Id-to-view cache. Views sharing an id, including views with no id, overwrite each other, and
	 * the last one visited in the walk wins.
	 */
	private SparseArray<View> mChildren = new SparseArray<View>();

	public BaseViewHolder(Context context) {
		this(context, null);
	}

	/**
	 * initView runs inside this constructor, before subclass field initializers. Overrides of
	 * getCustomView, getLayoutID or findViews therefore see those fields unset.
	 */
	public BaseViewHolder(Context context, View rootView) {
		this.mContext = context;
		this.mRootView = rootView;
		if(isPreInitView()) {
			initView();
		}
	}

	/**
	 * initParams runs before initView, so parameters that getLayoutID or getCustomView depend on
	 * are stored before inflation.
	 */
	public BaseViewHolder(Context context, View rootView, Object... params) {
		this.mContext = context;
		this.mRootView = rootView;
		initParams(params);
		if(isPreInitView()) {
			initView();
		}
	}

	protected void initParams(Object... params) {

	}

	/**
	 * Return false to defer view setup. The subclass must then call initView itself before
	 * findViewById is used.
	 */
	protected boolean isPreInitView() {
		return true;
	}

	/**
	 * The root is resolved in this order: the existing root, then getCustomView, then inflating
	 * getLayoutID. If none of these gives a view, the root stays null and findViews caches
	 * nothing.
	 */
	public void initView() {
		if (null == mRootView ) {
			mRootView = getCustomView();
			if(null == mRootView && null != mContext && mContext instanceof Activity) {
				Activity activity = (Activity) mContext;
				Integer layoutID = getLayoutID();
				if(null != layoutID) {
					// Inflating with no parent means the layout params of the XML root are not
					// applied against any container.
					mRootView = activity.getLayoutInflater().inflate(layoutID, null);
				}
			}
		}

		findViews();
	}

	protected View getCustomView() {
		return null;
	}

	protected Integer getLayoutID() {
		return null;
	}

	protected void findViews() {
		if (null != mRootView) {
			mChildren.put(mRootView.getId(), mRootView);
			findChildViews(mRootView);
		}

	}

	/**
	 * Depth-first recursion that caches every descendant, not only direct children.
	 */
	private void findChildViews(View view) {
		if (null == view) {
			return;
		}
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int index = 0; index < childCount; index++) {
				View childView = viewGroup.getChildAt(index);
				mChildren.put(childView.getId(), childView);
				findChildViews(childView);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <VIEW extends View> VIEW findViewById(int id) {
		View view = mChildren.get(id);
		if (null == view) {
			view = mRootView.findViewById(id);
			if (null != view) {
				mChildren.put(id, view);
			}
		}
		return (VIEW) view;
	}

	@SuppressWarnings("unchecked")
	public <VIEW extends View> VIEW findViewById(int id, View.OnClickListener click) {
		View view = findViewById(id);
		if (null != view) {
			view.setOnClickListener(click);
		}
		return (VIEW) view;
	}

	/**
	 * 绑定数据
	 * @param data
	 */
	public abstract void bindData(T data);

	public View getRootView() {
		return mRootView;
	}

	public Context getContext() {
		return mContext;
	}

	public void resetHolder() {
		resetHolder(null);
	}

	/**
	 * The cache is cleared first so views from the old root cannot be returned. Passing null makes
	 * initView build a new root from getCustomView or the layout.
	 */
	public void resetHolder(View root) {
		mRootView = root;
		mChildren.clear();
		initView();
	}

}
