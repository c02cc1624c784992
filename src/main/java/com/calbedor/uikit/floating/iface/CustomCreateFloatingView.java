package com.calbedor.uikit.floating.iface;

import android.content.Context;
import android.view.View;

/** Makes the caller's own float view in place of a manager's default one. */
public interface CustomCreateFloatingView {
    View createFloatView(Context context);
}
