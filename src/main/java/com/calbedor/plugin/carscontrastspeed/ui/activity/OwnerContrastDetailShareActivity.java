/*
 * Hosts CarContrastDetailFragmentShare for sharing a car comparison. invoke packs the spec list
 * and the comparison list into intent extras. onCreate copies them into the fragment's arguments
 * under the same keys. onActivityResult and onNewIntent are passed on to the fragment once it
 * exists.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HomeContrastEntityMix;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.CarContrastDetailFragmentShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款对比详情分享Activity
 */

public class OwnerContrastDetailShareActivity extends BaseFragmentActivity {
	/**
	 * Set in initViews and cleared in onDestroy; the forwarding methods check it for null.
	 */
	private CarContrastDetailFragmentShare mCarContrastDetailFragmentShare;

	public static void invoke(Context context, List<SpecEntity> specs, List<HomeContrastEntityMix> list) {
	    Intent intent = new Intent(context, OwnerContrastDetailShareActivity.class);
	    // Both lists must be ArrayList instances of Parcelable elements; any other List type fails
	    // this cast with ClassCastException.
	    intent.putParcelableArrayListExtra("specs", (ArrayList<? extends Parcelable>) specs);
	    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
	    IntentHelper.startActivity(context, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_contrast_share_activity);
		initViews();
	}

	private void initViews() {
		Bundle bundle = new Bundle();
		// With no intent the bundle stays empty, so the fragment gets arguments without either
		// list.
		if (getIntent() != null) {
		    // The "specs" and "list" keys must match those written by invoke.
		    List<SpecEntity> specs = getIntent().getParcelableArrayListExtra("specs");
		    List<HomeContrastEntityMix> list = getIntent().getParcelableArrayListExtra("list");
			bundle.putParcelableArrayList("specs", (ArrayList<? extends Parcelable>) specs);
			bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
		}
		mCarContrastDetailFragmentShare = new CarContrastDetailFragmentShare();
		// Arguments are set before the transaction, so the fragment can read them when it is
		// attached.
		mCarContrastDetailFragmentShare.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mCarContrastDetailFragmentShare).commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive before initViews has created the fragment are handled only by the
		// base class.
		if(mCarContrastDetailFragmentShare != null) {
			mCarContrastDetailFragmentShare.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(mCarContrastDetailFragmentShare != null) {
			// The new intent goes to the fragment directly.
			mCarContrastDetailFragmentShare.onNewIntent(intent);
		}
	}

	@Override
	public void onSkinChangedFragmentActivity() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mCarContrastDetailFragmentShare != null) {
			// Dropping the reference stops any late callback from being forwarded to the fragment
			// after destruction.
			mCarContrastDetailFragmentShare = null;
		}
	}
}
