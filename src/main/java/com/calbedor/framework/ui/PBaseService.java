/*
 * Service base that routes getResources and getAssets through an AHResources helper. The helper is
 * created lazily from the service's base context and default resources, keyed by its class name.
 * Each getter passes the default object along.
 */
package com.calbedor.framework.ui;

import android.app.Service;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.calbedor.framework.core.AHResources;

public abstract class PBaseService extends Service {
	AHResources mResources;
	
	@Override
	public Resources getResources() {
		initRes();
		return mResources.getResources(super.getResources());
	}

	@Override
	public AssetManager getAssets() {
		initRes();
		return mResources.getAssets(super.getAssets());
	}

	private final void initRes() {
		if (mResources == null) {
			mResources = new AHResources();
			mResources.attachBaseContext(getBaseContext());
			mResources.initEnvirment(this, super.getResources(), super.getAssets(), null, this.getClass().getName(), null);
		}
	}

	@Override
	public void onCreate() {
		// Creates the helper before super.onCreate.
		initRes();
		super.onCreate();
	}
	
	
}
