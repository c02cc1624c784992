/*
 * Receives a decoded ZXing Result via handDecode and supplies a CameraManager and Handler.
 */
package com.calbedor.svideo.zxing.callback;

import android.os.Handler;

import com.calbedor.svideo.zxing.camera.CameraManager;
import com.google.zxing.Result;

public interface CaptureViewCallBack {
    void handDecode(Result rawResult);

    CameraManager getCameraManager();

    Handler getHandler();
}
