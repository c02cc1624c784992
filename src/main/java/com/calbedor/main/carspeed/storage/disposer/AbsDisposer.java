package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;

/**
 * Base for the handlers that turn a request Uri into a JSON reply string. Both overloads return an
 * empty string unless a subclass overrides them, so a caller that picks an overload the handler
 * does not implement gets "".
 */
public abstract class AbsDisposer {
    public String execute(Uri uri){
        return  "";
    }
    public String execute(int type , Uri uri){
        return "";
    }
}
