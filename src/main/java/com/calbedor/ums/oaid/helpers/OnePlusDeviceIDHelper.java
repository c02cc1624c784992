/*
 * Obtains the OUID from the com.heytap.openid IdentifyService. It first confirms that package is
 * installed, then binds and queries the ID with this app's package name and the SHA-1 of its
 * signing certificate. The hash is computed once per helper instance and kept in sign.
 * DevicesIDsHelper creates a new helper per request, so there the cache lasts one lookup. An
 * absent package is reported synchronously as (null, false); a successful read, a failed bind or
 * an exception all report support as true.
 */
package com.calbedor.ums.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;

import com.calbedor.ums.oaid.OAIDCallback;
import com.calbedor.ums.oaid.OAIDHelper;
import com.calbedor.ums.oaid.interfaces.OnePlusIDInterface;

import java.security.MessageDigest;

public class OnePlusDeviceIDHelper implements OAIDHelper {

    private ServiceConnection connection;
    /**
     * Cached lowercase hex SHA-1 of the signing certificate. Null means it is not yet computed or
     * was unavailable, so a failed computation is retried on the next call.
     */
    private String sign;

    @Override
    public void getOAID(final Context context, final OAIDCallback listener) {
        if (!isSupportOneplus(context)) {
            if (listener != null) {
                listener.onReceiveOAID(null, false);
            }
            return;
        }
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        intent.setComponent(comp);
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        boolean bindResult = context.bindService(intent, connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    OnePlusIDInterface ssoid = OnePlusIDInterface.up.genInterface(service);
                    if (listener != null) {
                        // realGetIds runs inside the connection callback, and its result is always
                        // reported with support true.
                        listener.onReceiveOAID(realGetIds(ssoid, context, "OUID"), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onReceiveOAID(null, true);
                    }
                } finally {
                    context.unbindService(this);
                }
            }

        }, Context.BIND_AUTO_CREATE);
        if (!bindResult && listener != null) {
            listener.onReceiveOAID(null, true);
        }
    }

    private String realGetIds(OnePlusIDInterface ssoid, Context context,
                              String serviceName) {
        // 需要传入客户APP的包名
        String packageName = context.getPackageName();

        if (sign == null) {// 减少计算次数
            Signature[] signs = null;
            try {
                signs = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (signs != null && signs.length > 0) {
                // Only the first signature is hashed when an app has several.
                byte[] sign_buff = signs[0].toByteArray();
                MessageDigest sign_md = null;
                try {
                    sign_md = MessageDigest.getInstance("SHA1");
                    if (null != sign_md) {
                        byte[] encryed = sign_md.digest(sign_buff);
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < encryed.length; j++) {
                            // Adding 0x100 forces three hex digits, so substring(1, 3) keeps
                            // exactly two and preserves leading zeros. Byte 0x0A gives 0x10A,
                            // "10a", then "0a"; byte -1 masks to 0xFF, giving "1ff" then "ff".
                            // Twenty digest bytes thus yield 40 characters.
                            sb.append(Integer.toHexString(0x0100 + (encryed[j] & 0x00FF)).substring(1, 3));
                        }
                        sign = sb.toString();
                    } else {
                        sign = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sign = null;
            }
        }
        // If the object is not of this type, the ClassCastException is caught in
        // onServiceConnected and reported as (null, true).
        OnePlusIDInterface.up.down down = (OnePlusIDInterface.up.down) ssoid;
        return down.getSerID(packageName, sign, serviceName);
    }

    private boolean isSupportOneplus(Context context) {
        PackageInfo packageInfo;
        try {
            // A missing package throws NameNotFoundException, which lands in the catch and yields
            // false.
            packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            long versionCode = 0;
            // getLongVersionCode exists only from API 28, so older releases read the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            if (packageInfo != null && versionCode >= 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
