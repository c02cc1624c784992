package com.calbedor.mainlib.business.view.listener;

import android.view.View;
import android.widget.AdapterView;

/** Told when the extension view of a list row is tapped. */
public interface OnExtensionItemClickListener {
    void onExtensionItemClick(AdapterView<?> parent, View view, int section, int position, long id);
}
