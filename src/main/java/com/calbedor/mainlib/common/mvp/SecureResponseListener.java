/*
 * Wraps a network ResponseListener so results reach subclasses only while the owning presenter
 * exists and reports itself active. Failures always go through the base handling first, and only
 * the subclass callback is gated.
 */
package com.calbedor.mainlib.common.mvp;

import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public abstract class SecureResponseListener<T> extends ResponseListener<T> {
	private AbsBasePresenter mPresenter;

	public SecureResponseListener(AbsBasePresenter presenter) {
		this.mPresenter=presenter;
	}

	@Override
	public void onFailure(AHError error, Object requestTag) {
		super.onFailure(error, requestTag);
		// super.onFailure runs regardless of presenter state; only onSecureFailure is skipped for
		// an inactive or null presenter.
		if (mPresenter != null && mPresenter.isActive())
			onSecureFailure(error, requestTag);
	}

	@Override
	public void onReceiveData(T result, EDataFrom dataFrom, Object requestTag) {
		// Unlike onFailure, the base onReceiveData is not called here, so data is dropped entirely
		// when the presenter is inactive.
		if (mPresenter != null && mPresenter.isActive()) {
			onSecureReceiveData(result, dataFrom, requestTag);
		}
	}

	public abstract void onSecureReceiveData(T result, EDataFrom dataFrom,
			Object requestTag);

	public abstract void onSecureFailure(AHError error, Object requestTag);

	public void doSecureWhat(T t) {

	}

}
