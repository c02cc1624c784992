package com.calbedor.business.permission;

import android.content.Context;

/** Explains to the user why permissions are needed before they are asked again. */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
