/*
 * Answers connectivity questions from the active NetworkInfo reported by ConnectivityManager and,
 * for non-Wi-Fi networks, maps the SIM subscriber ID prefix to a provider code that
 * getNetWorkProvider turns into a display name. Nothing is cached; each call queries the system
 * services again.
 */
package com.calbedor.push.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 *  Simple connectivity helpers.
 *
 */
public class NetUtil
{

	public static boolean checkNetState(Context context)
	{

		boolean netstate = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// A null NetworkInfo means no active network, giving false.
		if (info != null && info.isAvailable())
		{
			netstate = true;

		}

		return netstate;
	}

	private static NetworkInfo getNetworkInfo(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 判断当前网络是否已连接
	 * 
	 * @return
	 */
	public static boolean isMobileNet(Context context)
	{
		NetworkInfo ni = getNetworkInfo(context);
		if (ni != null)
		{
			// Reports whether the active network of any type is connected, not only a mobile one.
			return ni.isConnected();

		} else
		{
			return false;
		}
	}

	public static boolean isWifi(Context context)
	{
		NetworkInfo ni = getNetworkInfo(context);
		// Matches the type name "WIFI" exactly; any other type, or no network, gives false.
		return (ni != null && ni.getTypeName().equals("WIFI") ? true : false);
	}

	/**
	 * 获取网络运营商名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkProvider(Context context)
	{
		// Codes come from getNetProvider: 0 for Wi-Fi, 7012, 70123 or 70121 for the three prefix
		// groups, and -1 otherwise, which falls to "unknow".
		int net_provider = getNetProvider(context);
		switch (net_provider)
		{
		case 0:// wifi
			return "WIFI";
		case 70121:
			return "中国电信";
		case 70123:
			return "中国联通";
		case 7012:
			return "中国移动";
		default:
			return "unknow";
		}

	}

	/**
	 * 检测网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetProvider(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(null != cm && null != info)
		{
			if ("WIFI".equals(info.getTypeName()))
			{
				return 0;
			} else
			{
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				try
				{
					if(null != tm.getSubscriberId())
					{
						String operator = tm.getSubscriberId();
						// Example: a subscriber ID starting 46002 gives 7012; one matching none of
						// the five prefixes gives -1.
						if (operator.startsWith("46000")|| operator.startsWith("46002") || operator.startsWith("46007"))
							return 7012;
						if (operator.startsWith("46001"))
							return 70123;
						if (operator.startsWith("46003"))
							return 70121;
						return -1;
					}
				} catch (Exception e)
				{
					// Any exception from the telephony lookup yields -1, as does a null subscriber
					// ID by falling through to the final return.
					return -1;
				}
			}
		}

		return -1;
	}

}
