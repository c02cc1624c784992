/*
 * Probes whether phone state can be read: passes on devices without telephony or without a phone
 * radio, and otherwise only when a non-empty subscriber id is returned.
 */
package com.calbedor.ums.common.checker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

@SuppressLint("MissingPermission")
class PhoneStateReadTest implements PermissionTest{
	
	private Context mContext;
	
	PhoneStateReadTest(Context context){
		mContext = context;
	}

	@Override
	public boolean test() throws Throwable {
		 if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			 return true;
		 }
		 TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		 // If getSubscriberId throws, test passes the exception to its caller.
		 if ((tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
				&& TextUtils.isEmpty(tm.getSubscriberId())) {
			return false;
		}
		return true;
	}

}
