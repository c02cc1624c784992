/*
 * Pairs plugin views with listeners waiting for them, keyed by intent.toUri(0), whichever side
 * arrives first. A listener registered after its view was cached gets the view at once, and the
 * cache entry is dropped. A view arriving after its listener is delivered, and the listener is
 * removed. Otherwise each side waits in its static map.
 */
package com.calbedor.framework.ui;

import android.content.Intent;
import android.view.View;

import com.calbedor.framework.tools.L;

import java.util.HashMap;
import java.util.Map;

public class PluginViewCache {
    private static Map<String, View> viewCache = new HashMap<String, View>();//key为intent.toUri(0)
    private static Map<String, PluginViewFactory.PluginViewLoadListener> viewLoadListeners = new HashMap<String, PluginViewFactory.PluginViewLoadListener>();


    public static void registerViewLoadListener(Intent intent, PluginViewFactory.PluginViewLoadListener viewLoader) {
        if (intent == null || intent.toUri(0) == null || viewLoader == null) {
            return;
        }
        // remove rather than get, so each cached view is handed out at most once.
        View cachedView = viewCache.remove(intent.toUri(0));
        if (cachedView != null) {
            viewLoader.onViewLoaded(cachedView);
            return;
        }
        // A later registration for the same URI replaces the earlier listener.
        viewLoadListeners.put(intent.toUri(0), viewLoader);
        if (L.debugLogEnable) {
            L.d("registerViewLoadListener, Intent:" + intent.toUri(0) + "; intent.toString():" + intent.toString());
        }
    }

    public static void unRegisterViewLoaders(String intentKey) {
        viewLoadListeners.remove(intentKey);
    }

    /**
     * 根据Intent查找监听，如果找到就通知view已经创建了，否则存到缓存中
     *
     * @param intent
     * @param decorView
     */
    public static void addViewCache(Intent intent, View decorView) {
        if (intent == null || intent.toUri(0) == null || decorView == null) {
            return;
        }
        PluginViewFactory.PluginViewLoadListener viewLoader = viewLoadListeners.get(intent.toUri(0));
        if (viewLoader != null) {
            if (L.debugLogEnable) {
                L.i("viewLoadListener.onViewLoaded, Intent:" + intent.toUri(0) + "; View:" + decorView);
            }
            viewLoader.onViewLoaded(decorView);
            unRegisterViewLoaders(intent.toUri(0));
        } else {//存到viewCache中
            if (L.debugLogEnable) {
                L.e("Sorry can't find viewLoader; addViewCache, Intent:" + intent.toUri(0) + "; View:" + decorView);
            }
            // A second view for the same URI overwrites the first undelivered one.
            viewCache.put(intent.toUri(0), decorView);
        }
    }


}
