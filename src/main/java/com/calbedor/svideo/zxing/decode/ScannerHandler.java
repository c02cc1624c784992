/*
 * A main-looper handler and a worker HandlerThread form a loop. requestFrame asks the
 * CameraManager for one preview frame, the frame callback posts decode to the worker, and decode
 * messages back to this handler. The handler then either passes the result to the callback or
 * calls requestFrame again. The loop starts in the constructor; after a success no new frame is
 * requested, and clearing running stops it.
 */
package com.calbedor.svideo.zxing.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.calbedor.svideo.zxing.callback.CaptureViewCallBack;
import com.calbedor.svideo.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Drives the scan: asks the camera for a preview frame, decodes it on a worker thread with the given formats
 * and charset, and on the main thread either hands the result to the callback (handDecode) or asks for the
 * next frame. quitSynchronously stops it.
 */
public class ScannerHandler extends Handler {
    private static final int MSG_SUCCEEDED = 1;
    private static final int MSG_FAILED = 2;

    private final CaptureViewCallBack callBack;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    private boolean running = true;

    public ScannerHandler(CaptureViewCallBack callBack, Collection<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.callBack = callBack;
        this.cameraManager = cameraManager;
        // Null or empty formats leave POSSIBLE_FORMATS unset, so the reader uses its own default
        // formats. A null charset leaves CHARACTER_SET unset.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // The thread must be started before its looper is read; getLooper returns null for a
        // thread that was never started.
        decodeHandler = new Handler(decodeThread.getLooper());
        // The first frame is asked for here, so scanning begins as soon as the handler is built.
        requestFrame();
    }

    private void requestFrame() {
        if (!running || cameraManager == null) return;
        cameraManager.requestPreviewFrame(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                // The size is read when the frame arrives and travels with the data. If the camera
                // has been closed by then, the size is null and decode reports a failure.
                final Camera.Size size = cameraManager.getPreviewSize();
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decode(data, size);
                    }
                });
            }
        });
    }

    private void decode(byte[] data, Camera.Size size) {
        Result result = null;
        if (data != null && size != null) {
            try {
                // Offset 0,0 with the full width and height reads the whole frame, not just the
                // framing rectangle.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                        size.width, size.height, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception ignored) {
                // no code in this frame
            } finally {
                // Resetting after each attempt keeps state from decodeWithState out of the next
                // frame.
                reader.reset();
            }
        }
        if (result != null) {
            obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
        } else {
            // A missing frame or size also counts as a failure, which just asks for another frame.
            sendEmptyMessage(MSG_FAILED);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after quitSynchronously are ignored, so a late result never reaches
        // the callback.
        if (!running) return;
        if (msg.what == MSG_SUCCEEDED) {
            callBack.handDecode((Result) msg.obj);
        } else if (msg.what == MSG_FAILED) {
            requestFrame();
        }
    }

    public void quitSynchronously() {
        running = false;
        // quit drops decode work still queued, and join waits at most 500 ms for the thread. An
        // interrupt during the wait is re-flagged on the calling thread.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        // Clears results already queued on this handler, on top of the running check in
        // handleMessage.
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
