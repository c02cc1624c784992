/*
 * Keeps a static map from a message key to one listener and dispatches events to it by key. Every
 * access locks the map, so register, unregister and notify are serialized across threads.
 */
package com.calbedor.mainlib.common.panel;

import com.calbedor.commontools.android.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class AHPopEventObserver {

	public interface PopEventListener {
		void handleEvent(String message, AHEvent params);
	}
	
	public static class AHEvent {
		public String message;
		public PopParams params;
		public int sendCode;
	}
	
	private static String TAG = "AHPopEventObserver";
	
	/**
	 * One listener per key: registering again under the same message replaces the earlier
	 * listener, and a null listener is ignored.
	 */
	private static Map<String, PopEventListener> sListeners = new HashMap<String, PopEventListener>();
	
	public static void notify(String message, String uid, AHEvent event) {
		synchronized(sListeners) {
			PopEventListener listener = sListeners.get(message);
			
			if (LogUtils.isDebug) {
				if (listener != null) {
					// The uid argument becomes handleEvent's first parameter. The listener runs
					// while the map is locked; in debug builds its exceptions propagate, and in
					// release they are caught and printed.
					listener.handleEvent(uid, event);
				}
			} else {
				try {
					if (listener != null) {
						listener.handleEvent(uid, event);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void register(String message, PopEventListener listener) {
		synchronized(sListeners) {
			if (listener != null) {
				LogUtils.i(TAG, "register " + message + " size " + sListeners.size());
				sListeners.put(message, listener);
			}
		}
	}
	
	public static void unregister(String message) {
		synchronized(sListeners) {
			LogUtils.i(TAG, "unregister " + message + " size " + sListeners.size());
			sListeners.remove(message);
		}
	}
}
