/*
 * Base for disposers that turn a Uri into a JSON reply string; both default execute methods return
 * null.
 */
package com.calbedor.pushsdk.db.disposer;

import android.net.Uri;

public abstract class AbsDisposer {
    public String execute(int pushType,Uri paramUri){
        return null;
    }

    public String execute(Uri paramUri){
        return null;
    }
}
