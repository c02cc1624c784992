/*
 * Static entry points for location work: obtaining a keyed location service, measuring the
 * distance between two coordinates, and requesting the runtime location permission group. Service
 * lookup delegates entirely to BaiduLocationFactory, and permission outcomes are forwarded to an
 * optional LocationPermissionCallback.
 */
package com.calbedor.mainlib.common.map;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.Permission;
import com.calbedor.mainlib.common.permission.rationales.RuntimeRationale;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

/**
 * 地图定位服务工厂
 *
 */
public class AHMapLocationFactory{

    private AHMapLocationFactory(){

    }

	private static IAHMapLocation sInstance;
	
	/**
	 * 获取地图定位服务实例
	 * @return 地图定位服务实例
	 */
	public synchronized static IAHMapLocation getLocationInstance(String key, boolean createIfNotExists, final Context context){
		// Locks AHMapLocationFactory.class and then BaiduLocationFactory.class. Returns null when
		// no instance exists for the key and createIfNotExists is false.
		return BaiduLocationFactory.getLocationInstance(key, createIfNotExists, context);
	}
	
	/**
	 * 获取距离
	 * @param lat1 纬度1
	 * @param lon1 经度1
	 * @param lat2 纬度2
	 * @param lon2 经度2
	 * @return 距离
	 */
	public static double GetLatDistance(
			 double lat1, double lon1, double lat2, double lon2) {
        // Arguments are latitude then longitude for each point; both points are wrapped in Baidu
        // LatLng and measured with DistanceUtil.
        return DistanceUtil.getDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }


	/**
	 * 请求定位权限
	 * @param activity
	 * @param locationPermissionCallback
	 */
	public static void requestLocationPermission(Activity activity, final LocationPermissionCallback locationPermissionCallback){
		AHPermission.with(activity)
				.runtime()
				.permission(Permission.Group.LOCATION)
				.rationale(new RuntimeRationale())
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						// The callback may be null, in which case the result is dropped.
						if (locationPermissionCallback != null) {
							locationPermissionCallback.onGranted(permissions);
						}
					}
				})
				.onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						// On Android 10 and later, a denial made up solely of background location
						// still counts as success, and onGranted receives that one-element denied
						// list. Any other denial, including one on an earlier Android version,
						// goes to onDenied.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissions.size() == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(permissions.get(0))
						){
							// 仅缺少后台定位权限时按已授权处理
							if (locationPermissionCallback != null){
								locationPermissionCallback.onGranted(permissions);
							}
						} else {
							if (locationPermissionCallback != null) {
								locationPermissionCallback.onDenied(permissions);
							}
						}
					}
				})
				.start();
	}

	/**
	 * 定位时权限控制回调
	 */
	public interface LocationPermissionCallback{

		/**缺少权限*/
		void onDenied(List<String> denied);
		/**获取到权限*/
		void onGranted(List<String> granted);
	}
}
