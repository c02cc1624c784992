package com.calbedor.framework.ui;

import android.view.View;

/** Hands over a plugin page's view once it is created (see PluginViewCache). */
public class PluginViewFactory {

    public interface PluginViewLoadListener {
        void onViewLoaded(View view);
    }
}
