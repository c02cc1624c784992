/*
 * Each handler reads the uri's query parameters and returns a JSON reply string.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import android.net.Uri;

/**
 * provider操作处理接口
 */
public interface IDisposer {

    String execute(Uri uri);
}
