package com.calbedor.mainlib.business.view.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Gives a list row its extension view (an extra view on the right of the row): the current one is passed
 * in, and the one to show (or null for none) is returned.
 */
public interface OnGetExtensionViewListener {
    View onGetExtensionView(AdapterView<?> parent, View extensionView, int section, int position, long id);
}
